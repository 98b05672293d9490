package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.interactors.call.IConnectionStateService
import net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor
import net.evvotec.sip.domain.interactors.main.IVoicemailsInteractor
import net.evvotec.sip.domain.model.block.BlockedPhoneNumber
import net.evvotec.sip.domain.model.block.BlockedPhoneNumberScope
import net.evvotec.sip.domain.model.block.BlockedPhoneNumberType
import net.evvotec.sip.domain.model.rest.RestApiUnexpectedResponse
import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.domain.model.voicemail.VoicemailRecords
import net.evvotec.sip.domain.model.voicemail.VoicemailsServiceInfo
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper
import net.evvotec.sip.ui.mvp.views.IVoicemailView
import net.evvotec.sip.utils.extensions.disposeObserver
import net.evvotec.sip.utils.extensions.isDone
import net.evvotec.sip.utils.extensions.isNullOrDisposed
import net.evvotec.sip.utils.extensions.unsubscribe
import net.evvotec.sip.utils.network.INetworkUtils
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sip.utils.rx.RxSchedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.createLogger
import net.evvotec.sipdata.utils.phone.PhoneUtils
import rx.Observable
import rx.Single
import rx.Subscription
import rx.internal.operators.OnSubscribeFromIterable
import rx.internal.operators.SingleDelay
import rx.internal.util.ScalarSynchronousObservable
import rx.schedulers.Schedulers

@InjectViewState
class VoicemailPresenter(component: MainComponent?) : BasePresenter<IVoicemailView>() {

    @Inject
    internal lateinit var voiceMailInteractor: IVoicemailsInteractor

    @Inject
    internal lateinit var contactsDataMapper: UiContactsDataMapper

    @Inject
    internal lateinit var networkUtils: INetworkUtils

    @Inject
    internal lateinit var appConfigRepository: IAppConfigRepository

    @Inject
    internal lateinit var featureCheckerInteractor: IFeatureCheckerInteractor

    @Inject
    internal lateinit var connectionStateService: IConnectionStateService

    val logger: ILogger by createLogger(
        AppSoftwareLevel.UI.Presenter,
        AppFeature.User.Calls.VoiceMail
    )

    private var transcriptionSubscription: Subscription? = null
    private var voicemailsSubscription: Subscription? = null
    private var contactSubscription: Subscription? = null
    private var voicemailDisposable: LambdaObserver<Any?>? = null

    val selectedItems: ArrayList<IVoicemailView.Item> = ArrayList()

    var voicemails: List<IVoicemailView.Item> = emptyList()
        private set
    /**
     * Stays -1 until a load reports a total; getMoreVoicemails does nothing until then.
     */
    internal var totalVoicemailsCount = -1

    /**
     * Injection and the injected flag happen only with a component; without one, the lateinit
     * fields stay unset.
     */
    init {
        component?.let {
            it.inject(this)
            injected = true
        }
    }

    fun blockNumber(phoneNumber: String) {
        // Actions are disabled for the request and re-enabled in onFinally on both success and
        // error.
        subscribeSingle(
            voiceMailInteractor.blockNumber(
                BlockedPhoneNumber(
                    phoneNumber,
                    BlockedPhoneNumberType.VOICEMAIL,
                    BlockedPhoneNumberScope.USER
                )
            )
                .w(RxSchedulers.io()),
            onSubscribe = { viewState.setActionsEnabled(false) },
            onFinally = { viewState.setActionsEnabled(true) },
            onError = {
                viewState.showBlockNumberError(it?.message)
            },
            onComplete = {
                updateOptionMenu()
                viewState.showVoicemailBlockedMessage(phoneNumber)
            }
        )
    }

    fun blockSelectedNumbers() {
        // One request per phone number, so a number with several selected voicemails is blocked
        // once. Three selected items where two share a number give a count of 2.
        val selectedDistinctItems = selectedItems
            .distinctBy { it.voicemail.phoneNumber }
        // Blocking starts only after confirmation, and each number is sent as a separate request.
        viewState.confirmBlockSelected(selectedDistinctItems.size) {
            selectedDistinctItems.forEach { blockNumber(it.voicemail.phoneNumber) }
        }
    }

