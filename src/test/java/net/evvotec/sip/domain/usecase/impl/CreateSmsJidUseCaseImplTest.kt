package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Single
import java.lang.reflect.Proxy
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import org.junit.Assert.assertEquals
import org.junit.Test

/** An SMS chat's jid is the number's digits at the SMS service domain; a bad number is refused. */
class CreateSmsJidUseCaseImplTest {

    private val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMessagingRepository::class.java)) { _, m, _ ->
        if (m.name == "requestSmsServiceDomain") Single.just("sms.example.org") else throw UnsupportedOperationException(m.name)
    } as IMessagingRepository

    @Test
    fun numberBecomesJidAtSmsDomain() {
        val useCase = CreateSmsJidUseCaseImpl(repository)
        assertEquals("12025550143@sms.example.org", useCase.create("(202) 555-0143").blockingGet())
        useCase.create("not a number").test().assertError(IllegalArgumentException::class.java)
    }
}
