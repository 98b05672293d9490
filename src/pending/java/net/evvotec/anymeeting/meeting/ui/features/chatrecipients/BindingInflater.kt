/*
 * A function object that builds the recipients fragment's binding from a LayoutInflater alone. It
 * has the shape (LayoutInflater) -> binding.
 */
package net.evvotec.anymeeting.meeting.ui.features.chatrecipients

import android.view.LayoutInflater
import net.evvotec.anymeeting.meeting.databinding.FragmentMeetingChatRecipientsBinding

internal object BindingInflater : (LayoutInflater) -> FragmentMeetingChatRecipientsBinding {

    override fun invoke(layoutInflater: LayoutInflater): FragmentMeetingChatRecipientsBinding {
        // The layout is inflated with no parent container, so its root's layout params are not
        // resolved against one.
        return FragmentMeetingChatRecipientsBinding.inflate(layoutInflater)
    }
}
