/*
 * Drives the blocked numbers screen from onFirstViewAttach. It subscribes to the call-blocking
 * feature to enable or disable actions, shows the local list and starts a server refresh. Each
 * successful refresh, block or unblock re-reads the local list through showLocalNumbers, which
 * hands it to showNumbers to fill the screen. Block and unblock both go through changeBlocking,
 * which makes one repository call per number in sequence. Work is kept in the base presenter's
 * disposables, except the RxJava 1 feature subscription, which this class ends itself.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor
import net.evvotec.sip.domain.model.block.BlockedPhoneNumber
import net.evvotec.sip.domain.model.block.BlockedPhoneNumberScope
import net.evvotec.sip.domain.model.block.BlockedPhoneNumberType
import net.evvotec.sip.domain.repository.block.IBlockedNumberRepository
import net.evvotec.sip.ui.mvp.model.callblocking.CallBlockingUi
import net.evvotec.sip.ui.mvp.views.ICallBlockingsView
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger
import net.evvotec.sipdata.utils.phone.PhoneUtils
import rx.Subscription

/**
 * The user's blocked numbers: the local list shown as it changes, refreshed from the server, and
 * numbers blocked and unblocked through the repository. Blocking and unblocking are allowed only
 * while the call-blocking feature is on.
 */
@InjectViewState
class CallBlockingsPresenter(component: ProfileComponent?) : BasePresenter<ICallBlockingsView>() {

    private val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Profile)

    @Inject
    lateinit var blockedNumberRepository: IBlockedNumberRepository

    @Inject
    lateinit var featureCheckerInteractor: IFeatureCheckerInteractor

    /**
     * This subscription is never added to the base presenter's subscriptions, so only the
     * onDestroy override below unsubscribes it.
     */
    private var featureSubscription: Subscription? = null

    init {
        // With a null component the lateinit fields stay unset and injected stays false.
        component?.let {
            it.inject(this)
            injected = true
        }
    }

    override fun onFirstViewAttach() {
        // Without injection, touching the lateinit repository or interactor would throw, so
        // nothing starts.
        if (!injected) return
        featureSubscription = featureCheckerInteractor.getCallBlockingFeature()
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ feature -> viewState.setActionsEnabled(feature.isEnabled) }) { error ->
                logger.error(error, null)
                // A failing feature stream leaves the block and unblock actions disabled.
                viewState.setActionsEnabled(false)
            }
        // Cached numbers are shown before the server refresh below finishes.
        showLocalNumbers()
        loadCallBlockings(needUpdateProgress = true)
    }

    /** The local list is read once per call: after each refresh and change it is read again. */
    private fun showLocalNumbers() {
        blockedNumberRepository.observeLocalBlockedPhoneNumbers()
            .subscribeOn(Rx2Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::showNumbers) { error -> logger.error(error, null) }
            .let(::addDisposable)
    }

    /** The progress is left to the swipe spinner when needUpdateProgress is false. */
    fun loadCallBlockings(needUpdateProgress: Boolean) {
        // On completion the local list is read again through showLocalNumbers; on failure only a
        // toast is shown.
        blockedNumberRepository.updateBlockedPhoneNumbers()
            .subscribeOn(Rx2Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { if (needUpdateProgress) viewState.showProgress(true) }
            .doFinally {
                // Both indicators are cleared on success and on error, even when
                // showProgress(true) was never called.
                viewState.showProgress(false)
                viewState.updateRefreshingState(false)
            }
            .subscribe(::showLocalNumbers) { error ->
                logger.error(error, null)
                viewState.showToast(R.string.call_blocking_load_error)
            }
            .let(::addDisposable)
    }

    fun blockNumber(phoneNumber: String) {
        // The number is trimmed and stripped of separators by PhoneUtils; only an empty result is
        // rejected here.
        val number = PhoneUtils.getNumberWithoutSeparators(phoneNumber.trim())
        if (number.isEmpty()) {
            viewState.showToast(R.string.error_label_phone_empty)
            return
        }
        // Nothing more is done after blocking; the success path of changeBlocking already re-reads
        // the list.
        changeBlocking(listOf(number), block = true) { }
    }

    /** After unblocking, the undo offered blocks the same numbers again. */
    fun unblockNumbers(phoneNumbers: List<String>) {
        // This block runs only after every number was unblocked; on error neither the action mode
        // nor the undo is touched.
        changeBlocking(phoneNumbers, block = false) {
            viewState.stopActionMode()
            viewState.showUndoAction { changeBlocking(phoneNumbers, block = true) { } }
        }
    }

    internal fun changeBlocking(phoneNumbers: List<String>, block: Boolean, onDone: () -> Unit) {
        // concat runs the calls one after another. The first error stops the rest, and numbers
        // already changed stay changed. An empty list completes at once.
        Completable.concat(phoneNumbers.map { number ->
            val blocked = BlockedPhoneNumber(number, BlockedPhoneNumberType.FULL, BlockedPhoneNumberScope.USER)
            // Blocking and unblocking both use a FULL number of USER scope, so an unblock matches
            // what blockNumber created.
            if (block) blockedNumberRepository.blockPhoneNumber(blocked) else blockedNumberRepository.unblockPhoneNumber(blocked)
        })
            .subscribeOn(Rx2Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                viewState.showProgress(true)
                // The list stays disabled until doFinally re-enables it on either outcome.
                viewState.setListEnabled(false)
            }
            .doFinally {
                viewState.showProgress(false)
                viewState.setListEnabled(true)
            }
            .subscribe({ showLocalNumbers(); onDone() }) { error ->
                logger.error(error, null)
                // The error text follows the direction of the change, blocking or unblocking.
                viewState.showToast(
                    if (block) R.string.block_number_error_not_blocked else R.string.block_number_error_not_unblocked
                )
            }
            .let(::addDisposable)
    }

    /** The pull-to-refresh spinner follows loading. */
    fun setLoading(loading: Boolean) = viewState.updateRefreshingState(loading)

    private fun showNumbers(numbers: List<BlockedPhoneNumber>) {
        // Rows keep the repository's order. Each row holds the raw number and its formatted form.
        val items = numbers.map {
            CallBlockingUi.BlockedPhoneNumberUi(it.phoneNumber, PhoneUtils.formatPhoneNumber(it.phoneNumber), it.phoneNumber, null)
        }
        viewState.showList(items)
        // An empty list shows the empty state and hides the search menu and header hint; a
        // non-empty list does the reverse.
        viewState.showEmptyState(items.isEmpty())
        viewState.showSearchMenu(items.isNotEmpty())
        viewState.showHeaderHint(items.isNotEmpty())
    }

    override fun onDestroy() {
        super.onDestroy()
        // super.onDestroy has already disposed the base presenter's work; the feature subscription
        // is ended separately here.
        featureSubscription?.unsubscribe()
    }
}
