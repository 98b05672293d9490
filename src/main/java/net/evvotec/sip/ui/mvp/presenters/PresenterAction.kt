/*
 * Runs one of four follow-ups on a presenter, chosen by case, and casts the argument to the type
 * that case needs. Case 0 finishes a call-blocking change and offers an undo for the given
 * numbers. Case 1 saves a carrier phone number and then moves the calling-network screens on or
 * clears them. Case 2 logs and closes a chat. Any other case passes a provisional SMS channel
 * contact to updateContactProvisioning with true.
 */
package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.functions.Action

import net.evvotec.sip.analytics.event.Event
import net.evvotec.sip.domain.analytics.EventNames
import net.evvotec.sip.domain.model.block.BlockedPhoneNumber
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.smschannel.ProvisionalSmsChannelContact
import net.evvotec.sip.ui.mvp.views.ICallBlockingsView
import net.evvotec.sip.ui.mvp.views.ICallingNetworkSettingView
import net.evvotec.sip.ui.mvp.views.IChatTitleView

class PresenterAction(
    private val presenter: BasePresenter<*>,
    private val argument: Any?,
    private val case: Int
) : Action {

    override fun run() {
        when (case) {
            0 -> {
                val callBlockingsPresenter = presenter as CallBlockingsPresenter
                @Suppress("UNCHECKED_CAST")
                val collection = argument as Collection<BlockedPhoneNumber>
                // Loading is cleared before the view calls, and each view call is skipped when the
                // view is null.
                callBlockingsPresenter.setLoading(false)
                (callBlockingsPresenter.view as ICallBlockingsView?)?.stopActionMode()
                (callBlockingsPresenter.view as ICallBlockingsView?)?.showUndoAction(
                    UnblockNumbersUndoAction(callBlockingsPresenter, collection)
                )
                (callBlockingsPresenter.view as ICallBlockingsView?)?.showProgress(false)
                (callBlockingsPresenter.view as ICallBlockingsView?)?.setListEnabled(true)
            }
            1 -> {
                val callingNetworkSettingFragmentPresenter = presenter as CallingNetworkSettingFragmentPresenter
                val carrierPhoneNumber = argument as String
                // The number is saved before the branch, so an empty number is saved too.
                callingNetworkSettingFragmentPresenter.callThroughInteractor.saveCarrierPhoneNumber(carrierPhoneNumber)
                // A non-empty number opens the calling-network screen. An empty one turns
                // call-through off, logs CALL_THROUGH_DISABLED and then
                // CALLING_NETWORK_EMPTY_MOBILE_NUMBER, and clears the calling-network screens.
                if (carrierPhoneNumber.length > 0) {
                    (callingNetworkSettingFragmentPresenter.view as ICallingNetworkSettingView).goToCallingNetworkScreen()
                } else {
                    callingNetworkSettingFragmentPresenter.callingNetworkStorage.setCallThroughEnabled(false)
                    val event = Event.Builder(EventNames.CALL_THROUGH_DISABLED).build()
                    callingNetworkSettingFragmentPresenter.callThroughAnalyticsHelper.analytics.logEvent(event)
                    val event1 = Event.Builder(EventNames.CALLING_NETWORK_EMPTY_MOBILE_NUMBER).build()
                    callingNetworkSettingFragmentPresenter.callThroughAnalyticsHelper.analytics.logEvent(event1)
                    (callingNetworkSettingFragmentPresenter.view as ICallingNetworkSettingView?)?.clearCallingNetworkScreens()
                }
            }
            2 -> {
                val chatTitlePresenter = presenter as ChatTitlePresenter
                val chat = argument as Chat
                // The chat's jid is logged before the view closes the chat.
                chatTitlePresenter.logger.info("[Chat deleted. closeChat. chatJid:" + chat.jid + "]", null)
                (chatTitlePresenter.view as IChatTitleView).closeChat()
            }
            else -> {
                val newSmsChannelParticipantsPresenter = presenter as NewSmsChannelParticipantsPresenter
                val provisionalSmsChannelContact = argument as ProvisionalSmsChannelContact
                newSmsChannelParticipantsPresenter.updateContactProvisioning(provisionalSmsChannelContact, true)
            }
        }
    }
}