    fun deleteAllReadVoicemails() {
        voiceMailInteractor.deleteAllRecordsWithReadStatus().subscribeWithDefaults(
            onSuccess = { updateVoicemails(IVoicemailView.LoadingViewStyle.BLOCK, false) },
            onFinally = { viewState.hideProgress() },
            onError = {
                viewState.handleError(it.message)
            }
        )
    }

    fun deleteAllVoicemails() {
        voiceMailInteractor.deleteAllRecords().subscribeWithDefaults(
            onSuccess = {
                updateVoicemails(IVoicemailView.LoadingViewStyle.BLOCK, false)
            },
            onFinally = { viewState.hideProgress() },
            onError = {
                viewState.handleError(it.message)
            }
        )
    }

    /**
     * Only the menu is refreshed here, whereas deleting all records reloads the list with BLOCK
     * style.
     */
    fun deleteVoicemails(ids: IntArray) {
        voiceMailInteractor.deleteRecords(ids).subscribeWithDefaults(
            onSuccess = {
                updateOptionMenu()
            },
            onFinally = { viewState.hideProgress() },
            onError = {
                viewState.handleError(it.message)
            }
        )
    }

    fun getMoreVoicemails() {
        if (networkUtils.isNetworkAvailable() && voicemailsSubscription.isDone()) {
            val currentVoicemailsSize = voicemails.size
            // The range check skips paging when nothing is loaded yet, when every record is
            // already loaded, or while totalVoicemailsCount is still -1, since 1..<-1 is empty.
            // With 20 of 45 loaded, the next page is requested from offset 20.
            if (currentVoicemailsSize in 1..<totalVoicemailsCount) {
                // The current list is captured before the async load and passed on as contacts, so
                // the result holds the newly fetched page followed by the items already shown, and
                // it replaces voicemails.
                val currentVoicemails = voicemails
                voicemailsSubscription = voiceMailInteractor.loadMoreVoicemails(currentVoicemailsSize)
                    .s(RxSchedulers.computation())
                    .i { records ->
                        featureCheckerInteractor.observeCallBlocking().p { enabled -> records to enabled }
                    }.i { (records, blockingEnabled) ->
                        applyCallBlockingRule(records, blockingEnabled, currentVoicemails)
                    }
                    .subscribeObservable(
                        onStartLoading = { viewState.setRecordsBeingLoaded(true) },
                        onFinishLoading = { viewState.setRecordsBeingLoaded(false) },
                        onResult = { (total, newVoicemails) ->
                            totalVoicemailsCount = total
                            voicemails = newVoicemails
                            updateOptionMenu()
                            viewState.showVoicemails(newVoicemails)
                        }
                    )
            }
        }
    }

    fun updateServiceInfo(info: VoicemailsServiceInfo) {
        appConfigRepository.resetOverrides()
        val usagePercent = info.usagePercent
        when {
            // Thresholds are exclusive: 100 shows full, 85 shows near full, and 80 hides the
            // warning.
            usagePercent > 99 -> {
                viewState.showUsageFull()
            }
            usagePercent > 80 -> {
                appConfigRepository.notifyChanged()
                viewState.showUsageNearFull()
            }
            else -> {
                appConfigRepository.notifyChanged()
                viewState.hideUsageWarning()
            }
        }
        viewState.showServiceInfo(info)
    }

    fun markVoicemailAsRead(voicemail: Voicemail, read: Boolean) {
        subscribeSingleSafe(
            voiceMailInteractor.updateRecordsWasRead(intArrayOf(voicemail.id), read),
            onError = { viewState.handleError(it.message) },
            onSubscribe = { viewState.setActionsEnabled(false) },
            onFinally = { viewState.setActionsEnabled(true) },
            onSuccess = {
                viewState.showVoicemailMessage(voicemail, !read)
                updateOptionMenu()
            }
        )
    }

