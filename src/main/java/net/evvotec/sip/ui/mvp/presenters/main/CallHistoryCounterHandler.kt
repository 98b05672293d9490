/*
 * Turns each call history count into tab state: the presenter refreshes its tabs, then the call
 * history tab's badge is set from the count.
 */
package net.evvotec.sip.ui.mvp.presenters.main

import net.evvotec.sip.ui.mvp.model.main.MainSections

internal class CallHistoryCounterHandler(private val presenter: MainFragmentPresenter) : Function1<Int, Unit> {

    override fun invoke(count: Int) {
        presenter.refreshTabs()

        val tabId = MainSections.getTabIdForFragment("CallHistoryFragment")
        // Zero or negative counts hide the badge instead of showing a number.
        if (count > 0) {
            presenter.viewState.showTabBadge(tabId, count)
        } else {
            presenter.viewState.hideTabBadge(tabId)
        }
    }
}
