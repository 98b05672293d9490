/*
 * Builds AgentKeepAliveWorker for the shared worker factory. Its repository and analytics come
 * from the user component, which injects them into this delegate's fields the first time a worker
 * is requested during an active session.
 */
package net.evvotec.sip.workers.delegates

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import net.evvotec.sip.authentication.data.workers.delegate.IWorkerFactoryDelegate
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper
import net.evvotec.sip.domain.repository.teleagent.ITeleAgentKeepAliveRepository
import net.evvotec.sip.workers.AgentKeepAliveWorker
import net.evvotec.sip.workers.EmptyWorker
import javax.inject.Inject

class AgentKeepAliveWorkerFactoryDelegate @Inject constructor(
    private val userSessionManager: UserSessionManager,
) : IWorkerFactoryDelegate {

    /**
     * Field-injected rather than constructor-injected. Whether it is initialized is the only test
     * of whether injection has happened, and workerAnalytics is expected to be filled by the same
     * call.
     */
    @Inject
    lateinit var agentKeepAliveRepository: ITeleAgentKeepAliveRepository
    @Inject
    lateinit var workerAnalytics: WorkerAnalyticsHelper

    override fun getWorkerClassName() = AgentKeepAliveWorker::class.java.name

    override fun createWorker(
        appContext: Context,
        workerParameters: WorkerParameters
    ): ListenableWorker {
        // User-scoped dependencies are injected only once a user session is active
        if (userSessionManager.checkSession() && !this::agentKeepAliveRepository.isInitialized) {
            userSessionManager.getUserComponent()?.injectAgentKeepAliveWorkerFactoryDelegate(this)
        }
        // With no session or no user component, the work gets an EmptyWorker; once injected, later
        // calls skip injection and reuse these fields.
        return if (this::agentKeepAliveRepository.isInitialized) {
            AgentKeepAliveWorker(
                appContext,
                workerParameters,
                agentKeepAliveRepository,
                workerAnalytics
            )
        } else {
            EmptyWorker(appContext, workerParameters)
        }
    }

}
