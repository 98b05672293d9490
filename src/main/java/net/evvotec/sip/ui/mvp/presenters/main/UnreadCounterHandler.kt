/*
 * Turns each unread counter update into tab state: it refreshes the presenter's tabs, then sets
 * the messaging tab's badge from the update's count.
 */
package net.evvotec.sip.ui.mvp.presenters.main

import net.evvotec.sip.data.model.messaging.db.UnreadCounterUpdate
import net.evvotec.sip.ui.mvp.model.main.MainSections

internal class UnreadCounterHandler(private val presenter: MainFragmentPresenter) : Function1<UnreadCounterUpdate, Unit> {

    override fun invoke(update: UnreadCounterUpdate) {
        val count = update.count

        presenter.refreshTabs()

        val tabId = MainSections.getTabIdForFragment("MessagingFragment")
        // A count of 3 shows a badge of 3; a count of 0 or less hides the badge.
        if (count > 0) {
            presenter.viewState.showTabBadge(tabId, count)
        } else {
            presenter.viewState.hideTabBadge(tabId)
        }
    }
}
