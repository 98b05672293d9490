/*
 * Tests CallHistoryInteractor against a real CallHistoryRepository backed by a Room database, with
 * the gateway and the contact repository as proxies. The gateway records its third argument as the
 * query and returns three calls: two from "100" and one from "200". The contact proxy resolves
 * only searches that mention "100". The observed history should therefore group the two "100"
 * calls under Carol and leave the third call without a contact. The test also checks the selected
 * tab and the hg history flag. The database helper is a static that this test sets and tearDown
 * clears.
 */
package net.evvotec.sip.domain.interactors.main

import android.net.Uri
import io.reactivex.Single
import java.lang.reflect.Proxy
import net.evvotec.sip.data.datasource.db.AppDatabase
import net.evvotec.sip.data.datasource.db.DataManagerCalls
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.ICallHistoryGateway
import net.evvotec.sip.data.model.calls.CallEntity
import net.evvotec.sip.data.model.calls.CallRecordsData
import net.evvotec.sip.data.repository.call.CallHistoryRepository
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams
import net.evvotec.sip.ui.fragments.main.CallHistoryFragment.CallsTab
import net.evvotec.sipdata.db.SoftphoneDbProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallHistoryInteractorTest {
    private val app = RuntimeEnvironment.getApplication()
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, a -> answer(m.name, a) } as T

    @After
    fun tearDown() {
        // The helper is static, so clearing it keeps the next test from reusing this database.
        SoftphoneDbProvider.appDatabaseHelper = null
    }

    /**
     * All test calls share the same duration and type; only id, date and number vary.
     */
    private fun call(id: String, date: Long, phone: String) = CallEntity().apply {
        mCallId = id; mDate = date; mDuration = 5L; mCallType = 2; mPhoneNumber = phone
    }

    @Test
    fun historyIsFetchedByQueryListedWithContactsAndTheTabIsKept() {
        SoftphoneDbProvider.appDatabaseHelper = AppDatabase.databaseBuilder(app).build().openHelper
        val queries = mutableListOf<Any?>()
        val gateway = proxy<ICallHistoryGateway> { _, args ->
            queries += args!![2]
            Single.just(CallRecordsData().apply { mCallEntities = arrayOf(call("a", 300, "100"), call("b", 200, "100"), call("c", 100, "200")) })
        }
        val carol = ActiveDirectoryContact("Carol", "", "", Uri.EMPTY, false, Contact.Type.ACTIVE_DIRECTORY,
            Contact.Group.BUSINESS, "c", null, "c@x", null, true, null)
        val contacts = proxy<net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository> { _, args ->
            if ((args!![0] as PhoneSearchParams).toString().contains("100")) Single.just<Contact>(carol) else Single.error(IllegalStateException())
        }
        val interactor = CallHistoryInteractor(CallHistoryRepository(app, DataManagerCalls(app), gateway), contacts,
            proxy { _, _ -> null }, proxy { _, _ -> 50 }, proxy { _, _ -> null }, proxy { _, _ -> null }, proxy { _, _ -> rx.Single.just(false) })

        // The request is expected to report true once the gateway's records are stored.
        assertTrue(interactor.requestCallHistory("carol").blockingGet())
        assertEquals(listOf("carol"), queries)
        val entries = interactor.observeCallHistory().blockingFirst()
        // Calls a and b from "100" form one entry of two records under Carol, and c from "200"
        // stands alone. The group with the newer calls, dated 300 and 200, comes before the one
        // dated 100.
        assertEquals(listOf("Carol" to 2, null to 1), entries.map { it.contact?.displayName to it.callEntry.records.size })

        // ALL is the tab before any selection; the setter's value is then read back.
        assertEquals(CallsTab.ALL, interactor.getSelectedCallsTab())
        interactor.setSelectedCallsTab(CallsTab.MISSED)
        assertEquals(CallsTab.MISSED, interactor.getSelectedCallsTab())
        assertFalse(interactor.isHgCallHistoryEnabled().blockingGet())
    }
}
