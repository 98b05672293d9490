/*
 * Creates ResendMessagesWorker instances from the resend-messages interactor and analytics helper
 * that the user-scoped component injects into this delegate. When there is no session or the
 * component is null, nothing is injected and an EmptyWorker is returned instead. The interactor
 * field is both the guard against repeated injection and the test for which worker to build. Once
 * set, it is kept for later calls.
 */
package net.evvotec.sip.workers.delegates

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import javax.inject.Inject
import net.evvotec.sip.authentication.data.workers.delegate.IWorkerFactoryDelegate
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper
import net.evvotec.sip.domain.interactors.messaging.IResendMessagesInteractor
import net.evvotec.sip.ui.service.messaging.ResendMessagesWorker
import net.evvotec.sip.workers.EmptyWorker

class ResendMessagesWorkerFactoryDelegate(
    private val userSessionManager: UserSessionManager
) : IWorkerFactoryDelegate {
    @Inject
    lateinit var resendMessagesInteractor: IResendMessagesInteractor

    @Inject
    lateinit var workerAnalytics: WorkerAnalyticsHelper

    override fun getWorkerClassName(): String {
        return ResendMessagesWorker::class.java.name
    }

    override fun createWorker(
        appContext: Context,
        workerParameters: WorkerParameters
    ): ListenableWorker {
        // Dependencies come from the user component, so they exist only within a user session
        if (userSessionManager.checkSession() && !::resendMessagesInteractor.isInitialized) {
            userSessionManager.getUserComponent()?.injectResendMessagesWorkerFactoryDelegate(
                this
            )
        }

        // Only the interactor is tested here; workerAnalytics is read directly and passed along.
        return if (::resendMessagesInteractor.isInitialized) {
            ResendMessagesWorker(
                appContext,
                workerParameters,
                resendMessagesInteractor,
                workerAnalytics
            )
        } else {
            EmptyWorker(appContext, workerParameters)
        }
    }
}
