package net.evvotec.sip.ui.mvp.model.chat

/**
 * Identifier, display name and phone number of a company SMS group.
 */
data class CompanySmsGroupUi(
    val id: String,
    val name: String,
    val phone: String
)
