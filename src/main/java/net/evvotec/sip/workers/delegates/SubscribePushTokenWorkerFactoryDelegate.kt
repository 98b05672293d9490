/*
 * Creates SubscribePushTokenWorker instances from two kinds of dependencies. globalStorage and
 * pushTokenRepository arrive through the constructor as non-null values. The push repository, app
 * config repository, WorkManager and analytics helper are injected from the user-scoped component.
 * Injection is tried only when checkSession() is true and pushRepository is unset, and the same
 * field then decides between the real worker and an EmptyWorker. Fields once injected are kept on
 * this instance for later calls.
 */
package net.evvotec.sip.workers.delegates

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import javax.inject.Inject
import net.evvotec.sip.authentication.data.workers.delegate.IWorkerFactoryDelegate
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.settings.IPushRepository
import net.evvotec.sip.domain.repository.settings.IPushTokenRepository
import net.evvotec.sip.gcm.SubscribePushTokenWorker
import net.evvotec.sip.workers.EmptyWorker

class SubscribePushTokenWorkerFactoryDelegate(
    private val userSessionManager: UserSessionManager,
    private val globalStorage: IGlobalStorage,
    private val pushTokenRepository: IPushTokenRepository
) : IWorkerFactoryDelegate {
    @Inject
    lateinit var pushRepository: IPushRepository

    @Inject
    lateinit var appConfigRepository: IAppConfigRepository

    @Inject
    lateinit var workManager: WorkManager

    @Inject
    lateinit var workerAnalytics: WorkerAnalyticsHelper

    override fun getWorkerClassName(): String {
        return SubscribePushTokenWorker::class.java.name
    }

    override fun createWorker(
        appContext: Context,
        workerParameters: WorkerParameters
    ): ListenableWorker {
        // Dependencies come from the user component, so they exist only within a user session
        if (userSessionManager.checkSession() && !::pushRepository.isInitialized) {
            // When getUserComponent() yields null, the safe call skips injection, which leaves
            // pushRepository unset and sends the method to the EmptyWorker branch.
            userSessionManager.getUserComponent()
                ?.injectSubscribePushTokenWorkerFactoryDelegate(
                    this
                )
        }

        // Only pushRepository is tested; the three other injected fields are passed on without
        // their own checks, and the constructor values need none.
        return if (::pushRepository.isInitialized) {
            SubscribePushTokenWorker(
                appContext,
                workerParameters,
                globalStorage,
                pushTokenRepository,
                pushRepository,
                appConfigRepository,
                workManager,
                workerAnalytics,
            )
        } else {
            EmptyWorker(appContext, workerParameters)
        }
    }
}
