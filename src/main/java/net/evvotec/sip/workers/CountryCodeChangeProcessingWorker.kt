/*
 * Re-syncs contacts after a country-code change. It runs the contact repository's sync of all
 * delegates and maps completion to success. Any error is logged together with the input country
 * code and ends the run as failed, without retry.
 */
package net.evvotec.sip.workers

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper
import net.evvotec.sip.domain.repository.configuration.ICountryCodeRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * After the user's country code changed (input "countryCode"), syncs every contact source again so
 * that numbers are normalized for the new country.
 */
class CountryCodeChangeProcessingWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
    private val contactRepository: IContactRepository,
    private val countryCodeRepository: ICountryCodeRepository,
    private val workerAnalytics: WorkerAnalyticsHelper
) : RxWorker(appContext, workerParameters) {

    /**
     * The logger is reached through .value only on the error path.
     */
    val lazyLogger = lazyLogger(this, AppSoftwareLevel.Service, AppFeature.User.Contacts)

    override fun createWork(): Single<Result> {
        // Counted before the sync, so failed runs are logged to analytics too.
        workerAnalytics.logWorkerAction("CountryCodeChangeProcessingWorker")
        // A missing key yields an empty string. The code appears only in the failure log, and the
        // sync itself does not take it.
        val countryCode = inputData.getString(KEY_COUNTRY_CODE).orEmpty()
        return contactRepository.syncAllDelegates()
            .toSingleDefault(Result.success())
            .onErrorReturn { error ->
                lazyLogger.value.warningWithMessage(error, "Processing Country Code change failed, countryCode:$countryCode", null)
                // The run is not retried, so a sync error is final for it.
                Result.failure()
            }
    }

    companion object {
        /**
         * The key callers must use for the country code when they build this worker's input Data.
         */
        const val KEY_COUNTRY_CODE = "countryCode"
    }
}
