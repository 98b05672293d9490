/*
 * Adds two calls for alice to the stub backend and reads call history through ContactGateway. The
 * gateway is built from six API clients on one base URL, but this test only uses the call-history
 * path. With 1 as the first argument, one call comes back out of a total of two. This shows both
 * the total count and which call is listed first.
 */
package net.evvotec.sip.data.datasource.rest.gateways.newcontacts.impl

import net.evvotec.sip.data.BackendApis
import net.evvotec.sip.data.datasource.rest.apis.api.ActiveDirectoryContactsApi
import net.evvotec.sip.data.datasource.rest.apis.api.CallSpamReportingApi
import net.evvotec.sip.data.datasource.rest.apis.api.ContactsVoiceApi
import net.evvotec.sip.data.datasource.rest.apis.api.FavoritesApi
import net.evvotec.sip.data.datasource.rest.apis.api.HuntGroupApi
import net.evvotec.sip.data.datasource.rest.apis.contacts_storage.ContactsStorageApi
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import net.evvotec.sipdata.utils.log.LoggerFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class ContactGatewayTest {
    init {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
    }

    private val backend = Backend.start(0)
    private val apis = BackendApis(backend)
    private val url = "https://api.voiceapp.example/"
    private val gateway = ContactGateway(
        apis.create(ContactsStorageApi::class.java, url), apis.create(FavoritesApi::class.java, url),
        apis.create(ContactsVoiceApi::class.java, url), apis.create(CallSpamReportingApi::class.java, url),
        apis.create(ActiveDirectoryContactsApi::class.java, url), apis.create(HuntGroupApi::class.java, url)
    )

    @After
    fun tearDown() = apis.close()

    @Test
    fun callHistoryPagesComeNewestFirstWithTheirTypes() {
        // The arguments are the owner, the call kind, the number, the name, a start time and a
        // duration.
        backend.addCall("alice", "Incoming", "102", "Bob", 1_700_000_000_000, 30)
        backend.addCall("alice", "Missed", "103", "Carol", 1_700_000_100_000, 0)
        // The Missed call has the larger start time, and it is the one returned.
        val page = gateway.fetchCallHistoryPage(1, null, null).blockingGet()
        assertEquals(2, page.mTotalCount)
        val call = page.mCallEntities.single()
        // Missed comes back as call type 2. Its start time returns unchanged as a Long, and its
        // zero duration passes through.
        assertEquals(listOf("103", 2, 1_700_000_100_000L, 0L), listOf(call.mPhoneNumber, call.mCallType, call.mDate, call.mDuration))
    }
}
