/*
 * Applies a loaded voicemail page, where the pair gives the total count and the records.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.voicemail.IVoicemailRecord
import net.evvotec.sip.ui.mvp.views.IVoicemailView

class VoicemailsLoadedFunction(
    private val presenter: VoicemailPresenter
) : Function1<Pair<Int, List<IVoicemailRecord>>, Unit> {

    override fun invoke(pair: Pair<Int, List<IVoicemailRecord>>) {
        val voicemails = pair.second
        // Both values are stored on the presenter before the view updates. updateOptionMenu runs
        // last, after the content style is set and the update notice is sent.
        presenter.totalVoicemailsCount = pair.first
        presenter.voicemails = voicemails
        val iVoicemailView = presenter.view as IVoicemailView
        iVoicemailView.showVoicemails(voicemails)
        iVoicemailView.setLoadingStyle(IVoicemailView.LoadingViewStyle.CONTENT)
        iVoicemailView.onVoicemailsUpdated()
        presenter.updateOptionMenu()
    }
}
