/*
 * Turns typed queries into call-history searches. onFirstViewAttach subscribes to
 * searchQuerySubject, waits for a 300 ms pause in typing, then asks the repository for up to 50
 * matching records. Each result goes to the view together with the no-result flag. Queries pushed
 * before the first attach are lost, because a PublishSubject keeps nothing for later subscribers.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.domain.repository.call.ICallHistoryRepository
import net.evvotec.sip.ui.mvp.views.ISearchCallBlockingView
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * Searches the call history for numbers to block: each typed query (after a short pause) asks the
 * history for matching calls; a failed search shows no results.
 */
@InjectViewState
class SearchCallBlockingPresenter(component: ProfileComponent?) : BasePresenter<ISearchCallBlockingView>() {

    @Inject
    lateinit var callHistoryRepository: ICallHistoryRepository

    /**
     * The view pushes each query text here; there is no initial value.
     */
    val searchQuerySubject: PublishSubject<String> = PublishSubject.create()

    /**
     * Public so PresenterFinallyAction with kind 4 can dispose it; onDestroy disposes it as well.
     */
    var searchDisposable: Disposable? = null

    private val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Calls)

    init {
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    override fun onFirstViewAttach() {
        if (!injected) return
        // switchMapSingle drops a search that is still running when a newer query arrives, so an
        // older answer never replaces a newer one.
        searchDisposable = searchQuerySubject
            .debounce(SEARCH_DELAY_MS, TimeUnit.MILLISECONDS)
            .switchMapSingle { query ->
                callHistoryRepository.requestCallHistory(SEARCH_LIMIT, null, query)
                    .map { it.toList() }
                    .onErrorReturn {
                        // Errors become an empty list so the stream keeps going; subscribe has no
                        // error handler, so an error reaching it would end searching.
                        logger.error(it, null)
                        emptyList<CallLogRecord>()
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { records ->
                viewState.showSearchResults(records)
                // Runs after every search, so an empty result, failed or not, shows the no-result
                // state.
                viewState.showNoResult(records.isEmpty())
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxExtensions.safeDispose(searchDisposable)
    }

    companion object {
        private const val SEARCH_DELAY_MS = 300L
        private const val SEARCH_LIMIT = 50
    }
}
