/*
 * Tests the call history presenter. On attach, it checks whether hunt group history is enabled,
 * observes the history, requests the first page and restores the saved tab. requestNextPage then
 * asks for the page after the last call listed. Interactor calls are recorded in calls and view
 * output in shown. The single scheduler is replaced by trampoline so that work runs on the test
 * thread, and the plugins are reset after each test.
 */
package net.evvotec.sip.ui.mvp.presenters.main

import android.os.Looper.getMainLooper
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.interactors.main.ICallHistoryInteractor
import net.evvotec.sip.domain.model.callhistory.CallEntry
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.domain.model.callhistory.CallLogRecordReason
import net.evvotec.sip.domain.model.callhistory.ContactCallEntry
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.fragments.main.CallHistoryFragment.CallsTab
import net.evvotec.sip.ui.mvp.model.callhistory.UICallHistory
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallHistoryPresenterTest {

    /**
     * Resetting removes the scheduler handler, so later tests get RxJava's normal schedulers
     * again.
     */
    @After
    fun reset() = RxJavaPlugins.reset()

    /**
     * Only the call id varies, which lets the view output and the paging cursor be read as ids.
     */
    private fun record(id: String) = CallLogRecord(id, 0, 0, 2, null, "", "+15551234", CallLogRecordReason.NONE,
        null, "", null, null, null, "", 0)

    @Test
    fun showsTheHistoryPagesOnFromTheOldestCallAndDropsTheHuntGroupTabWithoutHuntGroups() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        RxJavaPlugins.setSingleSchedulerHandler { Schedulers.trampoline() }
        val calls = mutableListOf<String>()
        val interactor = fake<ICallHistoryInteractor>(calls) { name, _ ->
            when (name) {
                "isHgCallHistoryEnabled" -> Single.just(false)
                "getSelectedCallsTab" -> CallsTab.HG_MISSED
                "observeCallHistory" -> Flowable.just(listOf(ContactCallEntry(CallEntry(record("c1")), null), ContactCallEntry(CallEntry(record("c2")), null)))
                "requestCallHistory" -> Single.just(false)
                else -> null
            }
        }
        val presenter = CallHistoryPresenter(fake<MainComponent> { _, args ->
            (args[0] as CallHistoryPresenter).apply {
                callHistoryInteractor = interactor
                // Network utils answer true for isNetworkAvailable.
                networkUtils = fake { name, _ -> name == "isNetworkAvailable" }
            }
            null
        })
        val shown = mutableListOf<String>()
        presenter.attachView(fake { name, args ->
            when (name) {
                "onCallsTabChanged" -> shown += "tab ${args[0]}"
                "updateCallHistory" -> shown += (args[0] as List<*>).joinToString { (it as UICallHistory.CallHistoryItem).callEntry.firstRecord.callId }
            }
            null
        })
        shadowOf(getMainLooper()).idle()
        // The next page is requested after attach has listed c1 and c2.
        presenter.requestNextPage()
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf("tab MISSED", "c1, c2"), shown)
        // The first request has a null cursor. The next page passes "c2", the id of the last entry
        // listed.
        assertEquals(
            listOf("isHgCallHistoryEnabled", "observeCallHistory", "requestCallHistory null", "getSelectedCallsTab",
                "setSelectedCallsTab MISSED", "requestCallHistory c2"),
            calls
        )
    }
}
