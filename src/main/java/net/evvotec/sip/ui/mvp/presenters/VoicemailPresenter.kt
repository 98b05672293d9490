/*
 * Drives a voicemail list screen: it loads voicemail pages from the interactor, turns each record
 * into a view item carrying a mapped contact and a blocked flag, and pushes lists, loading styles,
 * menus and messages to viewState. User actions such as delete, mark read, block, unblock and
 * transcription call the interactor and, on success, either patch the cached voicemails list in
 * place or reload it through updateVoicemails. The voicemails list, totalVoicemailsCount,
 * selectedItems and the held subscriptions are shared state read and written by all these paths.
 * Injection must run in init before any method touches the lateinit fields, and onDestroy cancels
 * the work and clears the state.
 */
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
import net.evvotec.sip.ui.fragments.voicemail.TranscriptionState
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
import net.intermedia.mobile_callscape.R
import rx.Observable
import rx.Single
import rx.Subscription
import rx.internal.operators.OnSubscribeFromIterable
import rx.internal.operators.SingleDelay
import rx.internal.util.ScalarSynchronousObservable
import rx.schedulers.Schedulers

/**
 * Holds the list, paging count, selection and subscriptions of one screen; when constructed with a
 * null component nothing is injected, and any later access to an injected field throws
 * UninitializedPropertyAccessException.
 */
@InjectViewState
class VoicemailPresenter(component: MainComponent?) : BasePresenter<IVoicemailView>() {

    @Inject
    internal lateinit var voiceMailInteractor: IVoicemailsInteractor

    @Inject
    internal lateinit var contactsDataMapper: UiContactsDataMapper

    /**
     * Read only by getMoreVoicemails, so that paging is skipped while offline.
     */
    @Inject
    internal lateinit var networkUtils: INetworkUtils

    /**
     * updateServiceInfo resets its overrides on every call and then notifies it unless storage is
     * above 99 percent.
     */
    @Inject
    internal lateinit var appConfigRepository: IAppConfigRepository

    /**
     * Its call-blocking feature stream is paired with every loaded page, so each emission of that
     * stream re-runs the item mapping.
     */
    @Inject
    internal lateinit var featureCheckerInteractor: IFeatureCheckerInteractor

    @Inject
    internal lateinit var connectionStateService: IConnectionStateService

    val logger: ILogger by createLogger(
        AppSoftwareLevel.UI.Presenter,
        AppFeature.User.Calls.VoiceMail
    )

    /**
     * Replaced on each onLoadTranscription after the previous one is cancelled, so only the latest
     * request can write a transcription state.
     */
    private var transcriptionSubscription: Subscription? = null
    /**
     * Shared by updateVoicemails, which cancels it before starting a load, and getMoreVoicemails,
     * which only starts a page while it is done.
     */
    private var voicemailsSubscription: Subscription? = null
    private var contactSubscription: Subscription? = null
    /**
     * The RxJava 2 observer of the deferred voicemail stream; it is checked in onFirstViewAttach
     * so a second attach does not subscribe twice.
     */
    private var voicemailDisposable: LambdaObserver<Any?>? = null

    /**
     * Items chosen in multi-select mode; a non-empty list makes item taps toggle selection instead
     * of opening the voicemail.
     */
    val selectedItems: ArrayList<IVoicemailView.Item> = ArrayList()

    /**
     * The list last pushed to the view; loads replace it as a whole, deletes filter it, and read
     * and transcription changes mutate its items in place.
     */
    var voicemails: List<IVoicemailView.Item> = emptyList()
        private set
    /**
     * Stays -1 until the first load result; it is then both the paging bound and the limit used
     * when all loaded records are reloaded.
     */
    internal var totalVoicemailsCount = -1

    init {
        component?.let {
            it.inject(this)
            injected = true
        }
    }

    /**
     * Builds a user-scoped VOICEMAIL block entry, runs it on the io scheduler and shows REFRESHING
     * until it ends; on completion it reloads all loaded records so every item's isBlocked flag is
     * computed again.
     */
    fun blockNumber(phoneNumber: String) {
        subscribeSingle(
            voiceMailInteractor.blockNumber(
                BlockedPhoneNumber(
                    phoneNumber,
                    BlockedPhoneNumberType.VOICEMAIL,
                    BlockedPhoneNumberScope.USER
                )
            )
                .subscribeOn(RxSchedulers.io()),
            onSubscribe = { viewState.setLoadingViewStyle(IVoicemailView.LoadingViewStyle.REFRESHING) },
            onFinally = { viewState.setLoadingViewStyle(IVoicemailView.LoadingViewStyle.CONTENT) },
            onError = {
                logger.error(it, null)
                viewState.showToast(R.string.block_number_error_not_blocked)
            },
            onComplete = {
                updateOptionMenu()
                viewState.showToast(R.string.call_blocking_block_successful)
                updateVoicemails(IVoicemailView.LoadingViewStyle.CONTENT, true)
            }
        )
    }

