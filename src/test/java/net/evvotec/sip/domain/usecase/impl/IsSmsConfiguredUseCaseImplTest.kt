/*
 * Runs IsSmsConfiguredUseCaseImpl, which is called through invoke. The configuration repository
 * answers every call with the enabled flag. The messaging repository returns one Single for
 * requestSmsServiceDomain and another for any other method. Each row of the test sets up one
 * combination and compares the list of emitted values.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Single
import java.io.IOException
import java.lang.reflect.Proxy
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import org.junit.Assert.assertEquals
import org.junit.Test

class IsSmsConfiguredUseCaseImplTest {

    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    /**
     * Returns the values emitted by the Single. One element means it succeeded, and an error would
     * leave the list empty.
     */
    private fun configured(enabled: Boolean, requested: Single<String>, held: Single<String>): List<Boolean> =
        IsSmsConfiguredUseCaseImpl(
            proxy<IConfigurationRepository> { Single.just(enabled) },
            proxy<IMessagingRepository> { if (it == "requestSmsServiceDomain") requested else held }
        )().test().values()

    @Test
    fun smsIsConfiguredWhenEnabledAndAServiceDomainIsKnown() {
        // A non-empty requested domain is enough, and the other source's IOException does not
        // matter.
        assertEquals(listOf(true), configured(true, Single.just("sms.example"), Single.error(IOException())))
        // An empty requested domain gives false even though the other source has one, so an empty
        // answer does not trigger the fallback.
        assertEquals(listOf(false), configured(true, Single.just(""), Single.just("sms.example")))
        // When the request fails, the other source's domain is used.
        assertEquals(listOf(true), configured(true, Single.error(IOException()), Single.just("sms.example")))
        // When both sources fail, the result is false rather than an error.
        assertEquals(listOf(false), configured(true, Single.error(IOException()), Single.error(IOException())))
        // Disabled gives false however many domains are known.
        assertEquals(listOf(false), configured(false, Single.just("sms.example"), Single.just("sms.example")))
    }
}
