/*
 * Shows at most one meeting toast at a time inside a vertical, centred layout. showNotification is
 * the only entry point. It ignores a notification equal to the current one, and for null it fades
 * out and removes the current child. For anything else it clears the layout and inflates a view
 * chosen by the notification type, filled from that type's data object. Clickable view ids carried
 * by the notification are wired to the Listener, and the notification field holds the last value
 * passed in, which drives both the equality check and the fade-in decision.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import net.evvotec.anymeeting.extensions.data.emailPattern
import net.evvotec.anymeeting.extensions.ui.fadeIn
import net.evvotec.anymeeting.extensions.ui.fadeOut
import net.evvotec.anymeeting.extensions.ui.loadAvatar
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper
import net.evvotec.anymeeting.meeting.databinding.ViewChatMessageToastBinding
import net.evvotec.anymeeting.meeting.databinding.ViewContentToastBinding
import net.evvotec.anymeeting.meeting.databinding.ViewGrayToastBinding
import net.evvotec.anymeeting.meeting.databinding.ViewJoinRequestToastBinding
import net.evvotec.anymeeting.meeting.databinding.ViewRedToastBinding
import net.evvotec.anymeeting.meeting.databinding.ViewVolumeToastBinding
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatRecipient
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.ChatNotificationData
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.JoinRequestNotificationData
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotification

class NotificationsContainer(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private val inflater = LayoutInflater.from(context)

    /**
     * Receives taps on the views named in a notification's clickableViews; while it is null those
     * taps do nothing.
     */
    var listener: Listener? = null

    /**
     * Last value given to showNotification, compared with equals so re-sending an equal
     * notification leaves the current toast untouched.
     */
    var notification: MeetingNotification? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    fun showNotification(notification: MeetingNotification?) {
        if (notification == this.notification) {
            return
        }
        // Computed before the field is overwritten: going from null to any type, or from chat to
        // volume, makes the new toast fade in, while a new notification of the same type appears
        // without animation.
        val typeChanged = this.notification?.type != notification?.type
        this.notification = notification
        if (notification == null) {
            // Only the first child is faded; it is removed, and the container hidden if nothing
            // else is left, once the fade ends, so the toast stays on screen during the fade.
            getChildAt(DEFAULT_TYPE)?.let { child ->
                child.fadeOut {
                    this@NotificationsContainer.removeView(child)
                    if (this@NotificationsContainer.childCount == 0) {
                        this@NotificationsContainer.visibility = View.GONE
                    }
                }
            }
        } else {
            // A non-null notification replaces the current toast at once, with no fade-out; the
            // container stays hidden until a view is added below.
            removeAllViews()
            visibility = View.GONE
        }
        notification?.let {
            val binding = when (it.type) {
                MeetingNotification.Type.JOIN_REQUEST -> {
                    val data = it.data as? JoinRequestNotificationData
                    ViewJoinRequestToastBinding.inflate(inflater, this, false).apply {
                        subtitle.text = data?.text?.resolve(inflater.context)
                        val email = data?.email.orEmpty()
                        // The name and id are passed for the avatar only when the email matches
                        // the pattern; otherwise loadAvatar gets only the avatar path, with no
                        // nickname and no user id.
                        if (emailPattern.matcher(email).matches()) {
                            avatar.loadAvatar(
                                data?.avatar,
                                data?.name?.resolve(inflater.context),
                                userId = data?.id
                            )
                        } else {
                            avatar.loadAvatar(data?.avatar, nickname = null, userId = null)
                        }
                    }
                }
                MeetingNotification.Type.LOCAL_HAND_RAISE,
                MeetingNotification.Type.LOCAL_HAND_LOWERED,
                MeetingNotification.Type.REMOTE_HAND_RAISE,
                MeetingNotification.Type.REMOTE_HAND_LOWERED -> ViewRedToastBinding.inflate(
                    inflater,
                    this,
                    false
                ).apply {
                    // The shared content-toast views are bound from the red layout's root to reach
                    // its text view. The data may be a plain String or a StringWrapper resolved
                    // against the context; any other data leaves the text null.
                    ViewContentToastBinding.bind(root).text.text =
                        (it.data as? String)
                            ?: (it.data as? StringWrapper)?.resolve(inflater.context)
                }
                MeetingNotification.Type.CHAT_MESSAGE -> {
                    val data = it.data as? ChatNotificationData
                    ViewChatMessageToastBinding.inflate(inflater, this, false).apply {
                        title.text = data?.name
                        subtitle.text = data?.text
                        messageDirection.isVisible = data?.isPrivate ?: false
                        avatar.loadAvatar(
                            avatarPath = data?.avatar,
                            nickname = data?.name,
                            userId = data?.attendantId?.toString()
                        )
                    }
                }
                MeetingNotification.Type.VOLUME -> {
                    ViewVolumeToastBinding.inflate(inflater, this, false).apply {
                        val res = it.data as? Int
                        // Missing or non-Int data falls back to resource id 0.
                        toastImage.setImageResource(res ?: 0)
                    }
                }
                else -> {
                    // Any other type is shown as a gray toast when it carries text
                    val data = it.data
                    if (data is String || data is StringWrapper) {
                        ViewGrayToastBinding.inflate(
                            inflater,
                            this,
                            false
                        ).apply {
                            ViewContentToastBinding.bind(root).text.text =
                                (data as? String)
                                    ?: (data as? StringWrapper)?.resolve(inflater.context)
                        }
                    } else {
                        // With no layout nothing is added below, so the container, already cleared
                        // and hidden, stays GONE.
                        null
                    }
                }
            }
            binding?.root?.apply {
                // Each listed id is looked up in the new toast, and ids absent from it are
                // skipped. The recipient is passed only when the notification data is itself a
                // ChatRecipient.
                it.clickableViews?.forEach { viewId ->
                    findViewById<View>(viewId)?.setOnClickListener { _ ->
                        listener?.onNotificationAction(
                            type = it.type,
                            viewId = viewId,
                            recipient = it.data as? ChatRecipient
                        )
                    }
                }
                addView(this)
                this@NotificationsContainer.visibility = View.VISIBLE
                if (typeChanged) {
                    fadeIn()
                }
            }
        }
    }

    interface Listener {

        fun onNotificationAction(
            type: MeetingNotification.Type,
            viewId: Int,
            recipient: ChatRecipient?
        )
    }

    companion object {

        /**
         * Index of the child faded out when the notification is cleared; each call adds at most
         * one toast, so this is the first one.
         */
        const val DEFAULT_TYPE = 0
    }
}