    /**
     * Duplicates are removed first: three selected voicemails from two numbers ask to confirm 2
     * and issue two blockNumber calls, each of which reloads the list on its own.
     */
    fun blockSelectedNumbers() {
        val selectedDistinctItems = selectedItems
            .distinctBy { it.voicemail.phoneNumber }
        viewState.confirmBlockingNumber(selectedDistinctItems.size) {
            selectedDistinctItems.forEach { blockNumber(it.voicemail.phoneNumber) }
        }
    }

    /**
     * A success reloads from scratch (allRecords false gives limit -1) in BLOCK style; a failure
     * shows the deletion snackbar only for network errors, through handleError.
     */
    fun deleteAllReadVoicemails() {
        voiceMailInteractor.deleteAllRecordsWithReadStatus().subscribeWithDefaults(
            onSuccess = { updateVoicemails(IVoicemailView.LoadingViewStyle.BLOCK, false) },
            onFinally = { viewState.showProgress(false) },
            onError = {
                handleError(it) { viewState.showSnackWithOperationResult(IVoicemailView.ActionResult.DELETION_FAILURE) }
            }
        )
    }

    /**
     * Same flow as deleteAllReadVoicemails, only with every record deleted on the server.
     */
    fun deleteAllVoicemails() {
        voiceMailInteractor.deleteAllRecords().subscribeWithDefaults(
            onSuccess = {
                updateVoicemails(IVoicemailView.LoadingViewStyle.BLOCK, false)
            },
            onFinally = { viewState.showProgress(false) },
            onError = {
                handleError(it) { viewState.showSnackWithOperationResult(IVoicemailView.ActionResult.DELETION_FAILURE) }
            }
        )
    }

    /** The deleted voicemails leave the list, whereas deleting all records reloads it with BLOCK style. */
    fun deleteVoicemails(ids: IntArray) {
        // Filtering builds a new list, so the view gets a fresh reference, and the menu refresh
        // drops the delete actions once the list is empty.
        voiceMailInteractor.deleteRecords(ids).subscribeWithDefaults(
            onSuccess = {
                voicemails = voicemails.filterNot { it.voicemail.id in ids }
                viewState.setVoicemailList(voicemails)
                updateOptionMenu()
            },
            onFinally = { viewState.showProgress(false) },
            onError = {
                handleError(it) { viewState.showSnackWithOperationResult(IVoicemailView.ActionResult.DELETION_FAILURE) }
            }
        )
    }

    fun getMoreVoicemails() {
        // The isDone check keeps a page request from overlapping a load that is still running.
        if (networkUtils.isNetworkAvailable() && voicemailsSubscription.isDone()) {
            val currentVoicemailsSize = voicemails.size
            // With 20 shown and a total of 45 a page is fetched, and with 45 of 45 paging stops.
            // With 0 shown nothing happens, because the first page comes from updateVoicemails,
            // and while the total is -1 the range is empty.
            if (currentVoicemailsSize in 1..<totalVoicemailsCount) {
                // The current list is captured before the async load and passed on as contacts, so
                // the result holds the items already shown followed by the newly fetched page, and
                // it replaces voicemails.
                val currentVoicemails = voicemails
                voicemailsSubscription = voiceMailInteractor.getVoicemails(1, currentVoicemailsSize, true)
                    .subscribeOn(RxSchedulers.computation())
                    .flatMapObservable { records ->
                        featureCheckerInteractor.getCallBlockingFeature().map { records to it.isEnabled }
                    }.flatMap { (records, blockingEnabled) ->
                        applyCallBlockingRule(records, blockingEnabled, currentVoicemails)
                    }
                    .subscribeObservable(
                        onStartLoading = { viewState.setFooterProgressShown(true) },
                        onFinishLoading = { viewState.setFooterProgressShown(false) },
                        onResult = { (total, newVoicemails) ->
                            totalVoicemailsCount = total
                            voicemails = newVoicemails
                            updateOptionMenu()
                            viewState.setVoicemailList(newVoicemails)
                        }
                    )
            }
        }
    }

