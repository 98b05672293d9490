/*
 * Runs FeatureCheckerInteractor over a real FeaturesRepository stack to check which features end
 * up on for a given licence set. That stack is a feature manager, file-backed feature and licence
 * storage, and a licence mapper. In the first test, the user-profile API is created from the
 * backend stub through BackendApis. In the second, it is a lambda returning a licence set parsed
 * with Gson. Remote config is a proxy that answers true to every call. Each test gets its own
 * backend, which is closed in tearDown.
 */
package net.evvotec.sip.domain.interactors.features

import com.google.gson.Gson
import io.reactivex.Single
import java.lang.reflect.Proxy
import net.evvotec.sip.data.BackendApis
import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig
import net.evvotec.sip.data.datasource.rest.apis.api.UserProfileApi
import net.evvotec.sip.data.datasource.storages.FeatureStorage
import net.evvotec.sip.data.datasource.storages.LicenseStorage
import net.evvotec.sip.data.datasource.storages.file.FileStorage
import net.evvotec.sip.data.datasource.storages.preferences.IFeatureTogglesPrefs
import net.evvotec.sip.data.model.feature.FeatureJsonParser
import net.evvotec.sip.data.model.feature.FeatureManager
import net.evvotec.sip.data.model.licence.UserLicenses
import net.evvotec.sip.data.model.licence.mapper.UserLicensesMapper
import net.evvotec.sip.data.repository.features.FeaturesRepository
import net.evvotec.sip.utils.io.FilesUtil
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class FeatureGatingTest {
    /**
     * JUnit builds a new instance for each test method, so every test starts its own backend.
     */
    private val apis = BackendApis(Backend.start(0))
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = apis.close()

    /**
     * By default the API is created from the backend stub at a fixed base URL; a caller can pass
     * another UserProfileApi, as the second test does.
     */
    private fun checker(api: UserProfileApi = apis.create(UserProfileApi::class.java, "https://api.voiceapp.example/user-profile/")): FeatureCheckerInteractor {
        LoggerFactory.initialize(context, LogcatPlatformLogger)
        val files = FileStorage(context, FilesUtil(context))
        // Local overrides are off, so only the stored and served feature data decides what is
        // enabled.
        val prefs = object : IFeatureTogglesPrefs {
            override fun isFeatureOverrideEnabled() = false
        }
        val repository = FeaturesRepository(FeatureManager(), FeatureStorage(FeatureJsonParser(), files, prefs, 1),
            api, LicenseStorage(files), UserLicensesMapper())
        return FeatureCheckerInteractor(repository,
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IRemoteConfig::class.java)) { _, _, _ -> true } as IRemoteConfig)
    }

    @Test
    fun featuresTheServerDoesNotLicenceStayOff() {
        val checker = checker()
        // The deeplink check is true here, so this false comes from the unlicensed flag.
        assertFalse(checker.isRalvoTorEmbedded().blockingGet())
        assertFalse(checker.featuresRepository.fetchFeatureFlag("features.voice.fmfm").toBlocking().value())
        assertFalse(checker.getFmfmFeature().toBlocking().first().isEnabled)
        assertFalse(checker.getChatFeature().toBlocking().first().isEnabled)
        assertFalse(checker.featuresRepository.fetchFeatureFlag("features.chat.messaging.single").toBlocking().value())
        // The bundled default tree's own toggle needs no licence.
        assertTrue(checker.featuresRepository.getFeature("features.refreshToken").toBlocking().first().isEnabled)
    }

    @Test
    fun aLicenceSetReachesTheNamesTheScreensAsk() {
        // The backend stand-in grants nothing, so the granted set is handed in as a licence server would send it.
        val granted = """{"features":{"voice":{"enabled":true,"features":{"fmfm":{"enabled":true}}},
            "voicemail":{"enabled":true,"features":{"voiceTranscription":{"enabled":true}}},
            "chat":{"enabled":true,"features":{"messaging":{"enabled":true,"features":{"instant":{"enabled":true}}}}}}}"""
        // Each call to the API parses the JSON again and returns the same licence set.
        val checker = checker { Single.just(Gson().fromJson(granted, UserLicenses::class.java)) }
        // Shorthand that reads one named flag synchronously.
        val flag = { name: String -> checker.featuresRepository.fetchFeatureFlag(name).toBlocking().value() }
        assertTrue(checker.getFmfmFeature().toBlocking().first().isEnabled)
        // The names the screens ask for differ from the JSON paths. Voicemail's voiceTranscription
        // is expected under "features.vm", and the instant messaging licence is expected to switch
        // on "single" and "messageCopying".
        assertTrue(flag("features.vm.voiceTranscription") && flag("features.chat.messaging.single") && flag("features.chat.messageCopying"))
        // Refused: a licence the set lacks, and the sections it leaves out.
        assertFalse(checker.getCallForwardingFeature().toBlocking().first().isEnabled)
        // emailNotification and sms are missing from their sections, and the set has no meetings
        // section, so all three stay off.
        assertFalse(flag("features.vm.emailNotification") || flag("features.chat.messaging.sms") || flag("features.meetings"))
    }
}
