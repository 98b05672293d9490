package net.evvotec.anymeeting.meeting.ui.features.pager.view

import android.view.View
import android.widget.RadioButton
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatRecipient
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.ChatNotificationData
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotification
import net.evvotec.sip.ui.dialogs.ChooseCompanySmsGroupDialogAdapter

/**
 * Listens to the click events.
 * @param target the view the click is handled for.
 * @param payload any external data that required to handle these events.
 * @param position the position of the clicked item.
 * @param mode 0 handles a notification click, any other value a radio button click.
 */
class SelectionClickListener(
    private val target: View,
    private val payload: Any?,
    private val position: Int,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Mode 0 requires target to be a NotificationsContainer and payload a MeetingNotification;
        // any other mode requires a RadioButton and a ChooseCompanySmsGroupDialogAdapter,
        // otherwise the casts throw.
        when (mode) {
            0 -> {
                val container = target as NotificationsContainer
                val notification = payload as MeetingNotification
                val type = notification.type
                // A recipient is passed only for private chat notifications that have an attendant
                // id; otherwise it is null.
                container.listener?.onNotificationAction(type, position, (notification.data as? ChatNotificationData)
                        ?.takeIf { it.isPrivate }
                        ?.let { data ->
                            data.attendantId?.toLong()?.let {
                                ChatRecipient(it, data.name)
                            }
                        })
            }
            else -> with(target as RadioButton) {
                val adapter = payload as ChooseCompanySmsGroupDialogAdapter
                // The group is reported only if the button is checked after the click.
                if (isChecked) {
                    adapter.onGroupSelected?.invoke(adapter.groups[position])
                }
            }
        }
    }
}