    fun markVoicemailsAsRead(ids: IntArray, read: Boolean) {
        voiceMailInteractor.updateRecordsWasRead(ids, read)
            .subscribeWithDefaults(
                onFinally = { viewState.hideProgress() },
                onSuccess = {
                    viewState.showVoicemailsMarkedAsRead(ids.size, read)
                    updateOptionMenu()
                },
                onError = { viewState.handleError(it.message) }
            )
    }

    /**
     * Every error is logged, only NetworkError runs the callback, and the loading style always
     * returns to CONTENT.
     */
    fun handleError(error: Throwable, onNetworkError: () -> Unit) {
        logger.error(error, null)
        if (error is RestApiUnexpectedResponse.NetworkError) {
            onNetworkError()
        }
        viewState.setLoadingStyle(IVoicemailView.LoadingViewStyle.CONTENT)
    }

    fun onError(error: Throwable) {
        handleError(error) { viewState.showNoConnectionError() }
    }

    fun onLoadTranscription(voicemail: Voicemail) {
        // Null when the voicemail is not in the loaded list; the view callbacks receive it as is.
        val currentVoicemail = voicemails
            .firstOrNull { it.voicemail.id == voicemail.id }
        // The earlier transcription request is cancelled so its result cannot reach the view after
        // another voicemail is chosen.
        transcriptionSubscription
            .unsubscribe()
        val transcriptionSingle = voiceMailInteractor.getTranscriptionSingle()
            .g { voiceMailInteractor.getTranscription(voicemail) }
        // Delivers the transcription result with a delay on the computation scheduler
        transcriptionSubscription = Single(
            SingleDelay(transcriptionSingle.a, TimeUnit.MILLISECONDS, Schedulers.a())
        )
            .subscribeWithDefaults(
                onSuccess = {
                    viewState.onTranscriptionLoaded(currentVoicemail)
                },
                onFinally = {
                    viewState.setTranscriptionLoading(currentVoicemail, false)
                },
                onError = {
                    logger.error(it, null)
                    viewState.onTranscriptionFailed(voicemail, currentVoicemail)
                }
            )
    }

    fun unblockNumber(voicemail: Voicemail) {
        subscribeSingle(
            voiceMailInteractor.unblockNumber(BlockedPhoneNumber(voicemail.phoneNumber, null, null))
                .w(RxSchedulers.io()),
            onSubscribe = { viewState.setActionsEnabled(false) },
            onFinally = { viewState.setActionsEnabled(true) },
            onError = { viewState.showUnblockNumberError(it?.message) },
            onComplete = {
                updateOptionMenu()
                viewState.showVoicemailUnblockedMessage(voicemail.phoneNumber)
            }
        )
    }

    fun unblockSelectedNumbers() {
        // Numbers are deduplicated so each is unblocked once; unlike unblockNumber, this passes
        // USER as the scope.
        val selectedDistinctItems = selectedItems.distinctBy { it.voicemail.phoneNumber }
        Observable.C(OnSubscribeFromIterable(selectedDistinctItems))
            .j {
                voiceMailInteractor.unblockNumber(
                    BlockedPhoneNumber(
                        it.voicemail.phoneNumber,
                        null,
                        BlockedPhoneNumberScope.USER
                    )
                )
                    .m { null }
            }
            .A()
            .y(RxSchedulers.io())
            .subscribeObservable(
                onStartLoading = { viewState.showProgress() },
                onError = {
                    logger.error(it, null)
                    viewState.showUnblockNumberError(it.message)
                },
                onCompleted = {
                    viewState.showNumbersUnblockedMessage()
                },
                onFinishLoading = { viewState.setMultiSelectEnabled(false) }
            )
    }

    fun unselectedItem(item: IVoicemailView.Item) {
        // Removes every selected item with the same phone number, not only this one.
        selectedItems.removeIf { it.voicemail.phoneNumber == item.voicemail.phoneNumber }
        if (selectedItems.isEmpty()) {
            viewState.setMultiSelectEnabled(false)
            viewState.hideMultiSelect()
        } else {
            updateMultiSelectActions(selectedItems)
        }
    }

