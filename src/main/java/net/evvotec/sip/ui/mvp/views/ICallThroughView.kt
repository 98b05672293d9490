package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView

/**
 * Interface for view of call through
 */
interface ICallThroughView : MvpView {
    fun showCallThroughProgressBar()
    fun dismissCallThroughProgressBar()
    fun onRequestSuccess()
    /**
     * requestId names the request to retry and is passed on unchanged.
     */
    fun onRetryRequest(requestId: String)
}
