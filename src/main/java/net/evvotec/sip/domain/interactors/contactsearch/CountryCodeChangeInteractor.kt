/*
 * On initialize, the country code from the repository is compared with the one stored in
 * preferences as last processed. A change from a stored code enqueues a one-time worker that
 * carries the new code under a unique work name. The new code is then stored, so the next call
 * sees no change.
 */
package net.evvotec.sip.domain.interactors.contactsearch

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import net.evvotec.sip.data.datasource.storages.preferences.ProcessedCountryCodePrefs
import net.evvotec.sip.domain.repository.configuration.ICountryCodeRepository
import net.evvotec.sip.workers.CountryCodeChangeProcessingWorker

/**
 * Compares the user's country code with the one the contacts were last processed for. The first
 * code seen is only recorded; a later change starts CountryCodeChangeProcessingWorker.
 */
class CountryCodeChangeInteractor(
    private val context: Context,
    private val countryCodeRepository: ICountryCodeRepository
) : ICountryCodeChangeInteractor {

    private val prefs = ProcessedCountryCodePrefs(context, PREFS_NAME)

    override fun initialize() {
        val countryCode = countryCodeRepository.getCountryCode()
        val processed = prefs.getProcessedCountryCode()
        // Equal codes, including both being null, return early and leave the preferences
        // untouched.
        if (countryCode == processed) return
        if (processed != null) {
            val request = OneTimeWorkRequest.Builder(CountryCodeChangeProcessingWorker::class.java)
                .setInputData(workDataOf(CountryCodeChangeProcessingWorker.KEY_COUNTRY_CODE to countryCode))
                .build()
            // REPLACE cancels pending or running work of the same name, so quick successive
            // changes leave only the newest code being processed.
            WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
        }
        // The code is stored as soon as the work is enqueued, not when the worker finishes, so a
        // later initialize does not enqueue the same change again.
        prefs.setProcessedCountryCode(countryCode)
    }

    companion object {
        const val PREFS_NAME = "processed_country_code"
        const val WORK_NAME = "country_code_change_processing"
    }
}
