/*
 * Decides whether the incoming-call screen should close for a given call state. It closes when
 * injection failed or when the state lacks either identifier, and otherwise only when the
 * rejected-calls repository reports the call as rejected.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import net.evvotec.sip.di.application.user.UserComponent
import net.evvotec.sip.domain.repository.call.IRejectedCallsRepository
import net.evvotec.sip.service.CallState
import net.evvotec.sip.ui.mvp.views.IIncomingCallFragmentView

@InjectViewState
class IncomingCallFragmentPresenter(component: UserComponent?) :
    BasePresenter<IIncomingCallFragmentView>() {

    @Inject
    lateinit var rejectedCallsRepository: IRejectedCallsRepository

    init {
        component?.injectIncomingCallFragmentPresenter(this)
            ?.also { injected = true }
    }

    fun handleCallState(state: CallState?) {
        val callId = state?.ciscoGuid
        val callIds = state?.sipCallId
        // A null state yields null for both ids, so it closes the screen too; a state with both
        // ids that is not rejected leaves the screen open.
        if (!injected || callId == null || callIds == null) {
            view.closeIncomingCall()
            return
        }
        if (rejectedCallsRepository.isRejected(callId, callIds)) {
            view.closeIncomingCall()
        }
    }


}
