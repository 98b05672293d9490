/*
 * Checks the fallback in GetSingleContactByJidUseCaseImpl. When the repository cannot find a
 * contact by jid, it is asked again by phone. The error that reaches the caller is the one from
 * that second lookup.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Single
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class GetSingleContactByJidUseCaseImplTest {
    @Test
    fun contactNotFoundByJidIsSearchedByNumber() {
        val asked = mutableListOf<String>()
        // Every repository method records its name and fails with a NoSuchElementException whose
        // message is that name, so the message tells which lookup failed last.
        val contacts = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IContactRepository::class.java)) { _, m, _ ->
            asked += m.name
            Single.error<Any>(NoSuchElementException(m.name))
        } as IContactRepository
        // The parser answers each call with its first argument, or with null when called without
        // arguments.
        val phones = Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(net.evvotec.sip.domain.model.contact.IPhoneParser::class.java)) { _, _, a -> a?.get(0) }
            as net.evvotec.sip.domain.model.contact.IPhoneParser
        val error = GetSingleContactByJidUseCaseImpl(contacts, phones).getContactByJid("bob@example.com")
            .test().errors().single()
        // Only these two lookups are made, jid first.
        assertEquals(listOf("getContactByJid", "getContactByPhone"), asked)
        assertEquals("getContactByPhone", error.message)
    }
}
