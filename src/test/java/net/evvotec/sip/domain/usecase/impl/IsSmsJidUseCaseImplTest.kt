/*
 * Runs IsSmsJidUseCaseImpl over an inline domain storage whose plain domain is example.com and
 * whose stored domain is chosen per test. A jid counts as SMS when it lies in the stored domain
 * and not when it lies in the plain one.
 */
package net.evvotec.sip.domain.usecase.impl

import net.evvotec.sip.data.datasource.storages.IIpsDomainStorage
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class IsSmsJidUseCaseImplTest {
    /**
     * The setters do nothing, so the use case only reads from this storage.
     */
    private fun useCase(stored: String) = IsSmsJidUseCaseImpl(object : IIpsDomainStorage {
        override fun getDomain() = "example.com"
        override fun setDomain(domain: String) = Unit
        override fun getStoredDomain() = stored
        override fun setStoredDomain(domain: String) = Unit
    })

    @Test
    fun smsJidIsOneInTheStoredSmsDomain() {
        val isSms = useCase("sms.example.com")
        assertTrue(isSms.isSmsJid("15550100@sms.example.com"))
        assertFalse(isSms.isSmsJid("alice@example.com"))
    }
}
