/*
 * Applies a finished load-more result: it stores the total count and item list on the presenter,
 * hides the load-more indicator, shows the items and refreshes the option menu.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class VoicemailPresenterGetMoreVoicemails5(
    private val presenter: VoicemailPresenter
) : (Pair<Int, List<IVoicemailView.Item>>) -> Unit {
    override fun invoke(pair: Pair<Int, List<IVoicemailView.Item>>) {
        // In the chain built by VoicemailPresenterMatchContactByPhone2, totalCount comes from the
        // records, so it can exceed voicemails.size; for example, 57 against 20 items shown.
        val (totalCount, voicemails) = pair
        presenter.totalVoicemailsCount = totalCount
        presenter.voicemails = voicemails
        presenter.view.setLoadingMore(false)
        presenter.view.showVoicemails(voicemails)
        // This runs last, so updateOptionMenu gets a presenter whose count and list already hold
        // the new values.
        VoicemailPresenter.updateOptionMenu(presenter)
    }
}