    fun updateMultiSelectActions(selectedItems: ArrayList<IVoicemailView.Item>) {
        val actions = mutableSetOf<IVoicemailView.MultiSelectAction>()
        val records = selectedItems.map { it.voicemail }
        // CALL is offered only for exactly one selected record with a callable number.
        if (records.isSingleCallable()) {
            actions.add(IVoicemailView.MultiSelectAction.CALL)
        }
        // A mix of read and unread records offers neither mark action.
        if (records.all { it.isRead }) {
            actions.add(IVoicemailView.MultiSelectAction.MARK_ALL_AS_UNREAD)
        }
        if (records.none { it.isRead }) {
            actions.add(IVoicemailView.MultiSelectAction.MARK_ALL_AS_READ)
        }
        // BLOCK and UNBLOCK both require every item to be spam and to share one blocked state.
        if (selectedItems.all { it.isBlocked && it.isSpam }) {
            actions.add(IVoicemailView.MultiSelectAction.UNBLOCK)
        }
        if (selectedItems.all { !it.isBlocked && it.isSpam }) {
            actions.add(IVoicemailView.MultiSelectAction.BLOCK)
        }
        if (selectedItems.all { it.isSpam }) {
            actions.add(IVoicemailView.MultiSelectAction.REPORT_AS_SPAM)
        }
        viewState.showMultiSelectActions(actions, records.size)
    }

    fun updateVoicemails(loadingViewStyle: IVoicemailView.LoadingViewStyle, allRecords: Boolean) {
        // Before the first load both branches pass -1, because totalVoicemailsCount is still -1.
        val limit = if (allRecords) {
            totalVoicemailsCount
        } else {
            -1
        }
        // The previous list load is cancelled, including a pending page load, so only one load
        // writes voicemails.
        voicemailsSubscription.unsubscribe()
        voicemailsSubscription = voiceMailInteractor.getVoicemails(0, limit, true)
            .s(RxSchedulers.computation())
            .i { records ->
                featureCheckerInteractor.observeCallBlocking().p { enabled -> records to enabled }
            }.i { (records, blockingEnabled) ->
                applyCallBlockingRule(records, blockingEnabled, emptyList())
            }
            .subscribeObservable(
                onFinishLoading = {
                    viewState.setRecordsBeingLoaded(false)
                },
                onStartLoading = { viewState.setLoadingStyle(loadingViewStyle) },
                onResult = { (total, newVoicemails) ->
                    totalVoicemailsCount = total
                    voicemails = newVoicemails
                    updateOptionMenu()
                    viewState.showVoicemails(newVoicemails)
                }
            )
    }

    private fun updateOptionMenu() {
        val unreadCount = voiceMailInteractor.getVoicemailsCount()
        val actions = mutableSetOf<IVoicemailView.OptionMenuAction>()
        if (voicemails.isNotEmpty()) {
            actions.add(IVoicemailView.OptionMenuAction.DELETE_ALL_READ)
            actions.add(IVoicemailView.OptionMenuAction.DELETE_ALL)
            // With no unread records, the menu offers mark-all-unread instead. An empty list gets
            // no actions at all.
            if (unreadCount > 0) {
                actions.add(IVoicemailView.OptionMenuAction.MARK_ALL_AS_READ)
            } else {
                actions.add(IVoicemailView.OptionMenuAction.MARK_ALL_AS_UNREAD)
            }
        }
        viewState.setOptionMenuActions(actions)
    }

    /**
     * Ends every stream and clears the cached list and selection so nothing outlives the
     * presenter.
     */
    override fun onDestroy() {
        super.onDestroy()

        transcriptionSubscription.unsubscribe()
        voicemailsSubscription.unsubscribe()
        contactSubscription.unsubscribe()
        voicemailDisposable.disposeObserver()

        voicemails = emptyList()
        selectedItems.clear()
    }

