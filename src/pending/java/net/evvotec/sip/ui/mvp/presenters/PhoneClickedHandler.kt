/*
 * Finds the first chat participant whose jid local part is a phone number. It then either dials
 * that number or shows why calls are unavailable, depending on the interactor's call state.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.analytics.ParamValueCallErrorReason
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sipdata.utils.phone.PhoneUtils

class PhoneClickedHandler internal constructor(private val presenter: ChannelPropertiesPresenter) :
    Function1<Any?, Unit> {
    override fun invoke(chat: Any?) {
        val phone = (chat as Chat).participants
            .map { JidUtils.getLocalPart(it) }
            .firstOrNull { PhoneUtils.isPhoneNumber(it) }
        // A chat with no phone-number participant returns here with no view change.
        if (phone.isNullOrBlank()) {
            return
        }
        // 0: calls available, 1: SIP not registered, 2: offline
        when (presenter.manageChatInteractor.getCallState().ordinal) {
            // Ordinals other than 0, 1 and 2 match no branch and do nothing.
            0 -> presenter.viewState.callPhoneNumber(phone)
            // Each failure branch logs its reason to analytics, and the dialog flag is true only
            // when SIP is not registered.
            1 -> {
                presenter.sipAnalyticsHelper.logOutgoingCallError(ParamValueCallErrorReason.SIP_NOT_REGISTERED)
                presenter.viewState.showCallsDisabledDialog(phone, true)
            }

            2 -> {
                presenter.sipAnalyticsHelper.logOutgoingCallError(ParamValueCallErrorReason.OFFLINE)
                presenter.viewState.showCallsDisabledDialog(phone, false)
            }
        }
    }
}
