package net.evvotec.sip

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.service.notification.StatusBarNotification
import android.telephony.TelephonyManager
import android.telecom.CallAudioState
import android.view.MenuItem
import android.view.View
import android.view.WindowManagerGlobal
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ActionBarContextView
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import net.evvotec.sip.ui.widgets.hg.HuntGroupTitleLayout
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import net.evvotec.sip.gcm.FcmListenerService
import net.evvotec.sip.gcm.SubscribePushTokenWorker
import net.evvotec.sip.ui.CallActivity
import net.evvotec.sip.ui.ContactCardActivity
import net.evvotec.sip.ui.ConversationsActivity
import net.evvotec.sip.ui.IncomingCallActivity
import net.evvotec.sip.ui.MainActivity
import net.evvotec.sip.ui.dialogs.ActiveCallStatisticsDialog
import net.evvotec.sip.ui.dialogs.RatingDialog
import net.evvotec.sip.ui.fragments.SipSettingsFragment
import net.evvotec.sip.ui.fragments.contactsearch.DialPadSearchFragment
import net.evvotec.sip.ui.profile.ProfileScreen
import net.evvotec.sip.ui.profile.ProfileScreen.page
import net.evvotec.sip.ui.profile.ProfileScreen.tapRow
import net.intermedia.mobile_callscape.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.pjsip.pjsua2.Call
import org.pjsip.pjsua2.CallOpParam
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

/**
 * Calls from the main screen over the pjsua2 stand-in. Bob's phone is an account of the same
 * library; the test plays what a phone does beside the app: Android starting the app's services,
 * Telecom taking its calls, Play services delivering pushes.
 */
class CallsTest : AppTest() {
    companion object {
        /** Carol (103) and Dan (104), colleagues of Alice's company, each with a desk phone ([Phone]). */
        @BeforeClass
        @JvmStatic
        fun colleagues() {
            backend.addUser("carol", "carol-pw", "Carol", "103")
            backend.addUser("dan", "dan-pw", "Dan", "104")
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val phone = PhoneSide()
    private val telecom = phone.telecom
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** This view and those under it. */
    private fun View.all(): List<View> = listOf(this) + (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } }.orEmpty()

    /** The shown lists (R.id.recycle_view) under this view. */
    private fun View.lists() = all().filterIsInstance<RecyclerView>().filter { it.id == R.id.recycle_view && it.isShown }

    /** The rows of the shown lists, by their titles. */
    private fun rows(screen: Activity, title: (View) -> CharSequence?) = screen.window.decorView.lists().flatMap { list ->
        list.measure(0, 0)
        list.layout(0, 0, 800, 1600)
        (0 until list.childCount).map { list.getChildAt(it) }
    }.mapNotNull { row -> title(row)?.let { it.toString() to row } }.toMap()

    /** Chooses [title] in the popup menu shown. */
    private fun choose(title: String) {
        val list = AppSession.await("the menu") { WindowManagerGlobal.getInstance().windowViews.flatMap { it.all() }.filterIsInstance<ListView>().lastOrNull() }
        val at = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title.toString() == title }
        list.performItemClick(null, at, list.adapter.getItemId(at))
    }

    private fun Call.state() = if (isActive) info.stateText else "DISCONNECTED"

    /** Alice signed in, with microphone and phone permissions given, and registered to SIP. */
    private fun signIn() = (AppSession.login() as MainActivity).also(phone::ready)

