/*
 * Starts blocking the selected numbers: the stored items and a BlockSelectedNumbersMapper wrapped
 * in Function1Adapter build an Observable chain ending on RxSchedulers.main(), which
 * presenter.subscribe receives with four callbacks.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.ui.mvp.views.IVoicemailView
import net.evvotec.sip.utils.rx.RxSchedulers

import rx.Observable

internal class BlockSelectedNumbersRequest(
    val presenter: VoicemailPresenter,
    list: ArrayList<IVoicemailView.Item>
) : () -> Unit {
    /**
     * Holds the same ArrayList that was passed in, not a copy, so later changes to that list show
     * here; BlockSelectedNumbersUpdateItems reads presenter.selectedItems instead of this field.
     */
    val selectedItems: List<IVoicemailView.Item> = list

    override fun invoke() {
        val observable = Observable.m(selectedItems)
        val mapper = BlockSelectedNumbersMapper(presenter)
        // The callbacks go in the order refreshing, finish, update items, error, and
        // presenter.subscribe decides when each runs; since Finish clears presenter.selectedItems,
        // which UpdateItems reads, their relative timing decides which numbers get marked.
        presenter.subscribe(
            observable.j(Function1Adapter(2, mapper)).A().y(RxSchedulers.main()),
            BlockSelectedNumbersShowRefreshing(presenter),
            BlockSelectedNumbersFinish(presenter),
            BlockSelectedNumbersUpdateItems(presenter),
            BlockSelectedNumbersErrorHandler(presenter)
        )
    }
}
