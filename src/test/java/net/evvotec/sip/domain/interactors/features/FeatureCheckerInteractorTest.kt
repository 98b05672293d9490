/*
 * Checks that isRalvoTorEmbedded is true only when the repository flag
 * "features.meetings.settingsEmbedded" is true and the remote config reports meetings with
 * deeplinks as disabled. It also checks that a failed flag fetch surfaces as a
 * RestApiUnexpectedResponse.NetworkError. Both proxies assert the flag name or method name they
 * receive, so a call asking for anything else fails the test.
 */
package net.evvotec.sip.domain.interactors.features

import java.io.IOException
import java.lang.reflect.Proxy
import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig
import net.evvotec.sip.domain.model.rest.RestApiUnexpectedResponse
import net.evvotec.sip.domain.repository.features.IFeaturesRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FeatureCheckerInteractorTest {

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    /**
     * The flag is an RxJava 1 Single, while the result is read with RxJava 2 blockingGet and
     * test().
     */
    private fun interactor(flag: rx.Single<Boolean>, deeplinkDisabled: Boolean) = FeatureCheckerInteractor(
        proxy<IFeaturesRepository> { _, args -> assertEquals("features.meetings.settingsEmbedded", args!![0]); flag },
        proxy<IRemoteConfig> { name, _ -> assertEquals("isMeetingWithDeeplinkDisabled", name); deeplinkDisabled }
    )

    @Test
    fun meetingSettingsAreEmbeddedOnlyWithTheFlagAndDeeplinksOff() {
        assertEquals(true, interactor(rx.Single.just(true), true).isRalvoTorEmbedded().blockingGet())
        assertEquals(false, interactor(rx.Single.just(true), false).isRalvoTorEmbedded().blockingGet())
        assertEquals(false, interactor(rx.Single.just(false), true).isRalvoTorEmbedded().blockingGet())
        // An IOException from the flag fetch is expected to come out as a NetworkError; the test
        // observer collects it rather than throwing.
        val failed = interactor(rx.Single.error(IOException()), true).isRalvoTorEmbedded().test()
        assertTrue(failed.errors().single() is RestApiUnexpectedResponse.NetworkError)
    }
}
