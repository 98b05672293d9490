package net.evvotec.sip.ui.fragments.contactcard

import android.view.View
import net.evvotec.sip.ui.mvp.model.contactcard.SimpleClickableItem

/**
 * Maps a contact card button to a presenter action by actionIndex: 0 uploads an avatar, 1 calls, 2
 * toggles favorite, 3 opens the call entry's number, 4 opens SMS chat, 5 opens chat and 6 opens
 * TeleAgent. The index passed in must match the button the listener is attached to.
 */
class ContactCardActionClickListener(private val fragment: ContactCardFragment, private val actionIndex: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionIndex) {
            0 -> {
                fragment.presenter.onUploadAvatarBtnClicked()
            }

            1 -> {
                fragment.presenter.makeCall()
            }

            2 -> {
                fragment.presenter.onFavoriteAction()
            }

            3 -> {
                val presenter = fragment.presenter
                val calleeNumber = presenter.callEntry?.firstRecord?.phoneNumber
                // With no call entry, no first record or no number, the click does nothing.
                if (calleeNumber != null) {
                    presenter.transitions.openCallEntryNumber(calleeNumber)
                }
            }

            4 -> {
                fragment.presenter.onSimpleItemClicked(SimpleClickableItem.SMS_CHAT)
            }

            5 -> {
                fragment.presenter.onSimpleItemClicked(SimpleClickableItem.CHAT)
            }

            6 -> {
                val presenter = fragment.presenter
                val teleagentInteractor = presenter.teleAgentInteractor
                // TeleAgent opens only when no session is active; otherwise the click has no
                // effect.
                if (!teleagentInteractor.isSessionActive()) {
                    presenter.transitions.openTeleAgent()
                }
            }

            else -> {
                fragment.presenter
            }
        }
    }
}
