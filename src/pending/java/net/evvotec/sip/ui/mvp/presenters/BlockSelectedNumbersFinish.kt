/*
 * Returns the view to CONTENT, then empties presenter.selectedItems, turns selection mode off and
 * refreshes the options menu, in that order.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class BlockSelectedNumbersFinish(val presenter: VoicemailPresenter) : () -> Unit {

    override fun invoke() {
        presenter.view.setLoadingViewStyle(IVoicemailView.LoadingViewStyle.CONTENT)
        // BlockSelectedNumbersUpdateItems reads this same list, so it marks nothing as blocked if
        // it runs after this clear.
        presenter.selectedItems.clear()
        presenter.view.setSelectionMode(false)
        presenter.view.refreshOptionsMenu()
    }
}
