/*
 * Pairs a drawable resource id with the text shown for a contact's status.
 */
package net.evvotec.sip.ui.mvp.model.contact

import androidx.annotation.DrawableRes

data class UiContactStatus(
    @DrawableRes val icon: Int,
    val text: String
)
