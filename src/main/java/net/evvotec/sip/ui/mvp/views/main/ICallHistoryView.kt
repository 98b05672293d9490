/*
 * Declares the calls a presenter can make on the call-history screen. `ICallHistoryView$$State`
 * implements each one as a recorded and forwarded command, so any method added here needs a
 * matching command class and override there.
 */
package net.evvotec.sip.ui.mvp.views.main

import com.arellomobile.mvp.MvpView
import net.evvotec.sip.ui.fragments.main.CallHistoryFragment
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus

interface ICallHistoryView : MvpView {
    fun setIsRefreshing(isRefreshing: Boolean)

    fun setCallHistoryTabs(show: Boolean)

    fun updateCallHistory(mixedEntries: List<*>)

    fun onCallsTabChanged(newTab: CallHistoryFragment.CallsTab)

    fun invalidateCallHistory()

    fun onPageChanged()

    fun showEmptyHistoryState()

    fun updateContactPresence(contact: UiContact, presenceStatus: UiPresenceStatus)

    fun hideEmptyHistoryState()

    fun showFooterProgress()

    fun hideFooterProgress()
}
