package net.evvotec.sip.ui.mvp.model.contact.mapper

import android.content.Context
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.mvp.model.chat.UiChannelContact

/** Picks the icon and title a chat header shows for its chat or channel. */
class ContactItemsDataMapper(private val context: Context) {

    fun getChatIconResId(isGroup: Boolean, isCompanySms: Boolean, isGuest: Boolean): Int =
        getChatIconId(isGroup, isCompanySms, isGuest)

    /** The other participant's name; a missing contact or name reads as unknown. */
    fun getChannelTitle(user: UiChannelContact?): String =
        user?.displayName?.toString()?.takeIf { it.isNotBlank() }
            ?: context.getString(R.string.label_unknown_contact)

    companion object {
        /** A company SMS group with a phone gets its own avatar; a guest group shows the group one. */
        @JvmStatic
        fun getChatIconId(isGroup: Boolean, isCompanySms: Boolean, isGuest: Boolean): Int = when {
            !isGroup -> R.drawable.ic_main_avatar
            isCompanySms && !isGuest -> R.drawable.selector_company_sms_avatar
            else -> R.drawable.ic_group_avatar
        }
    }
}
