/*
 * Binds one AttendeeItem to an attendee row: avatar, badges, name label, status indicators and mic
 * button. Phone users get their name formatted as a number. The current user's name gets the
 * attendee_you tag in parentheses. Each bind attaches fresh AttendeeClickListener instances,
 * action 0 on the mic and action 1 on the row, so a recycled holder stops reporting the previous
 * item.
 */
package net.evvotec.anymeeting.meeting.ui.features.attendeelist.view

import android.telephony.PhoneNumberUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.data.orDefault
import net.evvotec.anymeeting.extensions.ui.loadAvatar
import net.evvotec.anymeeting.meeting.databinding.ListItemAttendeeBinding
import net.evvotec.anymeeting.meeting.ui.features.attendeelist.AttendeeListAdapter
import net.evvotec.anymeeting.meeting.ui.features.attendeelist.model.AttendeeItem

internal class AttendeeViewHolder(
    internal val binding: ListItemAttendeeBinding,
    internal val listener: AttendeeListAdapter.Listener
) : RecyclerView.ViewHolder(binding.root) {

    fun bindItem(item: AttendeeItem?, isHost: Boolean) {
        // A null item leaves whatever the row showed before in place.
        if (item == null) return
        val avatar = item.avatar
        val isPhone: Boolean = item.isPhoneUser
        if (isPhone)
            binding.attendeeAvatar.loadAvatar(avatar, null, null) else {
            binding.attendeeAvatar.loadAvatar(avatar, item.name, item.id)
        }
        binding.attendeeHostCrown.isVisible = item.isHost
        binding.attendeeMobileAppIcon.isVisible = item.isMobileAppUser
        with(binding.root) {
            val text = StringBuilder()
            if (isPhone) {
                // formatNumber returns null when it can't format the text, and the plain display
                // name is used then. The device locale's country serves as the default region.
                val formatNumber =
                    PhoneNumberUtils.formatNumber(item.getDisplayName(context), Locale.getDefault().country)
                text.append(formatNumber ?: item.getDisplayName(context))
            } else {
                text.append(item.getDisplayName(context))
            }
            // Tag string resources are joined as name + " (" + tags + ")". Only the current-user
            // tag is added here.
            val tags = mutableListOf<Int>()
            if (item.isCurrentUser) {
                tags += R.string.attendee_you
            }
            if (tags.isNotEmpty()) {
                text.append(" ")
                text.append(tags.joinToString(prefix = "(", postfix = ")") { itemView.context.getString(it) })
            }
            binding.attendeeName.text = text.toString()
            val connected = item.isConnected
            // While not connected, the progress indicator shows and the mic button is hidden.
            binding.joinProgress.isVisible = !connected
            binding.screenShareIndicator.isVisible = item.isSharingScreen
            binding.cameraIndicator.isVisible = !item.isVideoMuted
            // A null handRaised counts as not raised.
            binding.raisedHandButton.isVisible = item.handRaised.orDefault(false)
            with(binding.micButton) {
                isVisible = connected
                setImageResource(
                    if (isPhone) {
                        R.drawable.selector_am_mic_phone_caller_btn
                    } else {
                        R.drawable.selector_am_mic_btn
                    }
                )
                // isHost is the viewing user's role, not item.isHost. The mic works for hosts on
                // every row and for everyone on their own row.
                isEnabled = isHost || item.isCurrentUser
                isSelected = !item.isAudioMuted
                // A muted attendee who is talking is never shown as activated.
                isActivated = item.isTalking && !item.isAudioMuted
                setOnClickListener(AttendeeClickListener(this@AttendeeViewHolder, item, 0))
            }
            // Only a host viewer gets an enabled row.
            isEnabled = isHost
            setOnClickListener(AttendeeClickListener(this@AttendeeViewHolder, item, 1))
        }
    }
}