    /**
     * Picks one storage message from usagePercent; the bounds are strict, so 100 shows the error,
     * 85 the warning, and exactly 80 hides the message.
     */
    fun updateServiceInfo(info: VoicemailsServiceInfo) {
        appConfigRepository.resetOverrides()
        val usagePercent = info.usagePercent
        when {
            usagePercent > 99 -> {
                viewState.showSpaceErrorMessage()
            }
            usagePercent > 80 -> {
                appConfigRepository.notifyChanged()
                viewState.showSpaceWarningMessage()
            }
            else -> {
                appConfigRepository.notifyChanged()
                viewState.hideSpaceMessage()
            }
        }
        // The view gets the info in every branch, after the message has been chosen.
        viewState.onVoicemailServiceInfoUpdated(info)
    }

    /**
     * On success only the matching row is patched and redrawn; if a reload has meanwhile dropped
     * the voicemail, the row update is skipped but the menu still refreshes.
     */
    fun markVoicemailAsRead(voicemail: Voicemail, read: Boolean) {
        subscribeSingleSafe(
            voiceMailInteractor.updateRecordsWasRead(intArrayOf(voicemail.id), read),
            onError = { onError(it) },
            onSubscribe = { viewState.setLoadingViewStyle(IVoicemailView.LoadingViewStyle.REFRESHING) },
            onFinally = { viewState.setLoadingViewStyle(IVoicemailView.LoadingViewStyle.CONTENT) },
            onSuccess = {
                voicemails.firstOrNull { it.voicemail.id == voicemail.id }
                    ?.let { item -> item.voicemail.isRead = read; viewState.updateVoicemailItem(item) }
                updateOptionMenu()
            }
        )
    }

    /**
     * Ids missing from the current list are ignored; matching items are mutated in place and the
     * whole list is redrawn through updateVoicemailList.
     */
    fun markVoicemailsAsRead(ids: IntArray, read: Boolean) {
        voiceMailInteractor.updateRecordsWasRead(ids, read)
            .subscribeWithDefaults(
                onFinally = { viewState.showProgress(false) },
                onSuccess = {
                    voicemails.filter { it.voicemail.id in ids }.forEach { it.voicemail.isRead = read }
                    viewState.updateVoicemailList(voicemails)
                    updateOptionMenu()
                },
                onError = { onError(it) }
            )
    }

    /**
     * Every error is logged, but the callback runs only for NetworkError, so any other failure
     * shows no message; the CONTENT style is restored in both cases.
     */
    fun handleError(error: Throwable, onNetworkError: () -> Unit) {
        logger.error(error, null)
        if (error is RestApiUnexpectedResponse.NetworkError) {
            onNetworkError()
        }
        viewState.setLoadingViewStyle(IVoicemailView.LoadingViewStyle.CONTENT)
    }

    fun onError(error: Throwable) {
        handleError(error) { viewState.showSnackWithOperationResult(IVoicemailView.ActionResult.NETWORK_ERROR) }
    }

