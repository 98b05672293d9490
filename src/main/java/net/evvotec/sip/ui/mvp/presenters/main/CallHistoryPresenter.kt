/*
 * Drives the call history list view: when the view first attaches, it asks the interactor whether
 * HG call history is enabled to build the tabs, subscribes to the stored call history stream, and
 * starts a request for the first page. Each list emission is mapped to UI items and records its
 * first and last entries. The last entry supplies the paging cursor that requestNextPage passes
 * back to requestCallHistory. Only one history request is held at a time, in requestObserver,
 * while per-contact presence subscriptions live in presenceObservers. Sync callbacks only ask the
 * view to invalidate its list.
 */
package net.evvotec.sip.ui.mvp.presenters.main

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import javax.inject.Inject
import net.evvotec.sip.broadcast.SyncBroadcastReceiver
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper
import net.evvotec.sip.domain.interactors.main.ICallHistoryInteractor
import net.evvotec.sip.domain.interactors.settings.IHuntGroupsInteractor
import net.evvotec.sip.domain.model.callhistory.CallEntry
import net.evvotec.sip.ui.fragments.main.CallHistoryFragment.CallsTab
import net.evvotec.sip.ui.mvp.model.callhistory.UICallHistory
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper
import net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.views.main.ICallHistoryView
import net.evvotec.sip.utils.extensions.isNullOrDisposed
import net.evvotec.sip.utils.extensions.safeDispose
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sip.utils.network.INetworkUtils
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.utils.ui.CallingUtils
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * Implements ISyncListener so syncBroadcastReceiver can forward sync callbacks to it. The
 * component may be null, in which case no lateinit field is injected and any method reading one
 * would throw.
 */
@InjectViewState
class CallHistoryPresenter(component: MainComponent?) : BasePresenter<ICallHistoryView>(), SyncBroadcastReceiver.ISyncListener {

    // region [Vars]

