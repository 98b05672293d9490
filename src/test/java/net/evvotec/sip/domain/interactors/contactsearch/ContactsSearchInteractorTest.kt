/*
 * Feeds a stream of search strings into ContactsSearchInteractor and checks the result emitted for
 * each. The contact repository stub applies whatever filter the interactor passes to a fixed list
 * of four contacts from three sources, so the interactor's own filter does the matching. The same
 * stub resolves the current user and contacts by jid from that list. Unread counts come from a
 * messaging stub that emits one pair.
 */
package net.evvotec.sip.domain.interactors.contactsearch

import android.net.Uri
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Proxy
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.ContactAndMatchedFields.Field
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.domain.model.contact.newcontact.filters.IContactsMatchedFieldsFilter
import net.evvotec.sip.domain.repository.contacts.newcontacts.ICurrentUserRepoDelegate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContactsSearchInteractorTest {
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, a -> answer(m.name, a) } as T

    /**
     * Builds an Active Directory contact with its jid in two argument positions and an extension
     * of 1 followed by the name's length. For example, "Anna Lee" has 8 characters and gets 18.
     */
    private fun ad(name: String, jid: String) = ActiveDirectoryContact(name, "", "", Uri.EMPTY, false, Contact.Type.ACTIVE_DIRECTORY,
        Contact.Group.BUSINESS, jid, ActiveDirectoryContact.Extension("1${name.length}", false), jid, null, true, null)

    // The contacts of every source, as the repository merges them; its filter is the interactor's.
    private val all: List<Contact> = listOf(
        ad("Me", "me@x"), ad("Anna Lee", "anna@x"),
        MobileContact("Bob Annan", "", "", Uri.EMPTY, false, "m1", arrayOf(MobileContact.Phone("m1", "+15550100", "5550100", "15550100", true, MobileContact.Phone.Type.MOBILE)), emptyArray()),
        ConferenceBridgeContact("Team bridge", null, null, Uri.EMPTY, false, "b1", "+15550199", "15550199", "5550199", "42", null),
    )

    @Test
    fun searchMatchesEverySourceByNameOrNumberWithTheUserAndUnreadCounts() {
        // getContactByJid returns the first Active Directory contact with the requested jid, and
        // first throws NoSuchElementException if none has it. Every other method treats its first
        // argument as the filter and emits the filtered list once.
        val contacts = proxy<net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository> { name, args ->
            when (name) {
                "getCurrentUserDelegate" -> proxy<ICurrentUserRepoDelegate> { _, _ -> "me@x" }
                "getContactByJid" -> Single.just(all.first { (it as? ActiveDirectoryContact)?.jid == args!![0] })
                else -> Flowable.just((args!![0] as IContactsMatchedFieldsFilter).filter(all))
            }
        }
        // Every messaging method emits one pair: anna@x with 3 unread.
        val messaging = proxy<net.evvotec.sip.domain.repository.messaging.IMessagingRepository> { _, _ -> Observable.just("anna@x" to 3) }
        val interactor = ContactsSearchInteractor(contacts, proxy { _, _ -> null }, messaging, proxy { _, _ -> null }, proxy { _, _ -> null })

        val queries = PublishSubject.create<String>()
        // Subscribes before any query is pushed, so each of the three strings yields a result.
        val subscriber = interactor.searchContacts(queries, true).test()
        listOf("ann", "5550199", "").forEach(queries::onNext)
        val results = subscriber.values()

        assertEquals(listOf("ann", "5550199", ""), results.map { it.searchString })
        // "ann" matches Anna Lee and Bob Annan by name only, and matches neither Me nor the
        // bridge.
        assertEquals(listOf("Anna Lee" to listOf(Field.NAME), "Bob Annan" to listOf(Field.NAME)),
            results[0].foundContacts.map { it.contact.displayName to it.matchedFields })
        // Only the bridge's number contains 5550199; Bob's 5550100 does not.
        assertEquals(listOf("Team bridge"), results[1].foundContacts.map { it.contact.displayName })
        // An empty query returns all four contacts in their original order, including the current
        // user.
        assertEquals(all, results[2].foundContacts.map { it.contact })
        // The current user is resolved from the delegate's me@x to the contact named Me.
        assertEquals("Me", results[0].currentUser?.displayName)
        assertEquals(mapOf("anna@x" to 3), results.last().unreadCountersByJid)
    }
}
