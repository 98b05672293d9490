/*
 * Tests the missed-call and voicemail push processors against stubs that record each shown
 * notification as text in shown. Both share a contacts stub that answers every lookup with the
 * contact Carol, and a silent-mode stub that blocks only +1666. The missed-call test uses a real
 * app database and call-history repository over a gateway that returns two calls. It then idles
 * the main looper so posted work finishes before the checks. The voicemail test sends three pushes
 * in turn and checks the results, the notifications, the stored count and the ids passed to the
 * sync stub.
 */
package net.evvotec.sip.domain.interactors.fcm

import android.net.Uri
import android.os.Looper
import io.reactivex.Completable
import io.reactivex.Single
import java.lang.reflect.Proxy
import net.evvotec.sip.data.datasource.db.AppDatabase
import net.evvotec.sip.data.datasource.db.DataManagerCalls
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.ICallHistoryGateway
import net.evvotec.sip.data.model.calls.CallEntity
import net.evvotec.sip.data.model.calls.CallRecordsData
import net.evvotec.sip.data.repository.call.CallHistoryRepository
import net.evvotec.sip.data.repository.call.RejectedCallsRepository
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.gcm.VoicemailGcmData
import net.evvotec.sip.domain.repository.app.IAppStateRepository
import net.evvotec.sip.domain.model.application.AppVisibility
import net.evvotec.sip.gcm.FcmProcessingResult
import net.evvotec.sipdata.db.SoftphoneDbProvider
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallAndVoicemailPushTest {
    private val app = RuntimeEnvironment.getApplication()
    private val shown = mutableListOf<String>()
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    /**
     * Missed calls are logged as "number contactName" per record. Voicemails are logged as "sender
     * displayName" followed by the second argument. Any other method is ignored, and every method
     * returns null.
     */
    private val notifications = proxy<net.evvotec.sip.domain.repository.notifications.INotificationsRepository> { name, args ->
        when (name) {
            "showMissedCallsNotification" -> shown += (args!![0] as List<*>).map { (it as CallLogRecord).run { "$phoneNumber $contactName" } }
            "showVoicemailNotification" -> shown += (args!![0] as VoicemailGcmData).run { "$sender $senderDisplayName ${args[1]}" }
        }
        null
    }
    private val contacts = proxy<net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository> { _, _ ->
        Single.just<Contact>(ActiveDirectoryContact("Carol", "", "", Uri.EMPTY, false, Contact.Type.ACTIVE_DIRECTORY,
            Contact.Group.BUSINESS, "c", null, "c@x", null, true, null))
    }
    /**
     * isJidBlocked is true only for +1666; every other method answers false.
     */
    private val silentMode = proxy<net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeRepository> { name, args ->
        if (name == "isJidBlocked") args!![0] == "+1666" else false
    }

    /**
     * The logger is initialised when the test instance is built, before any processor exists.
     */
    init {
        LoggerFactory.initialize(app, LogcatPlatformLogger)
    }

    @After
    fun tearDown() {
        // Clears the static database helper, so the database built in one test does not carry into
        // another.
        SoftphoneDbProvider.appDatabaseHelper = null
    }

    @Test
    fun missedCallPushRejectsTheCallAndNotifiesTheNewestCallWithItsContact() {
        // Installs the open helper of a freshly built AppDatabase as SoftphoneDbProvider's static
        // helper.
        SoftphoneDbProvider.appDatabaseHelper = AppDatabase.databaseBuilder(app).build().openHelper
        // Every gateway call returns two missed calls (type 2) dated 200 and 300, with ids id200
        // and id300 and numbers +1200 and +1300.
        val gateway = proxy<ICallHistoryGateway> { _, _ ->
            Single.just(CallRecordsData().apply {
                mCallEntities = arrayOf(200L, 300L).map { date ->
                    CallEntity().apply { mCallId = "id$date"; mDate = date; mCallType = 2; mPhoneNumber = "+1$date" }
                }.toTypedArray()
            })
        }
        val rejected = RejectedCallsRepository()
        val processor = MissedCallNotificationsProcessor(CallHistoryRepository(app, DataManagerCalls(app), gateway), rejected,
            proxy { _, _ -> 50 }, notifications, silentMode, contacts, proxy { _, _ -> null }, proxy { _, _ -> null })
        var result: FcmProcessingResult? = null

        // The push carries guid and sip-1, and the callback stores the processing result.
        processor.handleMissedCall("guid", "sip-1") { result = it }
        // Runs whatever the processor posted to the main looper, so the callback and the
        // notification have happened before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        // The pushed call is marked rejected under the same guid and SIP id.
        assertTrue(rejected.isRejected("guid", "sip-1"))
        assertEquals(FcmProcessingResult.DISPLAYED, result)
        // Only the newer call, dated 300, is notified, using the name from the contact lookup.
        assertEquals(listOf("+1300 Carol"), shown)
    }

    @Test
    fun voicemailPushCountsAndNotifiesUnlessTheSenderIsBlocked() {
        val stored = mutableMapOf<String, Int>()
        // setMissedCallCount stores its Int argument. Every method, including that setter, answers
        // with the stored count or 0.
        val storage = proxy<net.evvotec.sip.data.datasource.storages.IGlobalStorage> { name, args ->
            if (name == "setMissedCallCount") stored["count"] = args!![0] as Int
            stored["count"] ?: 0
        }
        val synced = mutableListOf<Any?>()
        // The sync stub records the first argument of each call. The result provider sees the app
        // as HIDDEN_HOME.
        val processor = VoicemailNotificationProcessor(storage, contacts, proxy { _, _ -> null }, notifications,
            proxy { _, args -> synced += args!![0]; rx.Completable.complete() }, silentMode,
            NoUserFacingPushProcessingResultProvider(proxy<IAppStateRepository> { _, _ -> AppVisibility.HIDDEN_HOME }))
        val results = mutableListOf<FcmProcessingResult>()

        // +1555 has an empty display name, +1666 is blocked, and +1777 comes with the name Dan.
        processor.handleVoicemail(VoicemailGcmData(7, 1, "+1555", "")) { results += it }
        processor.handleVoicemail(VoicemailGcmData(8, 2, "+1666", "Spam")) { results += it }
        processor.handleVoicemail(VoicemailGcmData(9, 3, "+1777", "Dan")) { results += it }

        // The blocked sender gets NO_USER_FACING_FOR_BACKGROUND_APP, while the other two are
        // DISPLAYED.
        assertEquals(listOf(FcmProcessingResult.DISPLAYED, FcmProcessingResult.NO_USER_FACING_FOR_BACKGROUND_APP,
            FcmProcessingResult.DISPLAYED), results)
        // The empty display name of +1555 is filled from the contact Carol, Dan's own name is
        // kept, and the blocked +1666 shows nothing.
        assertEquals(listOf("+1555 Carol 1", "+1777 Dan 3"), shown)
        // All three pushes are counted, the blocked one included, so the count ends at 3.
        assertEquals(3, stored["count"])
        // Each push's first value (7, 8 and 9) reaches the sync stub, whether the sender is
        // blocked or not.
        assertEquals(listOf<Any?>(7, 8, 9), synced)
    }
}
