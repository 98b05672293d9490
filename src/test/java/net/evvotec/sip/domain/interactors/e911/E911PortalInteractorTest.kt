/*
 * Tests two E911PortalInteractor methods with proxy stubs that answer by method name, and waits
 * for their RxJava 1 results with toBlocking. One test varies the account country and the
 * address-modal feature flag, then reads the portal state. The other captures what is sent to the
 * client-instance repository when form data is requested, and checks the device name in its JSON.
 */
package net.evvotec.sip.domain.interactors.e911

import com.google.gson.Gson
import com.google.gson.JsonParser
import java.lang.reflect.Proxy
import net.evvotec.sip.data.model.configuration.UserAccountConfiguration
import net.evvotec.sip.domain.model.e911.EmergencyPortalFeatureState
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.domain.repository.client_instance.IClientInstanceRepository
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository
import net.evvotec.sip.domain.repository.features.IFeaturesRepository
import net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Completable
import rx.Observable
import rx.Single

@RunWith(RobolectricTestRunner::class)
class E911PortalInteractorTest {
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    /**
     * Builds an interactor whose only active stubs are the configuration, which gives an account
     * in the given country, and the features. It returns the single emitted portal state. The
     * other five dependencies return null from every method.
     */
    private fun state(country: String, modal: Boolean): EmergencyPortalFeatureState {
        val configuration = proxy<IConfigurationRepository> { name, _ ->
            if (name == "getUserAccountConfiguration") Single.just(UserAccountConfiguration(country)) else null
        }
        // Every feature key is enabled except features.settings.emergencyAddressModal, which
        // follows modal.
        val features = proxy<IFeaturesRepository> { _, args ->
            Observable.just(Feature(args!![0] != "features.settings.emergencyAddressModal" || modal))
        }
        return E911PortalInteractor(configuration, proxy { _, _ -> null }, proxy { _, _ -> null }, proxy { _, _ -> null },
            proxy { _, _ -> null }, proxy { _, _ -> null }, features).getEmergencyPortalFeatureState().toBlocking().single()
    }

    @Test
    fun portalOnlyForServedCountries() {
        // US and CA get the portal, with the modal flag passed through. DE gets neither, even with
        // the modal feature on.
        assertEquals(EmergencyPortalFeatureState(true, false), state("US", false))
        assertEquals(EmergencyPortalFeatureState(true, true), state("CA", true))
        assertEquals(EmergencyPortalFeatureState(false, false), state("DE", true))
    }

    @Test
    fun openingTheFormWithoutAHashNamesTheDevice() {
        var sent: Any? = null
        val settings = proxy<ISystemSettingsRepository> { name, _ -> name }
        // Keeps the first argument of any call on the client-instance repository, then completes.
        val instances = proxy<IClientInstanceRepository> { _, args -> sent = args!![0]; Completable.complete() }
        // value() blocks until the Single emits, so sent is set before the assertion reads it.
        E911PortalInteractor(proxy { _, _ -> null }, proxy { _, _ -> null }, instances, proxy { _, _ -> null },
            proxy { _, _ -> null }, settings, proxy { _, _ -> null }).getRequestDataToE911Form().toBlocking().value()
        // The settings here answer each getter with its name.
        assertEquals("getDeviceName", JsonParser.parseString(Gson().toJson(sent)).asJsonObject["deviceName"].asString)
    }
}
