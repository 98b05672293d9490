/*
 * Ends a call-blockings operation by clearing the presenter's loading flag, then hiding the
 * progress indicator and re-enabling the list on the view.
 */
package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.functions.Action

import net.evvotec.sip.ui.mvp.views.ICallBlockingsView

class CallBlockingsCompleteAction(
    private val presenter: CallBlockingsPresenter,
    private val case: Int
) : Action {

    override fun run() {
        presenter.setLoading(false)
        // The view is read and null-checked before each call, so a detached view skips the UI
        // updates.
        val iCallBlockingsView = presenter.view as ICallBlockingsView?
        if (iCallBlockingsView != null) {
            iCallBlockingsView.showProgress(false)
        }
        val iCallBlockingsView2 = presenter.view as ICallBlockingsView?
        if (iCallBlockingsView2 != null) {
            iCallBlockingsView2.setListEnabled(true)
        }
    }
}