    /**
     * The item is looked up before the request, so if the voicemail is not in the list the
     * transcription is still stored on the voicemail but no row is redrawn. onFinally redraws the
     * row after both success and error.
     */
    fun onLoadTranscription(voicemail: Voicemail) {
        val currentVoicemail = voicemails
            .firstOrNull { it.voicemail.id == voicemail.id }
        transcriptionSubscription
            .unsubscribe()
        val transcriptionSingle = voiceMailInteractor.getVoicemailTranscription(voicemail)
        // Delivers the transcription result with a delay on the computation scheduler
        transcriptionSubscription = transcriptionSingle
            .delay(TRANSCRIPTION_DELAY_MS, TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribeWithDefaults(
                onSuccess = {
                    voicemail.transcription = it
                    currentVoicemail?.transcriptionState = TranscriptionState.Text.Short(it)
                },
                onFinally = {
                    currentVoicemail?.let { item -> viewState.updateVoicemailItem(item) }
                },
                onError = {
                    logger.error(it, null)
                    currentVoicemail?.transcriptionState = TranscriptionState.NoTranscription
                    viewState.showSnackWithOperationResult(IVoicemailView.ActionResult.NETWORK_ERROR)
                }
            )
    }

    /**
     * Unlike blockNumber, a failure here is not logged and a success shows no toast; the reload
     * with allRecords true recomputes the blocked flags.
     */
    fun unblockNumber(voicemail: Voicemail) {
        subscribeSingle(
            voiceMailInteractor.unblockNumber(BlockedPhoneNumber(voicemail.phoneNumber, BlockedPhoneNumberType.VOICEMAIL, BlockedPhoneNumberScope.USER))
                .subscribeOn(RxSchedulers.io()),
            onSubscribe = { viewState.setLoadingViewStyle(IVoicemailView.LoadingViewStyle.REFRESHING) },
            onFinally = { viewState.setLoadingViewStyle(IVoicemailView.LoadingViewStyle.CONTENT) },
            onError = { viewState.showToast(R.string.block_number_error_not_unblocked) },
            onComplete = {
                updateOptionMenu()
                updateVoicemails(IVoicemailView.LoadingViewStyle.CONTENT, true)
            }
        )
    }

    fun unblockSelectedNumbers() {
        // Numbers are deduplicated so each is unblocked once.
        val selectedDistinctItems = selectedItems.distinctBy { it.voicemail.phoneNumber }
        // flatMap runs the unblocks concurrently and toList waits for all of them, so one failure
        // fails the batch, shows the toast and skips the reload; progress is hidden and
        // multi-select left in both cases.
        Observable.from(selectedDistinctItems)
            .flatMap {
                voiceMailInteractor.unblockNumber(
                    BlockedPhoneNumber(
                        it.voicemail.phoneNumber,
                        BlockedPhoneNumberType.VOICEMAIL,
                        BlockedPhoneNumberScope.USER
                    )
                )
                    .toObservable<Unit>()
            }
            .toList()
            .subscribeOn(RxSchedulers.io())
            .subscribeObservable(
                onStartLoading = { viewState.showProgress(true) },
                onError = {
                    logger.error(it, null)
                    viewState.showToast(R.string.block_number_error_not_unblocked)
                },
                onCompleted = {
                    updateVoicemails(IVoicemailView.LoadingViewStyle.CONTENT, true)
                },
                onFinishLoading = { viewState.showProgress(false); viewState.setMultiSelectMode(false) }
            )
    }

    /**
     * While items are selected a tap selects or unselects the item; otherwise it opens the
     * voicemail, whose transcription loads and which is marked read.
     */
    fun onItemClick(item: IVoicemailView.Item) {
        if (selectedItems.isNotEmpty()) {
            // Matching by voicemail id rather than item identity keeps a reloaded copy of an item
            // from being added as a second entry.
            if (selectedItems.any { it.voicemail.id == item.voicemail.id }) {
                unselectedItem(item)
            } else {
                selectedItems.add(item)
                updateMultiSelectActions(selectedItems)
            }
        } else {
            onLoadTranscription(item.voicemail)
            // The read request is sent only for unread voicemails, so reopening a read one makes
            // no server call.
            if (!item.voicemail.isRead) markVoicemailAsRead(item.voicemail, true)
        }
    }

    fun unselectedItem(item: IVoicemailView.Item) {
        // Removes only the selected item with the same voicemail id.
        selectedItems.removeIf { it.voicemail.id == item.voicemail.id }
        // Removing the last selection leaves multi-select mode.
        if (selectedItems.isEmpty()) {
            viewState.setMultiSelectMode(false)
            viewState.hideMultiSelectActions()
        } else {
            updateMultiSelectActions(selectedItems)
        }
    }

    /**
     * Callers only pass a non-empty selection. For example, two read and blockable items, one
     * blocked and one not, give MARK_ALL_AS_UNREAD and REPORT_AS_SPAM, but not CALL (size 2) and
     * neither BLOCK nor UNBLOCK; a mix of read and unread gives neither mark action.
     */
    fun updateMultiSelectActions(selectedItems: ArrayList<IVoicemailView.Item>) {
        val actions = mutableSetOf<IVoicemailView.MultiSelectAction>()
        val records = selectedItems.map { it.voicemail }
        if (records.isSingleCallable()) {
            actions.add(IVoicemailView.MultiSelectAction.CALL)
        }
        if (records.all { it.isRead }) {
            actions.add(IVoicemailView.MultiSelectAction.MARK_ALL_AS_UNREAD)
        }
        if (records.none { it.isRead }) {
            actions.add(IVoicemailView.MultiSelectAction.MARK_ALL_AS_READ)
        }
        if (selectedItems.all { it.isBlocked && it.isBlockable }) {
            actions.add(IVoicemailView.MultiSelectAction.UNBLOCK)
        }
        if (selectedItems.all { !it.isBlocked && it.isBlockable }) {
            actions.add(IVoicemailView.MultiSelectAction.BLOCK)
        }
        if (selectedItems.all { it.isBlockable }) {
            actions.add(IVoicemailView.MultiSelectAction.REPORT_AS_SPAM)
        }
        viewState.showMultiSelectActions(actions, records.size)
    }

    fun updateVoicemails(loadingViewStyle: IVoicemailView.LoadingViewStyle, allRecords: Boolean) {
        // limit -1 is passed when allRecords is false, and also when it is true but no total has
        // been loaded yet.
        val limit = if (allRecords) {
            totalVoicemailsCount
        } else {
            -1
        }
        // Cancelling first means only the latest load writes voicemails; the empty contact list
        // makes the result a fresh list starting at offset 0.
        voicemailsSubscription.unsubscribe()
        voicemailsSubscription = voiceMailInteractor.getVoicemails(0, limit, true)
            .subscribeOn(RxSchedulers.computation())
            .flatMapObservable { records ->
                featureCheckerInteractor.getCallBlockingFeature().map { records to it.isEnabled }
            }.flatMap { (records, blockingEnabled) ->
                applyCallBlockingRule(records, blockingEnabled, emptyList())
            }
            .subscribeObservable(
                onFinishLoading = {
                    viewState.setFooterProgressShown(false)
                },
                onStartLoading = { viewState.setLoadingViewStyle(loadingViewStyle) },
                onResult = { (total, newVoicemails) ->
                    totalVoicemailsCount = total
                    voicemails = newVoicemails
                    updateOptionMenu()
                    viewState.setVoicemailList(newVoicemails)
                    // The stream follows the call-blocking feature and never ends: the list loaded ends the loading style.
                    viewState.setLoadingViewStyle(IVoicemailView.LoadingViewStyle.CONTENT)
                }
            )
    }

    /**
     * Called on the caller's thread, and getVoicemailsCount is read synchronously; an empty list
     * sends an empty set, which clears the menu.
     */
    private fun updateOptionMenu() {
        val unreadCount = voiceMailInteractor.getVoicemailsCount()
        val actions = mutableSetOf<IVoicemailView.OptionMenuAction>()
        if (voicemails.isNotEmpty()) {
            actions.add(IVoicemailView.OptionMenuAction.DELETE_ALL_READ)
            actions.add(IVoicemailView.OptionMenuAction.DELETE_ALL)
            if (unreadCount > 0) {
                actions.add(IVoicemailView.OptionMenuAction.MARK_ALL_AS_READ)
            } else {
                actions.add(IVoicemailView.OptionMenuAction.MARK_ALL_AS_UNREAD)
            }
        }
        viewState.updateOptionMenu(actions)
    }

    /**
     * Cancels every held subscription and the RxJava 2 observer, then drops the list and the
     * selection.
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
        // Whether the fetch succeeds or fails, onFinally applies the cached service info, which
        // the fetch presumably refreshes.
        voiceMailInteractor
            .getVoicemailsServiceInfo()
            .subscribeWithDefaults(
                onError = {
                    logger.error(it, null)
                    viewState.showSnackWithOperationResult(IVoicemailView.ActionResult.NETWORK_ERROR)
                },
                onFinally = {
                    updateServiceInfo(voiceMailInteractor.getCachedVoicemailsServiceInfo())
                }
            )

        // A live observer from an earlier attach is kept rather than replaced.
        if (voicemailDisposable.isNullOrDisposed()) {
            val voicemailsObservable = voiceMailInteractor
                .getVoicemailsDeferred()
                .subscribeOn(Rx2Schedulers.io())
                .observeOn(Rx2Schedulers.computation())
                .map { voicemails ->
                    voicemails
                }
                .observeOn(AndroidSchedulers.mainThread())
                .map { records ->
                    records.also {
                        // This side effect runs on the main thread and pushes the list through
                        // onVoicemailsStateUpdate before the observer's onNext refreshes the menu.
                        onVoicemailsStateUpdate(IVoicemailsInteractor.VoicemailsState.success(it))
                    }
                }
            // The arguments are onNext, onError, onComplete and onSubscribe; completion and
            // subscription do nothing.
            val observer = LambdaObserver<Any?>(
                { updateOptionMenu() },
                {
                    // A stream error becomes an error state, which shows the network snackbar.
                    val state = IVoicemailsInteractor.VoicemailsState.error(it.message)
                    onVoicemailsStateUpdate(state)
                },
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
            voicemailsObservable.subscribe(observer)
            // The observer is registered with addDisposable and also kept, so the guard above can
            // check whether it is disposed.
            addDisposable(observer)
            voicemailDisposable = observer
        }

        // The cached info is applied at once, so storage messages appear before the network fetch
        // returns.
        updateServiceInfo(voiceMailInteractor.getCachedVoicemailsServiceInfo())
    }

    private fun applyCallBlockingRule(
        records: VoicemailRecords,
        blockingEnabled: Boolean,
        contacts: List<IVoicemailView.Item>
    ): Observable<Pair<Int, List<IVoicemailView.Item>>> {
        // Looks up one normalized number: any first result marks the item blocked, and a lookup
        // error yields an unblocked item with no contact instead of failing the page.
        fun matchContactByPhone(voicemail: Voicemail): Observable<IVoicemailView.Item> = (
            voiceMailInteractor.getBlockedNumbersFiltered(listOfNotNull(PhoneUtils.normalizePhoneNumber(voicemail.phoneNumber)))
                .first().toSingle().map { it.isNotEmpty() }
                .map { isBlocked ->
                    IVoicemailView.Item(
                        voicemail,
                        voicemail.fromContact?.let { contactsDataMapper.toUiContact(it) },
                        isBlocked,
                        blockingEnabled
                    )
                }
                .onErrorReturn { IVoicemailView.Item(voicemail, null, false, blockingEnabled) }
        ).toObservable()

        // concatMap keeps server order; the page items are appended after the contacts items
        // already shown, and the pair carries the server's total.
        return Observable.from(records.items)
            .concatMap { matchContactByPhone(it) }.toList()
            .map { records.total to it }
            .observeOn(RxSchedulers.io())
            .flatMap { (total, fetchedItems) ->
                val items = contacts + fetchedItems
                // With call blocking enabled, items are marked by the blocked numbers known to the interactor
                val itemsObservable = if (blockingEnabled) {
                    // Numbers that fail to normalize are left out of the query, and numbers that
                    // share a normal form are queried once.
                    val phoneNumbers = items
                        .mapNotNull { PhoneUtils.normalizePhoneNumber(it.voicemail.phoneNumber) }
                        .distinct()
                    // The flags are recomputed for every item, old ones included, on each emission
                    // of the blocked-number stream, and each emission re-emits the same item list.
                    voiceMailInteractor.getBlockedNumbersFiltered(phoneNumbers)
                        .doOnNext { blockedNumbers ->
                            items.forEach { item ->
                                item.isBlocked =
                                    PhoneUtils.normalizePhoneNumber(item.voicemail.phoneNumber) in blockedNumbers
                            }
                        }
                        .map { items }
                } else {
                    // With blocking disabled the items are emitted once, keeping the flags set by
                    // matchContactByPhone.
                    ScalarSynchronousObservable.create(items)
                }
                itemsObservable.map { total to it }
            }
    }

    /**
     * Items built here carry no contact and are not marked blocked, unlike those from
     * applyCallBlockingRule, until the next reload.
     */
    private fun onVoicemailsStateUpdate(state: IVoicemailsInteractor.VoicemailsState) {
        if (state.errorMessage != null) {
            viewState.showSnackWithOperationResult(IVoicemailView.ActionResult.NETWORK_ERROR)
        } else {
            viewState.updateVoicemailList(state.voicemails.map { IVoicemailView.Item(it, null, false) })
        }
    }

    companion object {
        /**
         * The wait before a transcription result is applied in onLoadTranscription.
         */
        private const val TRANSCRIPTION_DELAY_MS = 300L

        /** Whether the selection is one voicemail whose sender can be called back. */
        fun canCallSender(voicemails: List<Voicemail>) = voicemails.isSingleCallable()

        /**
         * size == 1 makes any() test the single voicemail, so two voicemails with valid numbers
         * still return false.
         */
        private fun List<Voicemail>.isSingleCallable(): Boolean = size == 1 && any { PhoneUtils.isValidNumber(it.phoneNumber) }
    }
}
