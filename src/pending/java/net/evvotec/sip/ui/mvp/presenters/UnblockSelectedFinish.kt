/*
 * Resets the view and the selection: it restores CONTENT through z9, empties selectedItems, then
 * calls the view's H8 with false and h5.
 */
package net.evvotec.sip.ui.mvp.presenters

import kotlin.Unit
import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class UnblockSelectedFinish(private val presenter: VoicemailPresenter) : Function0<Unit> {
    override fun invoke() {
        (presenter.viewState as IVoicemailView).z9(IVoicemailView.LoadingViewStyle.CONTENT)
        // After this call, anything that reads selectedItems, such as UnblockSelectedUpdateList,
        // finds an empty list.
        presenter.selectedItems.clear()
        (presenter.viewState as IVoicemailView).H8(false)
        (presenter.viewState as IVoicemailView).h5()
    }
}
