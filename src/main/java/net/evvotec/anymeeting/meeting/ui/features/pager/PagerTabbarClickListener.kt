/*
 * Routes a tap on the meeting pager's tab bar to a view-model action, chosen by the tab index
 * fixed at construction. Index 0 opens the attendee tab, 1 opens chat, 2 opens notes after
 * checking encryption and security settings, 3 toggles the debug overlay, 4 hides the keyboard or
 * the chat panel, and any other index hides the keyboard. Each branch reads the view model through
 * the fragment at click time, so the listener keeps no state beyond the fragment and the index.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager

import android.view.View
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.dialog.AlertMessage
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.hideKeyboard
import net.evvotec.anymeeting.extensions.ui.keyboardHeight
import net.evvotec.anymeeting.meeting.ui.features.pager.model.MeetingTabDirection
import net.evvotec.logger.Analytics

internal class PagerTabbarClickListener(
    val fragment: PagerMeetingFragment,
    val tabIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (tabIndex) {
            0 -> {
                Analytics.logEvent(
                    "Mobile App - Meeting - Tap Attendees in Tabbar"
                ) { }
                val viewModel = fragment.viewModel
                viewModel.openTab(MeetingTabDirection.ATTENDEE)
                viewModel.setChatVisible(true)
            }
            1 -> {
                Analytics.logEvent("Mobile App - Meeting Chat - Open Chat from Tabbar")
                fragment.viewModel.openChat()
            }
            2 -> {
                Analytics.logEvent("Mobile App - Meeting - Tap Notes in Tabbar")
                val viewModel = fragment.viewModel
                // The comparison with true treats a null encryption state as off.
                val isEndToEndEncryptionOn = viewModel.isEndToEndEncrypted.value == true
                val alertMediator = viewModel.userEventAlertMediator
                // Encryption is checked before settings, so an encrypted meeting always gets the
                // not-available dialog, whatever the security settings say.
                if (isEndToEndEncryptionOn) {
                    alertMediator.postEvent(
                        AlertMessage(
                            "dialog_notes_not_available_in_e2ee_mode",
                            null,
                            R.string.dialog_notes_not_available_in_e2ee_mode_message,
                            R.string.dialog_notes_not_available_in_e2ee_mode_title,
                            null,
                            android.R.string.ok
                        )
                    )
                } else {
                    // If the settings are not loaded yet, or the notes feature flag is false or
                    // null, the tap does nothing: no tab opens and no dialog is posted.
                    if (viewModel.meetingSecuritySettings.value != null &&
                        viewModel.notesFeatureAvailable.value == true) {
                        // Settings are present here; a false or null canUseNotes shows the
                        // not-allowed dialog instead.
                        if (viewModel.meetingSecuritySettings.value?.canUseNotes == true) {
                            viewModel.openTab(MeetingTabDirection.NOTES)
                            viewModel.setChatVisible(true)
                        } else {
                            alertMediator.postEvent(
                                AlertMessage(
                                    "dialog_notes_not_allowed",
                                    null,
                                    R.string.dialog_notes_not_allowed_message,
                                    R.string.dialog_notes_not_allowed_title,
                                    null,
                                    android.R.string.ok
                                )
                            )
                        }
                    }
                }
            }
            3 -> {
                val debugOverlayMediator = fragment.viewModel.debugOverlayMediator
                // The flag on the mediator flips even when it holds no value; in that case the let
                // yields null, so null is posted and only isExpanded records the change.
                debugOverlayMediator.isExpanded = !debugOverlayMediator.isExpanded
                debugOverlayMediator.postValue(
                    debugOverlayMediator.value?.let {
                        it.copy(isOpened = debugOverlayMediator.isExpanded)
                    }
                )
            }
            4 -> {
                // The height is null when the fragment has no view or the view has no root window
                // insets.
                val keyboardHeight =
                    fragment.view?.rootWindowInsets?.keyboardHeight()
                // With the keyboard showing, a tap only dismisses it and chat stays visible; a
                // second tap, or a tap when the height is zero or unknown, hides the chat.
                if (keyboardHeight != null && keyboardHeight > 0) {
                    fragment.view?.hideKeyboard()
                } else {
                    fragment.viewModel.setChatVisible(false)
                }
            }
            else -> {
                fragment.view?.hideKeyboard()
            }
        }
    }
}
