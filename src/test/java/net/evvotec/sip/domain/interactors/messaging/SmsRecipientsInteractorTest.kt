/*
 * Checks that picking SMS recipients refuses repeated numbers, refuses a tenth recipient once nine
 * are picked, and still allows removal from a full list. The picked list lives in an in-memory
 * IManageChatRepository built on this RxJava 1 API. All other dependencies answer null.
 */
package net.evvotec.sip.domain.interactors.messaging

import java.lang.reflect.Proxy
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactsFilterFactory
import net.evvotec.sip.domain.model.contact.newcontact.filters.SmsSuitablePhonesFilter
import net.evvotec.sip.domain.model.smschannel.ProvisionalSmsChannelContact
import net.evvotec.sip.domain.repository.messaging.IManageChatRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import rx.Completable
import rx.Single

class SmsRecipientsInteractorTest {
    /**
     * For dependencies this test never reaches, every call returns null.
     */
    private inline fun <reified T> none(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private val picked = mutableListOf<ProvisionalSmsChannelContact>()
    private val interactor = SmsRecipientsInteractor(
        none(), ContactsFilterFactory(SmsSuitablePhonesFilter()), none(), none(), none(),
        object : IManageChatRepository {
            // picked.toList() runs when the method is called, so each Single holds a snapshot of
            // the list at that moment.
            override fun getProvisionalSmsChannelContacts() = Single.just(picked.toList())
            override fun addProvisionalSmsChannelContact(contact: ProvisionalSmsChannelContact) =
                Completable.fromAction { picked += contact }
            override fun removeProvisionalSmsChannelContact(contact: ProvisionalSmsChannelContact) =
                Completable.fromAction { picked -= contact }
            override fun clearProvisionalSmsChannelContacts() = Completable.fromAction { picked.clear() }
        },
        none(), none(), none(),
    )

    private fun contact(number: String) = ProvisionalSmsChannelContact(null, null, null, number)

    @Test
    fun pickingRecipientsRefusesRepeatedNumbersAndATenth() {
        // The list is empty, so the first number is accepted and added.
        interactor.saveProvisionalContact(contact("1")).test().assertComplete()
        interactor.saveProvisionalContact(contact("1")).test()
            .assertError(SmsRecipientsInteractor.PhoneNumberAlreadyExistsException::class.java)
        (2..9).forEach { picked += contact("$it") }
        interactor.saveProvisionalContact(contact("10")).test()
            .assertError(SmsRecipientsInteractor.TooManyGroupMmsChannelParticipantsException::class.java)
        // toggling: a picked contact goes away even from a full list
        interactor.removeProvisionalContact(contact("1")).test().assertValue(contact("1") to false)
        // Nine minus the removed "1" leaves eight.
        assertEquals(8, picked.size)
    }
}
