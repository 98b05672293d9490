/*
 * Builds GetBlockedPhoneNumbersWorker for the shared worker factory. The blocked number repository
 * and analytics are injected into this delegate's fields by the user component on the first
 * request made during an active session.
 */
package net.evvotec.sip.workers.delegates

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import net.evvotec.sip.authentication.data.workers.delegate.IWorkerFactoryDelegate
import net.evvotec.sip.data.datasource.sip.GetBlockedPhoneNumbersWorker
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper
import net.evvotec.sip.domain.repository.block.IBlockedNumberRepository
import net.evvotec.sip.workers.EmptyWorker
import javax.inject.Inject

class GetBlockedPhoneNumbersWorkerFactoryDelegate @Inject constructor(
    private val userSessionManager: UserSessionManager
) : IWorkerFactoryDelegate {

    /**
     * Only this field is tested for completed injection; workerAnalytics is expected to arrive in
     * the same call.
     */
    @Inject
    lateinit var blockedNumberRepository: IBlockedNumberRepository

    @Inject
    lateinit var workerAnalytics: WorkerAnalyticsHelper

    override fun getWorkerClassName() = GetBlockedPhoneNumbersWorker::class.java.name

    override fun createWorker(
        appContext: Context,
        workerParameters: WorkerParameters
    ): ListenableWorker {
        // User-scoped dependencies are injected only once a user session is active
        if (userSessionManager.checkSession() && !this::blockedNumberRepository.isInitialized) {
            userSessionManager.getUserComponent()
                ?.injectGetBlockedPhoneNumbersWorkerFactoryDelegate(this)
        }
        // No session or no user component means the work gets an EmptyWorker; after injection,
        // later calls skip it and reuse these fields.
        return if (this::blockedNumberRepository.isInitialized) {
            GetBlockedPhoneNumbersWorker(
                appContext,
                workerParameters,
                blockedNumberRepository,
                workerAnalytics
            )
        } else {
            EmptyWorker(appContext, workerParameters)
        }
    }

}
