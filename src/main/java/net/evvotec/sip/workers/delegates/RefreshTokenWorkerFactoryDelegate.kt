/*
 * Creates RefreshTokenWorker instances and hands each one the token provider, refresh repository,
 * WorkManager and analytics helper that the user-scoped component injects into this delegate.
 * Injection is tried only while checkSession() is true and refreshTokenRepository is unset. The
 * same field then decides between the real worker and an EmptyWorker. Injected values stay on this
 * instance, so later calls reuse them without another session check.
 */
package net.evvotec.sip.workers.delegates

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import javax.inject.Inject
import net.evvotec.sip.authentication.data.datasource.storages.cache.ITokenProvider
import net.evvotec.sip.authentication.data.repository.auth.IRefreshTokenRepository
import net.evvotec.sip.authentication.data.workers.delegate.IWorkerFactoryDelegate
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper
import net.evvotec.sip.workers.EmptyWorker
import net.evvotec.sip.workers.RefreshTokenWorker

class RefreshTokenWorkerFactoryDelegate(
    private val userSessionManager: UserSessionManager
) : IWorkerFactoryDelegate {
    @Inject
    lateinit var tokenProvider: ITokenProvider

    @Inject
    lateinit var refreshTokenRepository: IRefreshTokenRepository

    @Inject
    lateinit var workManager: WorkManager

    @Inject
    lateinit var workerAnalytics: WorkerAnalyticsHelper

    override fun getWorkerClassName(): String {
        return RefreshTokenWorker::class.java.name
    }

    override fun createWorker(
        appContext: Context,
        workerParameters: WorkerParameters
    ): ListenableWorker {
        // Dependencies come from the user component, so they exist only within a user session
        if (userSessionManager.checkSession() && !::refreshTokenRepository.isInitialized) {
            // If getUserComponent() returns null, the call is skipped, the repository stays unset
            // and the method falls through to EmptyWorker.
            userSessionManager.getUserComponent()?.injectRefreshTokenWorkerFactoryDelegate(this)
        }

        // Only this one field is tested; the other three injected fields are passed to the worker
        // without their own check.
        return if (::refreshTokenRepository.isInitialized) {
            RefreshTokenWorker(
                appContext,
                workerParameters,
                tokenProvider,
                refreshTokenRepository,
                workManager,
                workerAnalytics,
            )
        } else {
            EmptyWorker(appContext, workerParameters)
        }
    }
}
