/*
 * Immutable display state of one attendee for the attendee list, with a name lookup that swaps in
 * a localized caller label for phone users who have no name.
 */
package net.evvotec.anymeeting.meeting.ui.features.attendeelist.model

import android.content.Context
import net.intermedia.mobile_callscape.R

data class AttendeeItem(
    val id: String,
    val name: String,
    val email: String?,
    val avatar: String?,
    val isAudioMuted: Boolean,
    val isVideoMuted: Boolean,
    val isSharingScreen: Boolean,
    val isTalking: Boolean,
    val isHost: Boolean,
    val isCurrentUser: Boolean,
    val isPhoneUser: Boolean,
    val isMobileAppUser: Boolean,
    val isConnected: Boolean,
    val isTrusted: Boolean,
    val isExternal: Boolean,
    val handRaised: Boolean?
) {
    /**
     * Returns an empty string when the caller label applies but context is null. Otherwise it
     * returns the stored name, which can also be empty for an attendee who is not a phone user.
     */
    fun getDisplayName(context: Context?): String =
        if (hasPhoneUserDefaultName()) {
            context?.getString(R.string.phone_caller_name).orEmpty()
        } else {
            name
        }

    // Phone callers without a name are shown with the default caller label.
    fun hasPhoneUserDefaultName(): Boolean = name.isEmpty() && isPhoneUser
}
