/*
 * Creates RefreshSipConfigWorker instances from the configuration repository and analytics helper
 * that the user-scoped component held by UserSessionManager injects. Injection is tried only while
 * checkSession() reports a session and the repository is still unset. A later check of that same
 * field picks either the real worker or an EmptyWorker. Once set, the fields stay on this instance
 * and later calls reuse them without another session check.
 */
package net.evvotec.sip.workers.delegates

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import javax.inject.Inject
import net.evvotec.sip.authentication.data.workers.delegate.IWorkerFactoryDelegate
import net.evvotec.sip.data.datasource.sip.RefreshSipConfigWorker
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository
import net.evvotec.sip.workers.EmptyWorker

class RefreshSipConfigWorkerFactoryDelegate(
    private val userSessionManager: UserSessionManager
) : IWorkerFactoryDelegate {
    @Inject
    lateinit var configurationRepository: IConfigurationRepository

    @Inject
    lateinit var workerAnalytics: WorkerAnalyticsHelper

    override fun getWorkerClassName(): String {
        return RefreshSipConfigWorker::class.java.name
    }

    override fun createWorker(
        appContext: Context,
        workerParameters: WorkerParameters
    ): ListenableWorker {
        // Dependencies come from the user component, so they exist only within a user session
        if (userSessionManager.checkSession() && !::configurationRepository.isInitialized) {
            // A null user component makes this safe call do nothing, so the repository stays unset
            // and the EmptyWorker branch is taken.
            userSessionManager.getUserComponent()?.injectRefreshSipConfigWorkerFactoryDelegate(
                this
            )
        }

        return if (::configurationRepository.isInitialized) {
            RefreshSipConfigWorker(
                appContext,
                workerParameters,
                configurationRepository,
                workerAnalytics
            )
        } else {
            EmptyWorker(appContext, workerParameters)
        }
    }
}
