/*
 * Checks that, when the stub server returns no licence, a features repository reports no feature
 * enabled. The repository is built from a feature manager, a file-backed feature storage, the user
 * profile API, a licence storage and a licence mapper. It is then asked for one flag and for the
 * full feature list. The stored voice licence is also checked.
 */
package net.evvotec.sip.data.repository.features

import net.evvotec.sip.data.BackendApis
import net.evvotec.sip.data.datasource.rest.apis.api.UserProfileApi
import net.evvotec.sip.data.datasource.storages.FeatureStorage
import net.evvotec.sip.data.datasource.storages.LicenseStorage
import net.evvotec.sip.data.datasource.storages.file.FileStorage
import net.evvotec.sip.data.datasource.storages.preferences.IFeatureTogglesPrefs
import net.evvotec.sip.data.model.feature.FeatureJsonParser
import net.evvotec.sip.data.model.feature.FeatureManager
import net.evvotec.sip.data.model.licence.mapper.UserLicensesMapper
import net.evvotec.sip.utils.io.FilesUtil
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class FeaturesRepositoryTest {
    /**
     * JUnit makes a new class instance for each test, so each test gets its own stub backend.
     * tearDown closes it after the test.
     */
    private val apis = BackendApis(Backend.start(0))

    @After
    fun tearDown() = apis.close()

    @Test
    fun withNoLicenceFromTheServerNoFeatureIsEnabled() {
        val context = RuntimeEnvironment.getApplication()
        // Sets up logging with the Robolectric application before any repository is built.
        LoggerFactory.initialize(context, LogcatPlatformLogger)
        val api = apis.create(UserProfileApi::class.java, "https://api.voiceapp.example/user-profile/")
        val fileStorage = FileStorage(context, FilesUtil(context))
        val licenses = LicenseStorage(fileStorage)
        // Overrides are reported off, so a feature can be enabled only through what the server and
        // the stored licences give.
        val prefs = object : IFeatureTogglesPrefs {
            override fun isFeatureOverrideEnabled() = false
        }
        val repository = FeaturesRepository(
            FeatureManager(), FeatureStorage(FeatureJsonParser(), fileStorage, prefs, 1), api, licenses, UserLicensesMapper()
        )

        // With no licence from the server, the flag reads false and the stored voice licence stays
        // disabled. The feature list still holds exactly one entry, refreshToken.
        assertFalse(repository.fetchFeatureFlag("voice").toBlocking().value())
        assertFalse(licenses.licenses.licenses.voiceLicenses.isEnabled)
        assertEquals(listOf("refreshToken"), repository.fetchFeatures().blockingGet())
    }
}
