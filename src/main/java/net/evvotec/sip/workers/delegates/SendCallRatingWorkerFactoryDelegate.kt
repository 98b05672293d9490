/*
 * Creates SendCallRatingWorker instances and passes each one the call-rating interactor, an
 * analytics mapper and the worker analytics helper, all injected from the user-scoped component.
 * The delegate injects itself only while checkSession() is true and callRatingInteractor is unset.
 * The same field then chooses between the real worker and an EmptyWorker. The fields are never
 * cleared here, so a delegate filled during one session keeps building real workers from those
 * values afterwards.
 */
package net.evvotec.sip.workers.delegates

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import javax.inject.Inject
import net.evvotec.sip.authentication.data.workers.delegate.IWorkerFactoryDelegate
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper
import net.evvotec.sip.domain.interactors.call.ICallRatingInteractor
import net.evvotec.sip.domain.model.sip.SipAnalyticsMapper
import net.evvotec.sip.workers.EmptyWorker
import net.evvotec.sip.workers.SendCallRatingWorker

class SendCallRatingWorkerFactoryDelegate(
    private val userSessionManager: UserSessionManager
) : IWorkerFactoryDelegate {
    @Inject
    lateinit var callRatingInteractor: ICallRatingInteractor

    @Inject
    lateinit var sipAnalyticsMapper: SipAnalyticsMapper

    @Inject
    lateinit var workerAnalytics: WorkerAnalyticsHelper

    override fun getWorkerClassName(): String {
        return SendCallRatingWorker::class.java.name
    }

    override fun createWorker(
        appContext: Context,
        workerParameters: WorkerParameters
    ): ListenableWorker {
        // Dependencies come from the user component, so they exist only within a user session
        if (userSessionManager.checkSession() && !::callRatingInteractor.isInitialized) {
            // A null component makes the safe call a no-op, so the interactor stays unset and the
            // EmptyWorker branch is returned.
            userSessionManager.getUserComponent()?.injectSendCallRatingWorkerFactoryDelegate(this)
        }

        return if (::callRatingInteractor.isInitialized) {
            SendCallRatingWorker(
                appContext,
                workerParameters,
                callRatingInteractor,
                sipAnalyticsMapper,
                workerAnalytics
            )
        } else {
            EmptyWorker(appContext, workerParameters)
        }
    }
}
