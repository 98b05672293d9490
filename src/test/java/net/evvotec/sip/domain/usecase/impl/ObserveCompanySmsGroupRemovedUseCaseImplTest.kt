/*
 * Every messaging method answers with two removed company-group jids. The test chat lists only
 * g2@company as its company SMS group. The use case reports a removal only for that group and only
 * while the chat is in COMPANY_NUMBER mode. The chat-creation dependency returns null for every
 * call.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Observable
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class ObserveCompanySmsGroupRemovedUseCaseImplTest {
    /**
     * Only the mode varies. The group list is set after construction, so it is the same in both
     * cases.
     */
    private fun chat(mode: ChatMode) =
        Chat("15550100@sms", null, mode, 0, false, false, false, null, 0, null, 0, null, 0, 0)
            .apply { companySmsGroupJids = listOf("g2@company") }

    @Test
    fun onlyTheRemovalOfTheChatsOwnGroupIsReported() {
        val messaging = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMessagingRepository::class.java)) { _, _, _ ->
            Observable.just("g1@company", "g2@company")
        } as IMessagingRepository
        val useCase = ObserveCompanySmsGroupRemovedUseCaseImpl(messaging,
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(net.evvotec.sip.domain.usecase.GetOrCreateChatUseCase::class.java)) { _, _, _ -> null }
                as net.evvotec.sip.domain.usecase.GetOrCreateChatUseCase)
        // g1@company is dropped because the chat does not list it, leaving one item whose jid is
        // g2@company.
        assertEquals(listOf("g2@company"), useCase.observeGroupRemoval(chat(ChatMode.COMPANY_NUMBER)).map { it.jid }.toList().blockingGet())
        // In SMS mode nothing is emitted, even though the chat lists g2@company.
        assertEquals(0, useCase.observeGroupRemoval(chat(ChatMode.SMS)).count().blockingGet())
    }
}