    private val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Main)

    @Inject
    lateinit var contactsDataMapper: UiContactsDataMapper

    @Inject
    lateinit var callingUtils: CallingUtils

    @Inject
    lateinit var uiPresenceDataMapper: UiPresenceDataMapper

    @Inject
    lateinit var analyticsParametersStorageHelper: AnalyticsParametersStorageHelper

    @Inject
    lateinit var networkUtils: INetworkUtils

    @Inject
    lateinit var huntGroupsInteractor: IHuntGroupsInteractor

    /**
     * Holds the pending history request; it is not registered with addDisposable.
     */
    var requestObserver: ConsumerSingleObserver<Boolean>? = null

    @Inject
    lateinit var callHistoryInteractor: ICallHistoryInteractor

    var hasMorePages = false

    /**
     * When true, each non-empty list emission hands the newest record to the interactor and then
     * calls handlePendingSync.
     */
    var isPendingSync = false

    var firstCallEntry: CallEntry? = null

    /**
     * Stays null until the first non-empty emission. Until then it blocks requestNextPage and
     * makes a finished request show the empty state.
     */
    var lastCallEntry: CallEntry? = null

    val syncBroadcastReceiver = SyncBroadcastReceiver(this)

    /**
     * Keyed by contact so that a reattached list item reuses a live subscription instead of
     * opening a second one; entries are only replaced here, never removed.
     */
    val presenceObservers = LinkedHashMap<UiContact, Disposable>()

    // endregion

    init {
        logger.setAppTag("[CallHistoryPresenter]")
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    // region [Call History]

    fun requestNextPage() {
        // Runs only when the network is available, no request is pending (the observer is null or
        // disposed) and at least one entry has arrived. The footer progress shown here is hidden
        // by either callback of requestCallHistory or by the next list emission.
        if (networkUtils.isNetworkAvailable() && requestObserver.isNullOrDisposed() && !hasMorePages && lastCallEntry != null) {
            viewState.showFooterProgress()
            // Continue from the oldest record of the last loaded entry
            val lastRecords = lastCallEntry?.records
            // For example, if the last entry holds three records, the callId of records[2] becomes
            // the cursor.
            requestCallHistory(lastRecords?.get(lastRecords.size - 1)?.callId)
        }
    }

    fun requestCallHistory(lastCallId: String?) {
        // Disposing first keeps a single request alive, so a new call replaces an older one
        // instead of racing it, and the old one's callbacks never run.
        requestObserver.safeDispose()
        requestObserver = callHistoryInteractor.requestCallHistory(lastCallId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Runs on subscription, before any result, so a stale empty state is cleared while
                // loading.
                viewState.hideEmptyHistoryState()
            }
            .subscribeWith(
                ConsumerSingleObserver<Boolean>(
                    { hasMoreCalls ->
                        hasMorePages = hasMoreCalls
                        // No entry has come (the stored list's answers came while the request ran): the history is empty.
                        if (lastCallEntry == null) viewState.showEmptyHistoryState()
                        // A load that brought no calls is followed by no list emission either.
                        viewState.setIsRefreshing(false)
                        viewState.hideFooterProgress()
                    },
                    { error ->
                        logger.error(error, null)
                        // On failure, hasMorePages keeps its last value and the empty state stays
                        // hidden; only the progress indicators are cleared.
                        viewState.setIsRefreshing(false)
                        viewState.hideFooterProgress()
                    }
                )
            )
    }

    // endregion

    // region [Sync events]

    override fun onSyncStateChanged(isSyncing: Boolean) {
        // Invalidates on every state change, whether isSyncing is true or false.
        viewState.invalidateCallHistory()
    }

    override fun onSyncStarted() { }

    override fun onSyncFinished() {
        viewState.invalidateCallHistory()
    }

    // endregion

    // region [Lifecycle]

    override fun onDestroy() {
        super.onDestroy()
        // Disposed here explicitly because it is not part of the disposables added through
        // addDisposable.
        requestObserver.safeDispose()
    }

    override fun onFirstViewAttach() {
        // Runs on the single scheduler and delivers on the main thread, since the result drives
        // view calls.
        callHistoryInteractor.isHgCallHistoryEnabled()
            .subscribeOn(io.reactivex.schedulers.Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { hasHg ->
                    viewState.setCallHistoryTabs(hasHg)

                    // Example: the stored tab is HG_MISSED but hasHg is false, so MISSED is saved
                    // through changeCallsTab and shown instead; any other stored tab is shown as
                    // is.
                    val currentTab = callHistoryInteractor.getSelectedCallsTab().let {
                        if (!hasHg && it == CallsTab.HG_MISSED) {
                            CallsTab.MISSED.also(::changeCallsTab)
                        } else {
                            it
                        }
                    }
                    viewState.onCallsTabChanged(currentTab)
                },
                { error ->
                    logger.error(error, null)
                }
            )
            .also(::addDisposable)

        // Call history updates observable
        callHistoryInteractor.observeCallHistory()
            .observeOn(AndroidSchedulers.mainThread())
            .map { callHistoryList ->
                callHistoryList.map { callHistoryItem ->
                    UICallHistory.CallHistoryItem(
                        callEntry = callHistoryItem.callEntry,
                        uiContact = callHistoryItem.contact?.let {
                            // Items without a contact keep a null uiContact.
                            contactsDataMapper.toUiContact(it)
                        }
                    )
                }
            }
            .subscribe(
                { callHistoryContactList ->
                    if (callHistoryContactList.isNotEmpty()) {
                        // Updated only for non-empty lists, so an emptied list keeps the previous
                        // first and last entries and requestNextPage can still page from them.
                        firstCallEntry = callHistoryContactList.first().callEntry
                        lastCallEntry = callHistoryContactList.last().callEntry
                        if (isPendingSync) {
                            // The newest record is handed over before handlePendingSync, and is
                            // skipped when the first entry has no firstRecord.
                            val newestRecord = firstCallEntry?.firstRecord
                            if (newestRecord != null) {
                                callHistoryInteractor.handleNewestRecord(newestRecord)
                            }
                            callHistoryInteractor.handlePendingSync()
                        }
                    }
                    // Every emission, even an empty one, replaces the view's list and ends any
                    // refresh or footer progress.
                    viewState.updateCallHistory(callHistoryContactList)
                    viewState.setIsRefreshing(false)
                    viewState.hideFooterProgress()
                },
                { error ->
                    logger.error(error, null)
                }
            )
            .also(::addDisposable)

        // Make request to call history
        requestCallHistory(null)
    }

    // endregion

    // region [Tab changes]

    fun changeCallsTab(callsTab: CallsTab) {
        // Only persists the choice and does not notify the view, so onFirstViewAttach calls
        // onCallsTabChanged itself after a fallback.
        callHistoryInteractor.setSelectedCallsTab(callsTab)
    }

    // endregion

    // region [Presence]

    fun onItemAttached(uiContact: UiContact) {
        val contactJid = uiContact.jid
        // Contacts without a valid JID get no presence subscription.
        if (!JidUtils.isValidJid(contactJid)) {
            return
        }
        val contactPresenceObserver = presenceObservers[uiContact]
        // A new subscription is made only when none exists for this contact or the stored one is
        // disposed; it then replaces the map entry.
        if (contactPresenceObserver.isNullOrDisposed()) {
            // Each emission is cast to Presence, mapped to a status and sent to the view for this
            // contact on the main thread; the subscription is also registered with addDisposable.
            presenceObservers[uiContact] = callHistoryInteractor.observePresence(contactJid, false)
                .map { presence -> uiPresenceDataMapper.toUiPresenceStatus(presence as Presence) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { presenceStatus ->
                        viewState?.updateContactPresence(uiContact, presenceStatus)
                    },
                    { error ->
                        logger.error(error, null)
                    }
                )
                .also { addDisposable(it) }
        }
    }

    // endregion

    /** True once the component injected the presenter: only then can it place calls. */
    val isActive: Boolean
        get() = injected
}