    override fun onFirstViewAttach() {
        // onFinally redraws service info from the cache whether the refresh succeeded or failed.
        voiceMailInteractor
            .refreshServiceInfo()
            .subscribeWithDefaults(
                onError = {
                    logger.error(it, null)
                    viewState.showServiceUnavailable()
                },
                onFinally = {
                    updateServiceInfo(voiceMailInteractor.getCachedVoicemailsServiceInfo())
                }
            )

        // Subscribes only when no live observer exists, so a repeated attach does not stack a
        // second stream.
        if (voicemailDisposable.isNullOrDisposed()) {
            val voicemailsObservable = voiceMailInteractor
                .observeVoicemails()
                .D(Rx2Schedulers.io())
                .x(Rx2Schedulers.computation())
                .r { voicemails ->
                    voicemails.values.flatten()
                }
                .r { records ->
                    records.also {
                        viewState.onVoicemailsStateUpdate(IVoicemailsInteractor.VoicemailsState.success(it))
                    }
                }
                .x(AndroidSchedulers.mainThread())
            // Each emission only refreshes the option menu; the records reach the view through
            // onVoicemailsStateUpdate upstream.
            val observer = LambdaObserver<Any?>(
                { updateOptionMenu() },
                {
                    val state = IVoicemailsInteractor.VoicemailsState.error(it.message)
                    viewState.onVoicemailsStateUpdate(state)
                },
                Functions.c
            )
            voicemailsObservable.c(observer)
            // Registered with the base presenter and also kept in voicemailDisposable so the check
            // above can see it.
            addDisposable(observer)
            voicemailDisposable = observer
        }

        // Cached service info is shown at once, before the refresh finishes.
        updateServiceInfo(voiceMailInteractor.getCachedVoicemailsServiceInfo())
    }

    private fun applyCallBlockingRule(
        records: VoicemailRecords,
        blockingEnabled: Boolean,
        contacts: List<IVoicemailView.Item>
    ): Observable<Pair<Int, List<IVoicemailView.Item>>> {
        // Each record becomes one item; the second lambda builds an item with no contact and
        // isBlocked false.
        fun matchContactByPhone(voicemail: Voicemail): Observable<IVoicemailView.Item> = Single.a(
            voiceMailInteractor.getBlockedStatus(voicemail.phoneNumber)
                .k { isBlocked ->
                    IVoicemailView.Item(
                        voicemail,
                        contactsDataMapper.mapContact(voicemail.fromContact),
                        isBlocked,
                        blockingEnabled
                    )
                }
                .n { IVoicemailView.Item(voicemail, null, false, blockingEnabled) }
        )

        return Observable.n(records.items)
            .d { matchContactByPhone(it) }.A().B()
            .k { records.total to it }
            .r(RxSchedulers.io())
            .i { (total, fetchedItems) ->
                val items = fetchedItems + contacts
                // With call blocking enabled, items are marked by the blocked numbers known to the interactor
                val itemsObservable = if (blockingEnabled) {
                    // Numbers are normalized both for the lookup and for the membership test
                    // below, so differently formatted copies of one number match; distinct sends
                    // each number once.
                    val phoneNumbers = items
                        .map { PhoneUtils.normalizePhoneNumber(it.voicemail.phoneNumber) }
                        .distinct()
                    // This overwrites, in place, the isBlocked value each item got from
                    // getBlockedStatus.
                    voiceMailInteractor.getBlockedNumbersFiltered(phoneNumbers)
                        .f { blockedNumbers ->
                            items.forEach { item ->
                                item.isBlocked =
                                    PhoneUtils.normalizePhoneNumber(item.voicemail.phoneNumber) in blockedNumbers
                            }
                        }
                        .p { items }
                } else {
                    // With blocking disabled, items keep the isBlocked value from getBlockedStatus
                    // unchanged.
                    ScalarSynchronousObservable(items)
                }
                itemsObservable.p { total to it }
            }
    }

    companion object {
        private fun List<Voicemail>.isSingleCallable(): Boolean = size == 1 && any { PhoneUtils.isCallable(it.phoneNumber) }
    }
}
