/*
 * Continues a load-more chain by handing the fetched records, the Boolean that came with them and
 * the list captured at construction to applyCallBlockingRule. That call returns an Observable of
 * total count and items, which becomes the chain's next stage.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.voicemail.VoicemailRecords
import net.evvotec.sip.ui.mvp.views.IVoicemailView
import rx.Observable

internal class VoicemailPresenterGetMoreVoicemails2(
    private val presenter: VoicemailPresenter,
    private val list: List<IVoicemailView.Item>
) : (Pair<VoicemailRecords, Boolean>) -> Observable<Pair<Int, List<IVoicemailView.Item>>> {
    override fun invoke(pair: Pair<VoicemailRecords, Boolean>): Observable<Pair<Int, List<IVoicemailView.Item>>> {
        // The list is the one fixed when this object was built, not one read from the presenter at
        // call time.
        return presenter.applyCallBlockingRule(pair.first, pair.second, list)
    }
}
