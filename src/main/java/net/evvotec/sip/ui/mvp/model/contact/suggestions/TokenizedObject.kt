package net.evvotec.sip.ui.mvp.model.contact.suggestions

import java.io.Serializable

/** A contact's name with one of its addresses (an e-mail or a number) and its avatar. */
data class TokenizedObject(
    val name: String,
    val number: String?,
    val avatar: String?
) : Serializable
