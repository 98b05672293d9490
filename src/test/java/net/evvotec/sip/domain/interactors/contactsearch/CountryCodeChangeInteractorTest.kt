/*
 * Checks that CountryCodeChangeInteractor enqueues its unique WorkManager work only when the
 * repository's country changes. Each run builds a fresh interactor and calls initialize. The
 * mutable country field, which both repository methods return, switches the country between runs.
 */
package net.evvotec.sip.domain.interactors.contactsearch

import org.robolectric.RuntimeEnvironment
import androidx.work.Configuration
import androidx.work.WorkManager
import android.content.Context
import net.evvotec.sip.domain.repository.configuration.ICountryCodeRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CountryCodeChangeInteractorTest {
    private var country = "US"
    private val context: Context = RuntimeEnvironment.getApplication()
    private val repository = object : ICountryCodeRepository {
        override fun getCountryCode() = country
        override fun getDefaultRegion() = country
    }

    private fun works() = WorkManager.getInstance(context)
        .getWorkInfosForUniqueWork(CountryCodeChangeInteractor.WORK_NAME).get()

    @Test
    fun onlyAChangedCountryStartsReprocessing() {
        // WorkManager can be initialised only once per process; initialising it again throws
        // IllegalStateException, hence the check.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        CountryCodeChangeInteractor(context, repository).initialize()
        CountryCodeChangeInteractor(context, repository).initialize()
        // Neither the first run nor the repeat with US enqueues any work.
        assertEquals(0, works().size)
        country = "CA"
        CountryCodeChangeInteractor(context, repository).initialize()
        // Switching to CA yields exactly one work entry under WORK_NAME.
        assertEquals(1, works().size)
    }
}
