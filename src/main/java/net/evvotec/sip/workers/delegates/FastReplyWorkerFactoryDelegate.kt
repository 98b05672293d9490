/*
 * Builds FastReplyWorker for the shared worker factory. It passes the worker the fast reply
 * interactor, notification builder and analytics that the user component injects into this
 * delegate the first time a worker is requested while a session exists.
 */
package net.evvotec.sip.workers.delegates

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import net.evvotec.sip.authentication.data.workers.delegate.IWorkerFactoryDelegate
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper
import net.evvotec.sip.domain.interactors.messaging.IFastReplyInteractor
import net.evvotec.sip.domain.repository.notifications.IInfoNotificationsBuilder
import net.evvotec.sip.ui.service.messaging.FastReplyWorker
import net.evvotec.sip.workers.EmptyWorker
import javax.inject.Inject

class FastReplyWorkerFactoryDelegate @Inject constructor(
    private val userSessionManager: UserSessionManager
) : IWorkerFactoryDelegate {

    /**
     * Serves as the flag for completed injection: only this field is tested, and
     * infoNotificationsMapper and workerAnalytics are expected to be set together with it.
     */
    @Inject
    lateinit var fastReplyInteractor: IFastReplyInteractor

    @Inject
    lateinit var infoNotificationsMapper: IInfoNotificationsBuilder

    @Inject
    lateinit var workerAnalytics: WorkerAnalyticsHelper

    override fun getWorkerClassName() = FastReplyWorker::class.java.name

    override fun createWorker(
        appContext: Context,
        workerParameters: WorkerParameters
    ): ListenableWorker {
        // User-scoped dependencies are injected only once a user session is active
        if (userSessionManager.checkSession() && !this::fastReplyInteractor.isInitialized) {
            userSessionManager.getUserComponent()?.injectFastReplyWorkerFactoryDelegate(this)
        }
        // Without a session or user component the work gets an EmptyWorker; after injection every
        // later call reuses the same fields.
        return if (this::fastReplyInteractor.isInitialized) {
            FastReplyWorker(
                appContext,
                workerParameters,
                fastReplyInteractor,
                infoNotificationsMapper,
                workerAnalytics
            )
        } else {
            EmptyWorker(appContext, workerParameters)
        }
    }

}
