/*
 * Handles taps on the actions of a bottom sheet for one attendee: raising or lowering a hand,
 * muting, or removing. The action a listener performs is fixed at construction by the order of its
 * arguments, and onClick dispatches on that stored code. Hand changes go through the fragment's
 * pagerViewModel, mute through its attendeeViewModel, and removal first shows a confirmation
 * dialog. In every case the sheet, when one is given, is dismissed afterwards.
 */
package net.evvotec.anymeeting.meeting.ui.features.attendeelist

import android.graphics.RectF
import android.os.Bundle
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog

import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.dialog.AlertDialogFragment
import net.evvotec.anymeeting.extensions.data.orDefault
import net.evvotec.anymeeting.extensions.ui.showDialog
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.meeting.ui.features.attendeelist.model.AttendeeItem
import net.evvotec.logger.Analytics

internal class AttendeeSheetClickListener private constructor(
    private val action: Int,
    private val fragment: AttendeeFragment,
    private val dialog: BottomSheetDialog?,
    private val item: AttendeeItem
) : View.OnClickListener {

    // The parameter order of each constructor selects the sheet action
    constructor(fragment: AttendeeFragment, dialog: BottomSheetDialog?, item: AttendeeItem) :
        this(ACTION_REMOVE, fragment, dialog, item)

    /**
     * The fragment, item, dialog order builds a mute listener; the next constructor, with the item
     * first, builds a raise-hand listener.
     */
    constructor(fragment: AttendeeFragment, item: AttendeeItem, dialog: BottomSheetDialog?) :
        this(ACTION_MUTE, fragment, dialog, item)

    constructor(item: AttendeeItem, fragment: AttendeeFragment, dialog: BottomSheetDialog?) :
        this(ACTION_RAISE_HAND, fragment, dialog, item)

    override fun onClick(view: View?) {
        when (action) {
            ACTION_RAISE_HAND -> {
                // The current user toggles their own hand, with a null handRaised treated as
                // lowered; for anyone else the host lowers that attendee's hand, and an id that is
                // not a number becomes 0.
                if (item.isCurrentUser) {
                    if (item.handRaised.orDefault(false)) fragment.pagerViewModel.lowerHand()
                    else fragment.pagerViewModel.raiseHand(RectF())
                } else {
                    fragment.pagerViewModel.hostLowerHand(item.id.toLongOrNull() ?: 0)
                }
                Analytics.logEvent("Mobile App - Raise Hand in the Attendee list", { putString("current_user", item.isCurrentUser.toString()) })
                dialog?.dismiss()
            }
            ACTION_MUTE -> {
                Analytics.logEvent(
                    "Mobile App - Meeting Attendees - Tap on Mute Attendee in a Sheet",
                    { putString("current_user", item.isCurrentUser.toString()) }
                )
                fragment.attendeeViewModel.muteAttendee(item.id)
                dialog?.dismiss()
            }
            else -> {
                Analytics.logEvent(
                    "Mobile App - Meeting Attendees - Tap on Remove Attendee in a Sheet",
                    { putString("current_user", item.isCurrentUser.toString()) }
                )
                // With no context, as when the fragment is detached, no confirmation is shown, but
                // the sheet is still dismissed.
                fragment.context?.also {
                    val removeCaption = StringResourceWrapper(
                        R.string.confirmation_kick_user,
                        item.getDisplayName(fragment.context)
                    )
                    AlertDialogFragment.newInstance(
                        context = it,
                        id = "dialog_confirm_kick",
                        title = removeCaption,
                        acceptButton = StringResourceWrapper(R.string.button_remove),
                        cancelButton = StringResourceWrapper(R.string.label_cancel),
                        style = R.style.AppDialogBase_RedPositiveButton,
                        data = Bundle().apply {
                            // The attendee id travels in the dialog's data bundle under this key,
                            // alongside the dialog id dialog_confirm_kick.
                            putString("KEY_ATTENDEE_ID", item.id)
                        }
                    ).showDialog(fragment)
                }
                dialog?.dismiss()
            }
        }
    }

    private companion object {
        const val ACTION_RAISE_HAND = 0
        const val ACTION_MUTE = 1
        const val ACTION_REMOVE = 2
    }
}