    @Test
    fun theDialPadCallsAnExtensionThatTheCallScreenHoldsResumesAndHangsUpWithDtmfAndMuteThroughItsConnection() {
        val main = signIn()
        val bob = Phone()
        // Alice switches on the SIP settings' "show call statistics" in her profile's call settings.
        val profile = ProfileScreen.open(main)
        profile.tapRow("Call settings")
        profile.tapRow("SIP settings")
        profile.page<SipSettingsFragment>().requireView().findViewById<CompoundButton>(R.id.sip_settings_show_call_statistic).performClick()
        profile.finish()
        main.findViewById<View>(R.id.tab_calls).performClick()
        main.findViewById<View>(R.id.fab).performClick()
        val pad = AppSession.await("the dial pad") {
            (main.supportFragmentManager.findFragmentByTag("DialPadSearchFragment") as DialPadSearchFragment?)?.dialPadFragment?.getView()
        }
        fun dial(vararg keys: Int) {
            keys.forEach { pad.findViewById<View>(it).performClick() }
            pad.findViewById<View>(R.id.callBtn).performClick()
        }
        // A number outside the company needs the external-calls licence, which the backend grants to nobody.
        dial(R.id.fiveBtn, R.id.fiveBtn, R.id.fiveBtn, R.id.oneBtn, R.id.twoBtn, R.id.threeBtn, R.id.fourBtn)
        // The refusal offers the phone's own dialer for it.
        (AppSession.await("the refusal") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } } as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("tel:5551234", AppSession.await("the dialer") { shadowOf(app).nextStartedActivity }.data.toString())
        repeat(7) { pad.findViewById<View>(R.id.delBtn).performClick() }
        dial(R.id.oneBtn, R.id.zeroBtn, R.id.twoBtn)
        val ongoing = until("the call's notification") { callNotification() }
        assertEquals(listOf("Hang Up", "Hold"), ongoing.actions.map { it.title.toString() })
        ongoing.contentIntent.send()
        val screen = AppSession.follow(main)
        val state = screen.findViewById<TextView>(R.id.call_state)
        assertEquals("On call" to "CONFIRMED", state.text.toString() to bob.calls.single().state())
        assertEquals("102", screen.findViewById<TextView>(R.id.call_name).text.toString())
        screen.findViewById<View>(R.id.call_hold_button).performClick()
        until("hold") { state.text.toString().takeIf { it == "On hold" } }
        screen.findViewById<View>(R.id.call_hold_button).performClick()
        until("resume") { state.text.toString().takeIf { it == "On call" } }
        // The keypad's keys reach Bob as DTMF.
        screen.findViewById<View>(R.id.call_keypad_button).performClick()
        keypad(screen).findViewById<View>(R.id.fiveBtn).performClick()
        until("Bob hears the tone") { bob.digits.toString().takeIf { it == "5" } }
        (screen as CallActivity).onBackPressedDispatcher.onBackPressed()
        // Mute takes Alice's microphone from Bob, and the button then offers to unmute; a second press gives it back.
        val mute = screen.findViewById<TextView>(R.id.call_mute_button)
        mute.performClick()
        until("mute") { mute.text.toString().takeIf { it == "Unmute" && !bob.calls.single().hearsFarEnd() } }
        mute.performClick()
        until("unmute") { mute.text.toString().takeIf { it == "Mute" && bob.calls.single().hearsFarEnd() } }
        // The speaker button moves the call's audio to the speaker.
        screen.findViewById<View>(R.id.call_speaker_button).performClick()
        until("the speaker") { phone.connections.single().callAudioState.route.takeIf { it == CallAudioState.ROUTE_SPEAKER } }
        // The live statistics of the call, offered as the SIP setting asks.
        screen.findViewById<View>(R.id.call_statistics_button).performClick()
        AppSession.await("the statistics") { (screen as CallActivity).supportFragmentManager.fragments.firstNotNullOfOrNull {
            it.childFragmentManager.findFragmentByTag("ActiveCallStatisticsDialog") as ActiveCallStatisticsDialog? }?.view?.findViewById<TextView>(R.id.audio_codec_value)?.text?.takeIf { it.isNotEmpty() } }
        screen.findViewById<View>(R.id.call_end_button).performClick()
        until("the end of the call") { screen.isFinishing.takeIf { it } }
        until("Bob's end of the call") { bob.calls.single().takeIf { it.state() == "DISCONNECTED" } }
        // Call on an empty pad gives the last number called, for a second press to call again.
        repeat(3) { pad.findViewById<View>(R.id.delBtn).performClick() }
        pad.findViewById<View>(R.id.callBtn).performClick()
        assertEquals("102", pad.findViewById<TextView>(R.id.numberText).text.toString())
        // The pad's next call (Carol, 103) gets a call screen of its own: its Mute takes Alice's microphone from Carol.
        // The first call's notification may still be up until this call's replaces it.
        val carol = Phone("103")
        val earlier = callNotification()
        repeat(3) { pad.findViewById<View>(R.id.delBtn).performClick() }
        dial(R.id.oneBtn, R.id.zeroBtn, R.id.threeBtn)
        until("Carol's call's notification") { callNotification()?.takeIf { it !== earlier } }.contentIntent.send()
        val mute2 = AppSession.follow(main).findViewById<TextView>(R.id.call_mute_button)
        mute2.performClick()
        until("Carol's mute") { mute2.text.toString().takeIf { it == "Unmute" && !carol.calls.single().hearsFarEnd() } }
    }

    @Test
    fun aPushedCallRingsOnTheIncomingCallScreenIsAnsweredAndTransferredAndAnotherIsDeclinedThenTheRatingShows() {
        val main = signIn()
        pushRegistered()
        // The last rating was asked two days ago: an answered call asks again (once a day).
        CallScapeApp.appComponent.getGlobalStorage().setSyncInterval(System.currentTimeMillis() - 48 * 3_600_000L)
        // In the background the softphone stops; a push wakes it for each call.
        AppSession.home()
        val (answered, bob) = ring(main, "guid-1", answer = true)
        answered.findViewById<View>(R.id.answer_button).performClick()
        val screen = AppSession.follow(answered)
        assertTrue(screen is CallActivity)
        val call = bob.calls.single()
        until("the answer") { call.takeIf { it.state() == "CONFIRMED" } }
        AppSession.idle()
        // The call screen names the caller as the push did.
        assertEquals("Bob", screen.findViewById<TextView>(R.id.call_name).text.toString())
        // Transfer: the keypad takes the number, and call hands the call over to it.
        fun transfer(vararg keys: Int) {
            screen.findViewById<View>(R.id.call_transfer_button).performClick()
            keypad(screen).apply { (keys.toList() + R.id.callBtn).forEach { findViewById<View>(it).performClick() } }
        }
        // No one has extension 109: the PBX fails that transfer, and the call goes on.
        transfer(R.id.oneBtn, R.id.zeroBtn, R.id.nineBtn)
        until("the failed transfer") { ShadowLog.getLogs().firstOrNull { "[onReferFailure sessionId:1, reason:Not Found, code:404]" in it.msg } }
        assertEquals("On call" to "CONFIRMED", screen.findViewById<TextView>(R.id.call_state).text.toString() to call.state())
        assertEquals("", bob.digits.toString())
        // Carol's desk phone (103) rings with Bob's call and she answers; Bob leaves Alice's call.
        val carol = Phone("103")
        transfer(R.id.oneBtn, R.id.zeroBtn, R.id.threeBtn)
        val carols = until("Carol's answer") { carol.calls.singleOrNull()?.takeIf { it.state() == "CONFIRMED" } }
        assertEquals("sip:102@127.0.0.1", carols.info.remoteUri)
        until("the end of the call") { screen.isFinishing.takeIf { call.state() == "DISCONNECTED" } }
        assertTrue(ShadowLog.getLogs().any { "[onReferSuccess sessionId:1]" in it.msg })
        AppSession.home()
        val (declined, caller) = ring(screen, "guid-2", answer = false)
        declined.findViewById<View>(R.id.decline_button).performClick()
        until("the decline") { caller.calls.single().takeIf { it.state() == "DISCONNECTED" } }
        val back = AppSession.start() as MainActivity
        val rating = until("the rating dialog") { back.supportFragmentManager.findFragmentByTag("RatingDialog") as RatingDialog? }
        rating.binding.userRating.getChildAt(3).performClick()
        rating.binding.buttonPositive.performClick()
        // The rating is sent in the background once the phone has a network, as WorkManager schedules it.
        until("the rating on the backend") { backend.reports().takeIf { "\"ciscoGuid\":\"guid-1\",\"sipCallId\":\"sip-guid-1\",\"rating\":4" in it } }
    }

    @Test
    fun aSecondCallRingsDuringACallUnderItsCallersNameAndIsAnswered() {
        val main = signIn()
        pushRegistered()
        AppSession.home()
        val (ringing, bob) = ring(main, "guid-4", answer = true)
        ringing.findViewById<View>(R.id.answer_button).performClick()
        val screen = AppSession.follow(ringing)
        until("the answer") { bob.calls.single().takeIf { it.state() == "CONFIRMED" } }
        // Alice leaves the call screen; Dan's call is pushed to her phone.
        AppSession.home()
        val (second, dan) = ring(screen, "guid-5", answer = true, caller = "104", name = "Dan")
        assertEquals("Dan", second.findViewById<TextView>(R.id.caller_name).text.toString())
        second.findViewById<View>(R.id.answer_button).performClick()
        val call = AppSession.follow(second)
        until("Dan's call") { dan.calls.single().takeIf { it.state() == "CONFIRMED" } }
        // Bob's call waits on hold; the calls in progress list both, and Bob's is picked to go back to.
        val state = call.findViewById<TextView>(R.id.call_state)
        AppSession.await("the calls in progress") { call.findViewById<View>(R.id.call_conversations_button).takeIf { it.isShown } }.performClick()
        val conversations = AppSession.follow(call)
        val list = conversations.findViewById<RecyclerView>(R.id.calls_list)
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }.associateBy { it.findViewById<TextView>(R.id.call_name).text.toString() }
        // Each row shows its call's state.
        AppSession.await("both calls") { rows().mapValues { it.value.findViewById<TextView>(R.id.call_status).text.toString() }.takeIf { it == mapOf("Bob" to "On hold", "Dan" to "Active") } }
        rows().getValue("Bob").performClick()
        shadowOf(call).receiveResult(Intent(call, ConversationsActivity::class.java), shadowOf(conversations).resultCode, shadowOf(conversations).resultIntent)
        // Picking the held call resumes it; hold puts it back on hold.
        until("Bob's call resumed on the screen") { state.text.toString().takeIf { it == "On call" && call.findViewById<TextView>(R.id.call_name).text.toString() == "Bob" } }
        call.findViewById<View>(R.id.call_hold_button).performClick()
        until("Bob's call on hold") { state.text.toString().takeIf { it == "On hold" } }
    }

    @Test
    fun onAPhoneWithoutTelephonyAPushedCallRingsOnItsNotificationAndScreenAndIsAnswered() {
        // A tablet: no telephony, so the calls go without Telecom, through the app's own call service.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setPhoneType(TelephonyManager.PHONE_TYPE_NONE)
        val main = signIn()
        pushRegistered()
        AppSession.home()
        // The incoming-call screen opens from the ringing notification as it first shows, as on a locked phone (ring), and its Answer connects Bob.
        val (ringing, bob) = ring(main, "guid-11", answer = true)
        assertEquals("Bob", ringing.findViewById<TextView>(R.id.caller_name).text.toString())
        ringing.findViewById<View>(R.id.answer_button).performClick()
        assertTrue(AppSession.follow(ringing) is CallActivity)
        until("the answer") { bob.calls.single().takeIf { it.state() == "CONFIRMED" } }
        assertEquals(0, telecom.allIncomingCalls.size)
    }

    @Test
    fun theCallsTabListsTheCallsMadeAndReceivedAndAnEntryCallsBack() {
        backend.addCall("alice", "Incoming", "102", "Bob", System.currentTimeMillis() - 60_000, 30)
        backend.addCall("alice", "Outgoing", "5551234567", "Ann", System.currentTimeMillis(), 10)
        backend.addCall("alice", "Incoming", "103", "Carol", System.currentTimeMillis() - 120_000, 20)
        val main = signIn()
        // The phone syncs the account's contacts, the company's directory among them.
        AppSession.sync()
        val bob = Phone()
        main.findViewById<View>(R.id.tab_calls).performClick()
        // The dial pad opened and left with Back: the calls tab's list is laid out again by its window, with the calls.
        main.findViewById<View>(R.id.fab).performClick()
        AppSession.await("the dial pad") { main.supportFragmentManager.findFragmentByTag("DialPadSearchFragment")?.view }
        main.onBackPressedDispatcher.onBackPressed()
        AppSession.await("the calls' rows laid out after the dial pad") {
            main.window.decorView.lists().flatMap { it.all() }.filterIsInstance<HuntGroupTitleLayout>().takeIf { it.size == 3 && it.all(View::isLaidOut) }
        }
        val rows = AppSession.await("the calls made and received") {
            rows(main) { (it.findViewById<View>(R.id.title_layout) as HuntGroupTitleLayout?)?.title }.takeIf { it.size == 3 }
        }
        // No "no calls" shows over them; a colleague's entry, touched through the list's pull-to-refresh, opens the colleague's card.
        assertTrue(main.window.decorView.all().none { it.id == R.id.empty_image && it.isShown })
        AppSession.tap(rows.getValue("Carol"))
        val card = AppSession.follow(main) as ContactCardActivity
        AppSession.await("Carol's card") { card.findViewById<TextView>(R.id.contact_name)?.takeIf { it.text.toString() == "Carol" } }
        // Calls outside the company are off for Alice's account: calling Ann back is refused, as on the dial pad.
        rows.getValue("Ann").findViewById<View>(R.id.avatar_image).performClick()
        AppSession.await("the refusal") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.dismiss()
        assertEquals(0, telecom.allOutgoingCalls.size)
        rows.getValue("Bob").findViewById<View>(R.id.avatar_image).performClick()
        until("Bob's phone to ring") { bob.calls.singleOrNull() }
    }

    @Test
    fun theVoicemailTabListsTheVoicemailsOnePlaysIsMarkedReadAndDeletedAndOneIsForwarded() {
        backend.addVoicemail("alice", "102", "Bob", 5, ByteArray(8), "audio/wav", "call me")
        backend.addVoicemail("alice", "5551234567", "Ann", 3, ByteArray(8), "audio/wav", null)
        backend.setEmail("carol", "carol.w@example.org")
        // The phone's media player plays what it is given.
        var player: ShadowMediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5000, 0) }
        val main = AppSession.login() as MainActivity
        main.findViewById<View>(R.id.tab_voicemail).performClick()
        fun voicemails() = rows(main) { it.findViewById<TextView>(R.id.name_text)?.text }
        val bobs = AppSession.await("the voicemails") { voicemails().takeIf { "Bob" in it && "Ann" in it } }.getValue("Bob")
        assertTrue(bobs.findViewById<View>(R.id.status_icon).isShown)
        assertTrue(main.window.decorView.all().none { it.id == R.id.empty_image && it.isShown })
        AppSession.tap(bobs)
        // The opened row shows the voicemail's transcript, as the server gives it.
        AppSession.await("the transcript") { voicemails()["Bob"]?.findViewById<TextView>(R.id.transcription_text)?.takeIf { it.isShown && it.text == "call me" } }
        voicemails().getValue("Bob").findViewById<View>(R.id.play_icon).performClick()
        AppSession.await("the playback") { player?.takeIf { it.state == ShadowMediaPlayer.State.STARTED } }
        AppSession.await("the mark as read") { voicemails()["Bob"]?.takeIf { !it.findViewById<View>(R.id.status_icon).isShown } }
        voicemails().getValue("Ann").findViewById<View>(R.id.menu_icon).performClick()
        choose("Share")
        val forward = AppSession.follow(main)
        // The address is typed key by key, as a keyboard does; the comma makes it a recipient.
        val keyboard = forward.findViewById<EditText>(R.id.completion_view).apply { requestFocus() }.onCreateInputConnection(EditorInfo())
        "carol.w@example.org,".forEach { keyboard.commitText(it.toString(), 1); AppSession.idle() }
        AppSession.await("Send") { shadowOf(forward).optionsMenu.findItem(1)?.takeIf { it.isEnabled } }
        shadowOf(forward).clickMenuItem(1)
        AppSession.await("the forward") { forward.takeIf { it.isFinishing && ShadowToast.getTextOfLatestToast() == app.resources.getQuantityString(R.plurals.voicemail_forwarded_toast, 1) } }
        assertEquals(listOf("Ann"), backend.mailbox("carol"))
        AppSession.await("the voicemails again") { voicemails()["Bob"] }.performLongClick()
        AppSession.await("the selection's actions") { main.window.decorView.all().filterIsInstance<ActionBarContextView>().firstOrNull { it.isShown } }.showOverflowMenu()
        choose("Delete")
        (AppSession.await("the confirmation") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } } as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppSession.await("the deletion") { voicemails().takeIf { "Bob" !in it && "Ann" in it } }
    }

    @Test
    fun aMissedCallPushPostsTheMissedCallNotification() {
        val main = signIn()
        pushRegistered()
        AppSession.home()
        backend.addCall("alice", "Missed", "102", "Bob", System.currentTimeMillis(), 0)
        Robolectric.buildService(FcmListenerService::class.java).create().get().onMessageReceived(RemoteMessage.Builder("push@fcm")
            .setData(mapOf("notification_type" to "MissedCall", "call_id" to "guid-3", "sip_call_id" to "sip-guid-3")).build())
        val missed = until("the missed-call notification") { notifications.allNotifications.firstOrNull { it.channelId != "active_call" && it.channelId != "incoming_call" } }
        assertTrue(missed.extras.getCharSequence(Notification.EXTRA_TEXT).toString(), "Bob" in missed.extras.toString())
        // Tapped, it opens the main screen on the calls tab.
        missed.contentIntent.send()
        val calls = AppSession.follow(main) as MainActivity
        AppSession.await("the calls tab") { calls.tabShown().takeIf { it == R.id.tab_calls } }
    }

    @Test
    fun aDismissedVoicemailNotificationLeavesTheNextItsOwnDetailsWhichOpenTheVoicemail() {
        val ann = backend.addVoicemail("alice", "5551234567", "Ann", 3, ByteArray(8), "audio/wav", null)
        val bobs = backend.addVoicemail("alice", "102", "Bob", 5, ByteArray(8), "audio/wav", "call me")
        val main = signIn()
        pushRegistered()
        val manager = app.getSystemService(NotificationManager::class.java)
        // The PBX pushes each new voicemail, which Play services hands to the app's service on a thread of its own; the app
        // notifies it as the one new voicemail, or counts them.
        fun pushed(id: Int, sender: String, name: String, unread: Int): StatusBarNotification {
            val earlier = notifications.allNotifications
            val service = Robolectric.buildService(FcmListenerService::class.java).create().get()
            Thread { service.onMessageReceived(RemoteMessage.Builder("push@fcm").setData(mapOf("notification_type" to "Voicemail",
                "uid" to "$id", "sender" to sender, "sender_display_name" to name, "total_unread_count" to "$unread")).build()) }.start()
            return until("$name's voicemail notification") { manager.activeNotifications.firstOrNull { it.notification !in earlier &&
                it.notification.extras.getCharSequence(Notification.EXTRA_TITLE) == app.getString(R.string.notification_voicemail_title) } }
        }
        // Ann's is swiped away: the phone takes it down and sends its delete intent.
        val first = pushed(ann, "5551234567", "Ann", 1)
        manager.cancel(first.tag, first.id)
        first.notification.deleteIntent.send()
        AppSession.idle()
        // Bob's is then the one new voicemail again, not the second: it names him and offers its details.
        val second = pushed(bobs, "102", "Bob", 2).notification
        assertTrue(second.extras.getCharSequence(Notification.EXTRA_TEXT).toString(), "Bob" in second.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        second.actions.first { it.title.toString() == "View details" }.actionIntent.send()
        // They open the main screen on the voicemail tab, with Bob's voicemail opened: its transcript shows, and it is read.
        val shown = AppSession.follow(main) as MainActivity
        AppSession.await("the voicemail tab") { shown.tabShown().takeIf { it == R.id.tab_voicemail } }
        val voicemails = { rows(shown) { it.findViewById<TextView>(R.id.name_text)?.text } }
        AppSession.await("Bob's voicemail opened") { voicemails()["Bob"]?.takeIf { row ->
            row.findViewById<TextView>(R.id.transcription_text).let { it.isShown && it.text == "call me" } && !row.findViewById<View>(R.id.status_icon).isShown } }
        assertTrue(voicemails()["Ann"]!!.findViewById<View>(R.id.status_icon).isShown)
    }

    @Test
    fun aVoicemailsAndALaterMissedCallsNotificationsOpenTheirOwnTabsAndTheMissedCallNamesOnlyTheNewCall() {
        // Wren's missed call is in Dan's history (an account whose calls no other test counts), which his calls tab lists (the app stores it).
        backend.addCall("dan", "Missed", "2015550101", "Wren", System.currentTimeMillis() - 60_000, 0)
        val tomas = backend.addVoicemail("dan", "2015550102", "Tomas", 5, ByteArray(8), "audio/wav", null)
        val main = (AppSession.login("dan", "dan-pw") as MainActivity).also(phone::ready)
        pushRegistered()
        main.findViewById<View>(R.id.tab_calls).performClick()
        AppSession.await("Wren's missed call listed") { rows(main) { (it.findViewById<View>(R.id.title_layout) as HuntGroupTitleLayout?)?.title }["Wren"] }
        main.findViewById<View>(R.id.tab_contacts).performClick()
        // The PBX's pushes, which Play services hands to the app's service on a thread of its own.
        fun push(vararg data: Pair<String, String>) = Robolectric.buildService(FcmListenerService::class.java).create().get()
            .let { Thread { it.onMessageReceived(RemoteMessage.Builder("push@fcm").setData(mapOf(*data)).build()) }.start() }
        fun shown(title: Int, text: String) = until("the notification $text") { notifications.allNotifications.firstOrNull {
            it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == app.getString(title) && text in it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() } }
        push("notification_type" to "Voicemail", "uid" to "$tomas", "sender" to "2015550102", "sender_display_name" to "Tomas", "total_unread_count" to "1")
        val voicemail = shown(R.string.notification_voicemail_title, "Tomas")
        // Nora calls and Dan misses it: the notification names Nora alone, not Wren's call again.
        backend.addCall("dan", "Missed", "2015550103", "Nora", System.currentTimeMillis(), 0)
        push("notification_type" to "MissedCall", "call_id" to "guid-11", "sip_call_id" to "sip-guid-11")
        val missed = shown(R.string.notification_missed_call, "Nora")
        // Tapped, each opens its own tab.
        voicemail.contentIntent.send()
        val voicemails = AppSession.follow(main) as MainActivity
        AppSession.await("the voicemail tab") { voicemails.tabShown().takeIf { it == R.id.tab_voicemail } }
        missed.contentIntent.send()
        val calls = AppSession.follow(voicemails) as MainActivity
        AppSession.await("the calls tab") { calls.tabShown().takeIf { it == R.id.tab_calls } }
        // Call back calls Nora from the main screen: outside the company, refused without the licence, it offers the phone's dialer.
        missed.actions.first { it.title.toString() == app.getString(R.string.label_call_back) }.actionIntent.send()
        AppSession.follow(calls)
        (AppSession.await("the refusal") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } } as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("tel:2015550103", AppSession.await("the dialer") { shadowOf(app).nextStartedActivity }.data.toString())
        // Two missed calls logged before one push: the notification counts them.
        backend.addCall("dan", "Missed", "2015550101", "Wren", System.currentTimeMillis() + 1_000, 0)
        backend.addCall("dan", "Missed", "2015550102", "Tomas", System.currentTimeMillis() + 2_000, 0)
        push("notification_type" to "MissedCall", "call_id" to "guid-12", "sip_call_id" to "sip-guid-12")
        shown(R.string.notification_missed_calls, app.getString(R.string.notification_missed_call_text_multiple, 2))
    }

    @Test
    fun aSipSettingsPushRegistersTheAccountAgainWithTheChangedSettings() {
        val main = signIn()
        pushRegistered()
        // The PBX now names Alice's SIP server by its name, and pushes the change to her phone.
        backend.sipHost = "localhost"
        try {
            val registered = ShadowLog.getLogs().count { "[onRegisterSuccess" in it.msg }
            Robolectric.buildService(FcmListenerService::class.java).create().get()
                .onMessageReceived(RemoteMessage.Builder("push@fcm").setData(mapOf("notification_type" to "SipSettingsUpdate")).build())
            until("the registration again") { ShadowLog.getLogs().count { "[onRegisterSuccess" in it.msg }.takeIf { it > registered } }
            phone.registered(main)
            Phone().call("guid-4", "sip:101@localhost")
            until("Bob's call at her new address") { telecom.allIncomingCalls.singleOrNull() }
        } finally {
            backend.sipHost = "127.0.0.1"
        }
    }

    @Test
    fun theBackToCallBarOpensTheCallInProgressWhoseMuteReachesTheFarEnd() {
        val main = signIn()
        val bob = Phone()
        dialFromPad(main, R.id.oneBtn, R.id.zeroBtn, R.id.twoBtn)
        until("Bob's answer") { bob.calls.singleOrNull()?.takeIf { it.state() == "CONFIRMED" } }
        // Back on the main screen during the call, its bar offers the call.
        AppSession.home()
        AppSession.comeBack()
        AppSession.tap(AppSession.await("the back-to-call bar") { main.findViewById<View>(R.id.back_to_call_layout).takeIf { it.isShown } })
        val screen = AppSession.follow(main)
        val mute = screen.findViewById<TextView>(R.id.call_mute_button)
        mute.performClick()
        until("mute") { mute.text.toString().takeIf { it == "Unmute" && !bob.calls.single().hearsFarEnd() } }
        // Back to the main screen with the call muted: the bar opens the call screen again, which offers to unmute it.
        (screen as CallActivity).onBackPressedDispatcher.onBackPressed()
        AppSession.tap(AppSession.await("the back-to-call bar again") { main.findViewById<View>(R.id.back_to_call_layout).takeIf { screen.isFinishing && it.isShown } })
        val again = AppSession.follow(main).findViewById<TextView>(R.id.call_mute_button)
        assertEquals("Unmute" to false, again.text.toString() to bob.calls.single().hearsFarEnd())
        again.performClick()
        until("unmute") { again.text.toString().takeIf { it == "Mute" && bob.calls.single().hearsFarEnd() } }
    }

    @Test
    fun aReceivedCallThatTheCallerEndsTakesItsNotificationAway() {
        val main = signIn()
        pushRegistered()
        AppSession.home()
        val (ringing, bob) = ring(main, "guid-6", answer = true)
        ringing.findViewById<View>(R.id.answer_button).performClick()
        AppSession.follow(ringing)
        val call = until("the answer") { bob.calls.single().takeIf { it.state() == "CONFIRMED" } }
        until("the call's notification") { callNotification() }
        call.hangup(CallOpParam())
        until("the call's notification gone") { (callNotification() == null).takeIf { it } }
        // Dan calls and hangs up before Alice answers: the incoming-call screen closes with the ringing notification.
        AppSession.home()
        val (unanswered, dan) = ring(main, "guid-7", answer = true, caller = "104", name = "Dan")
        assertTrue(!unanswered.isFinishing)
        dan.calls.single().hangup(CallOpParam())
        until("the incoming-call screen closed") { unanswered.isFinishing.takeIf { it && notifications.allNotifications.none { n -> n.fullScreenIntent != null } } }
    }

    @Test
    fun theCallsTabOfANewAccountSaysNoCallsUntilAPullBringsOne() {
        // Bob's account, whose history no other test fills.
        val main = AppSession.login("bob") as MainActivity
        main.findViewById<View>(R.id.tab_calls).performClick()
        fun noCalls() = main.window.decorView.all().any { it is TextView && it.isShown && it.text.toString() == app.getString(R.string.label_call_log_empty) }
        AppSession.await("no calls") { noCalls().takeIf { it } }
        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        val list = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView.lists().single()
        // A pull that brings no calls ends its spinner.
        AppSession.pull(list)
        AppSession.await("the empty pull's end") { (!(list.parent as SwipeRefreshLayout).isRefreshing && noCalls()).takeIf { it } }
        backend.addCall("bob", "Incoming", "131", "Pia", System.currentTimeMillis(), 30)
        AppSession.pull(list)
        AppSession.await("Pia's call") { rows(main) { (it.findViewById<View>(R.id.title_layout) as HuntGroupTitleLayout?)?.title }.takeIf { "Pia" in it && !noCalls() } }
    }

    @Test
    fun theVoicemailListStopsItsSpinnerOnceLoadedAndAPullBringsNewVoicemails() {
        backend.addVoicemail("alice", "131", "Pia", 5, ByteArray(8), "audio/wav", null)
        val main = AppSession.login() as MainActivity
        main.findViewById<View>(R.id.tab_voicemail).performClick()
        fun voicemails() = rows(main) { it.findViewById<TextView>(R.id.name_text)?.text?.toString() }.keys
        val list = AppSession.await("the list") { main.findViewById<View>(R.id.voicemail_swipe_list_layout)?.lists()?.singleOrNull() }
        val swipe = list.parent as SwipeRefreshLayout
        AppSession.await("the voicemails loaded") { voicemails().takeIf { "Pia" in it && !swipe.isRefreshing } }
        backend.addVoicemail("alice", "132", "Quinn", 5, ByteArray(8), "audio/wav", null)
        backend.addVoicemail("alice", "133", "Rosa", 5, ByteArray(8), "audio/wav", null)
        AppSession.pull(list)
        AppSession.await("the new voicemails") { voicemails().takeIf { it.containsAll(listOf("Pia", "Quinn", "Rosa")) && !swipe.isRefreshing } }
    }

    @Test
    fun anAlmostFullMailboxsWarningOffersItsDeleteButtonsByTheirWords() {
        backend.addVoicemail("alice", "134", "Sam Ortiz", 5, ByteArray(9 shl 20), "audio/wav", null)
        val main = AppSession.login() as MainActivity
        main.findViewById<View>(R.id.tab_voicemail).performClick()
        val warning = AppSession.await("the space warning") { main.findViewById<View>(R.id.space_warning_view)?.takeIf { it.isShown } }
        val all = warning.findViewById<TextView>(R.id.space_warning_delete_all_btn)
        assertEquals("Delete read" to "Delete all", warning.findViewById<TextView>(R.id.space_warning_delete_read_btn).text.toString() to all.text.toString())
        AppSession.tap(all)
        (AppSession.await("the confirmation") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } } as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppSession.await("the mailbox emptied") { backend.mailbox("alice").takeIf { it.isEmpty() } }
    }

    /** Alice calls the number of [keys] from the calls tab's dial pad. */
    private fun dialFromPad(main: MainActivity, vararg keys: Int) {
        main.findViewById<View>(R.id.tab_calls).performClick()
        main.findViewById<View>(R.id.fab).performClick()
        val pad = AppSession.await("the dial pad") {
            (main.supportFragmentManager.findFragmentByTag("DialPadSearchFragment") as DialPadSearchFragment?)?.dialPadFragment?.getView()
        }
        (keys.toList() + R.id.callBtn).forEach { pad.findViewById<View>(it).performClick() }
    }

    /**
     * The PBX pushes the call of [name] ([caller], Bob by default) to Alice's phone; once the push has woken her
     * softphone, the caller's phone calls her. Gives the incoming-call screen that the ringing call opens, and that phone.
     */
    private fun ring(from: Activity, guid: String, answer: Boolean, caller: String = "102", name: String = "Bob"): Pair<Activity, Phone> {
        val push = RemoteMessage.Builder("push@fcm").setData(mapOf("notification_type" to "IncomingCall", "caller" to caller,
            "caller_display_name" to name, "sip_call_id" to "sip-$guid", "call_id" to guid, "expires" to "2030-01-01T00:00:00Z")).build()
        val before = telecom.allIncomingCalls.size
        // The ringing notification of an earlier call may still be up until this call's replaces it.
        val earlier = notifications.allNotifications.firstOrNull { it.fullScreenIntent != null }
        Robolectric.buildService(FcmListenerService::class.java).create().get().onMessageReceived(push)
        // Without telephony no Telecom takes the call: the app's call service holds it, and the phone's audio turns to its ringtone mode.
        val viaTelecom = app.getSystemService(TelephonyManager::class.java).phoneType != TelephonyManager.PHONE_TYPE_NONE
        until("the pushed call's connection") { if (viaTelecom) telecom.allIncomingCalls.size.takeIf { it > before } else app.getSystemService(AudioManager::class.java).mode.takeIf { it == AudioManager.MODE_RINGTONE } }
        phone.registered(from)
        fun ringing() = notifications.allNotifications.firstOrNull { it.fullScreenIntent != null && it !== earlier }
        // A locked phone opens the ringing notification's full-screen intent as it first shows, before the SIP call comes if it shows then.
        val first = ringing()
        val bob = Phone(caller).apply { this.answer = answer; call(guid) }
        (first ?: until("the ringing notification") { ringing() }).fullScreenIntent.send()
        return (AppSession.follow(from) as IncomingCallActivity) to bob
    }

    /** The call screen's keypad, the dial pad in its in-call mode. */
    private fun keypad(screen: Activity) = AppSession.await("the keypad") {
        (screen as CallActivity).supportFragmentManager.findFragmentByTag("DialPadFragment")?.view
    }

    /** The main screen's tab shown: its checked tab, whose page its pager shows. */
    private fun MainActivity.tabShown() = mainFragment?.binding?.let { it.bottomNavigation.menu.getItem(it.viewPager.currentItem).takeIf { tab -> tab.isChecked }?.itemId }

    private fun callNotification(): Notification? =
        notifications.allNotifications.firstOrNull { it.channelId == "active_call" && it.actions?.size == 2 }

    /**
     * What Play services give a phone, which Robolectric lacks: the app's FCM token (kept in FCM's own store, as
     * Play services issued it) and the go-ahead of the registration worker's Play-services check, after which the
     * app sends the token to its backend.
     */
    private fun pushRegistered() {
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionCode
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|000000000000|*",
            JSONObject(mapOf("token" to "fcm-token", "appVersion" to "$version", "timestamp" to System.currentTimeMillis())).toString()).commit()
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.Builder(SubscribePushTokenWorker::class.java).build())
        AppSession.await("the push registration") { CallScapeApp.appComponent.getGlobalStorage().isNotificationsEnabled.takeIf { it } }
    }

    private fun <T : Any> until(what: String, probe: () -> T?): T = phone.until(what, probe)
}
