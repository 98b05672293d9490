/*
 * Builds CountryCodeChangeProcessingWorker for the shared worker factory. Its contact repository,
 * country code repository and analytics are injected into this delegate's fields by the user
 * component on the first request made during an active session.
 */
package net.evvotec.sip.workers.delegates

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import net.evvotec.sip.authentication.data.workers.delegate.IWorkerFactoryDelegate
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper
import net.evvotec.sip.domain.repository.configuration.ICountryCodeRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.workers.CountryCodeChangeProcessingWorker
import net.evvotec.sip.workers.EmptyWorker
import javax.inject.Inject

class CountryCodeChangeProcessingWorkerFactoryDelegate @Inject constructor(
    private val userSessionManager: UserSessionManager
) : IWorkerFactoryDelegate {

    /**
     * Its isInitialized state alone decides whether injection still needs to run and whether a
     * real worker can be built. The other two fields are expected to be set by the same injection
     * call.
     */
    @Inject
    lateinit var contactRepository: IContactRepository

    @Inject
    lateinit var countryCodeRepository: ICountryCodeRepository

    @Inject
    lateinit var workerAnalytics: WorkerAnalyticsHelper

    override fun getWorkerClassName() = CountryCodeChangeProcessingWorker::class.java.name

    override fun createWorker(
        appContext: Context,
        workerParameters: WorkerParameters
    ): ListenableWorker {
        // User-scoped dependencies are injected only once a user session is active
        if (userSessionManager.checkSession() && !this::contactRepository.isInitialized) {
            // A null user component leaves the fields unset, so the check below falls through to
            // EmptyWorker.
            userSessionManager.getUserComponent()
                ?.injectCountryCodeChangeProcessingWorkerFactoryDelegate(this)
        }
        return if (this::contactRepository.isInitialized) {
            CountryCodeChangeProcessingWorker(
                appContext,
                workerParameters,
                contactRepository,
                countryCodeRepository,
                workerAnalytics
            )
        } else {
            EmptyWorker(appContext, workerParameters)
        }
    }

}
