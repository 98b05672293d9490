/*
 * Runs background token refresh for a user session only while the refresh-token feature is on.
 * startRefreshingTokens follows the feature flag; each time it turns on, it watches six token
 * scopes and hands the first refreshable token of each to RefreshTokenWorker. Turning the flag
 * off, or calling stop, disposes that token watch and cancels the queued work for every scope. The
 * feature subscription and the token watch are the state these methods share, and stop also ends
 * the feature subscription.
 */
package net.evvotec.sip.domain.interactors.refreshtoken

import androidx.work.WorkManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import net.evvotec.sip.authentication.data.datasource.storages.cache.ITokenProvider
import net.evvotec.sip.authentication.domain.interactors.refreshtoken.IRefreshTokensInteractor
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.repository.features.IFeaturesRepository
import net.evvotec.sip.utils.extensions.isNullOrUnsubscribed
import net.evvotec.sip.utils.extensions.safeDispose
import net.evvotec.sip.utils.extensions.safeUnsubscribe
import net.evvotec.sip.workers.RefreshTokenWorker
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.supportLogger
import rx.Subscription

@UserScope
class RefreshTokensInteractor(
    private val workManager: WorkManager,
    private val tokenProvider: ITokenProvider,
    private val featuresRepository: IFeaturesRepository
) : IRefreshTokensInteractor {

    /**
     * Feature-flag subscription; it uses RxJava 1 types, while the token watch uses RxJava 2.
     */
    private var refreshSubscription: Subscription? = null
    private val logger: ILogger by supportLogger(AppSoftwareLevel.Domain, AppFeature.User.Session)

    /**
     * Token watch for the current enabled period, replaced each time the flag turns on.
     */
    private var workersObserver: Disposable? = null

    override fun stop() {
        refreshSubscription.safeUnsubscribe()

        workersObserver.safeDispose()

        cancelRefreshWorkers()
    }

    override fun startRefreshingTokens() {
        // Repeated calls do not add a second feature subscription; after stop, a call subscribes
        // again.
        if (refreshSubscription.isNullOrUnsubscribed()) {
            // With distinctUntilChanged, only changes of the flag act, so true followed by true
            // does not rebuild the watch.
            refreshSubscription = featuresRepository.getFeature("features.refreshToken")
                .map { it.isEnabled }
                .distinctUntilChanged()
                .subscribe(
                    { enabled ->
                        if (enabled) {
                            // The old watch is disposed first so two watches never enqueue work at
                            // the same time.
                            workersObserver.safeDispose()
                            // For every scope, enqueue a refresh worker once its first refreshable token appears
                            workersObserver =
                                Observable.fromIterable(
                                    listOf(
                                        "scope.ips", "scope.sts", "scope.api",
                                        "scope.voice", "scope.firebird", "scope.callforwarding"
                                    )
                                )
                                    .flatMap { type ->
                                        tokenProvider.tokenUpdates(type)
                                            .filter { it.isPresent && it.get().isRefreshable() }
                                            .distinctUntilChanged()
                                            .take(1)
                                            .map { applicationToken -> applicationToken.get() }
                                    }
                                    .subscribe(
                                        {
                                            // Because of take(1) per scope, each enabled period
                                            // enqueues at most six refreshes, one per scope.
                                            RefreshTokenWorker.enqueueTokenRefresh(
                                                workManager, it
                                            )
                                        },
                                        { logger.error(it, null) }
                                    )
                        } else {
                            // Turning the flag off disposes the watch and cancels queued work.
                            cancelRefreshWorkers()
                        }
                    },
                    { logger.error(it, null) }
                )
        }
    }

    fun cancelRefreshWorkers() {
        workersObserver.safeDispose()
        // Each cancel uses a unique name built from the scope, for example
        // "workForRefreshingTokenWithType_scope.api".
        listOf(
            "scope.ips", "scope.sts", "scope.api",
            "scope.voice", "scope.firebird", "scope.callforwarding"
        ).forEach { tokenType ->
            workManager.cancelUniqueWork("workForRefreshingTokenWithType_$tokenType")
        }
    }
}
