package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView

/**
 * View of the incoming call screen's fragment.
 */
interface IIncomingCallFragmentView : MvpView {
    fun closeIncomingCall()
}
