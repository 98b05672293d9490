/*
 * Drives each profile setting end to end from a logged-in main screen, using ProfileScreen's
 * helpers, against the stub backend. The assertions read state back from that backend: caller ID,
 * silent mode, voicemail settings and call-through. Work finishes asynchronously, so steps wait
 * for the view or state they need with AppSession.await, and AppSession.idle drains pending work
 * after clicks. Where a row stays hidden because the account lacks a feature, the test first
 * checks that it is hidden. It then reaches the page through the fragment result, presenter call
 * or activity method the row would use. Tests that need a request still in flight hold the
 * backend's monitor with synchronized.
 */
package net.evvotec.sip.ui.profile

import android.Manifest
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.daldevo.numberpicker.NumberPicker
import net.evvotec.sip.AppSession
import net.evvotec.sip.AppTest
import net.evvotec.sip.data.repository.settings.SystemSettingsRepository
import net.evvotec.sip.domain.interactors.releasenotes.ReleaseNotesInteractor
import net.evvotec.sip.domain.interactors.releasenotes.description.ReleaseNotesDescription
import net.evvotec.sip.domain.model.releasenotes.ReleaseNote
import net.evvotec.sip.domain.model.releasenotes.ReleaseNotes
import net.evvotec.sip.ui.PendoDeepLinkActivity
import net.evvotec.sip.ui.MainActivity
import net.evvotec.sip.ui.ProfileActivity
import net.evvotec.sip.ui.dialogs.DurationPickerDialog
import net.evvotec.sip.ui.dialogs.ReleaseNotesDialog
import net.evvotec.sip.ui.fragments.AboutFragment
import net.evvotec.sip.ui.fragments.CallBlockingsFragment
import net.evvotec.sip.ui.fragments.CallForwardingFragment
import net.evvotec.sip.ui.fragments.CallerIdFragment
import net.evvotec.sip.ui.fragments.CallingNetworkFragment
import net.evvotec.sip.ui.fragments.CallingNetworkSettingFragment
import net.evvotec.sip.ui.fragments.E911PortalFragment
import net.evvotec.sip.ui.fragments.HuntGroupsFragment
import net.evvotec.sip.ui.fragments.MobileContactsSyncSettingsFragment
import net.evvotec.sip.ui.fragments.SettingsFragment
import net.evvotec.sip.ui.fragments.SilentModeFragment
import net.evvotec.sip.ui.fragments.SilentModeScheduleFragment
import net.evvotec.sip.ui.fragments.main.MainFragment
import net.evvotec.sip.ui.fragments.profile.fmfm.FmFmEditRuleFragment
import net.evvotec.sip.ui.fragments.profile.fmfm.FmFmRingSettingsFragment
import net.evvotec.sip.ui.fragments.profile.fmfm.FmFmRulesListFragment
import net.evvotec.sip.ui.fragments.profile.fmfm.FmFmSettingsFragment
import net.evvotec.sip.ui.fragments.profile.voicemail.VoicemailAddressesFragment
import net.evvotec.sip.ui.fragments.profile.voicemail.VoicemailPinSettingFragment
import net.evvotec.sip.ui.fragments.profile.voicemail.VoicemailSettingsFragment
import net.evvotec.sip.ui.profile.ProfileScreen.awaitShown
import net.evvotec.sip.ui.profile.ProfileScreen.click
import net.evvotec.sip.ui.profile.ProfileScreen.page
import net.evvotec.sip.ui.profile.ProfileScreen.rows
import net.evvotec.sip.ui.profile.ProfileScreen.rowsWith
import net.evvotec.sip.ui.profile.ProfileScreen.save
import net.evvotec.sip.ui.profile.ProfileScreen.shown
import net.evvotec.sip.ui.profile.ProfileScreen.tapRow
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The settings the profile screen opens, each worked from the main screen's avatar as the user does. */
class ProfileSettingsTest : AppTest() {
    @Test
    fun findMeFollowMeRuleIsAddedListedAndItsRingingChanged() {
        // Only this test syncs the session before opening the profile.
        val profile = ProfileScreen.open((AppSession.login() as MainActivity).also { AppSession.sync() })
        profile.tapRow("Find me / follow me")
        profile.page<FmFmSettingsFragment>()
        profile.click("Add phone")
        val edit = profile.page<FmFmEditRuleFragment>()
        // Saving with an empty number keeps the edit page and sets the field's error.
        profile.save()
        assertEquals("Enter a phone number", edit.binding.phoneNumber.error?.toString())
        edit.binding.phoneNumber.setText("+1 555 0142")
        // A number with too few digits gets a different error than an empty one.
        profile.save()
        assertEquals("The phone number is too short", edit.binding.phoneNumber.error?.toString())
        edit.binding.phoneNumber.setText("+1 555 000 9999")
        // A valid number saves, and the page returns to the find-me settings.
        profile.save()
        profile.page<FmFmSettingsFragment>()
        // Leaving and reopening shows the rule is loaded again, not just kept on the page.
        profile.onBackPressed()
        profile.tapRow("Find me / follow me")
        profile.page<FmFmSettingsFragment>()
        profile.click("+1 555 000 9999")
        profile.page<FmFmRulesListFragment>()
        profile.click("+1 555 000 9999")
        // The rule's duration text opens the duration picker dialog.
        profile.page<FmFmEditRuleFragment>().binding.durationText.performClick()
        pickDuration(profile, 40)
        profile.save()
        profile.page<FmFmRulesListFragment>()
        // The rules list has its own Save, which returns to the settings page.
        profile.save()
        profile.page<FmFmSettingsFragment>()
        // Clicks the delay row by its shown text and picks 30 seconds.
        profile.click("After 20 seconds")
        pickDuration(profile, 30)
        profile.onBackPressed()
        profile.tapRow("Find me / follow me")
        profile.page<FmFmSettingsFragment>()
        // After reopening, both the rule's ring time and the new delay show.
        profile.awaitShown("Rings for 40 seconds", "After 30 seconds")
        // With a second phone (Bob's, forwarded to) the ring row shows; cancelling its save's progress keeps the page and its edit.
        profile.click("+1 555 000 9999")
        profile.page<FmFmRulesListFragment>()
        profile.click("Add contact")
        val contact = profile.page<FmFmEditRuleFragment>()
        // The edit page fills its contact suggestions asynchronously; typing before they arrive
        // could race their load.
        AppSession.await("the contacts") { (contact.contactSuggestionAdapter.count > 0).takeIf { it } }
        contact.binding.phoneNumber.setText("102")
        profile.save()
        profile.page<FmFmRulesListFragment>()
        profile.save()
        profile.page<FmFmSettingsFragment>()
        // The ring row is only shown with a second phone, so it is awaited before the click.
        AppSession.await("the ring row") { profile.findViewById<View>(R.id.phones_ring_layout)?.takeIf { it.isShown } }.performClick()
        profile.page<FmFmRingSettingsFragment>()
        profile.click("Ring phones one after another")
        synchronized(backend) { // the backend serves no request while the test holds its lock, so the save still runs
            AppSession.await("Save") { profile.findViewById<View>(R.id.action_save) }.performClick()
            ShadowDialog.getLatestDialog().cancel()
            AppSession.idle()
        }
        // Cancelling the progress leaves the ring page open with the sequential choice still
        // checked.
        assertEquals(R.id.ring_order_sequential, profile.page<FmFmRingSettingsFragment>().binding.ringOrder.checkedRadioButtonId)
        // Saving again with the backend free completes the save, and the new order shows on the
        // settings page.
        profile.save()
        profile.page<FmFmSettingsFragment>()
        profile.awaitShown("Rings one after another")
    }

    /**
     * Waits for the DurationPickerDialog fragment's dialog, sets the picker to the given seconds
     * and confirms. It then idles so the chosen value reaches the page.
     */
    private fun pickDuration(profile: ProfileActivity, seconds: Int) {
        val picker = AppSession.await("the duration picker") {
            profile.supportFragmentManager.fragments.filterIsInstance<DurationPickerDialog>().firstOrNull()?.dialog as AlertDialog?
        }
        picker.findViewById<NumberPicker>(R.id.number_picker)!!.value = seconds
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppSession.idle()
    }

    @Test
    fun blockedNumbersAreAddedOnceEmptyListedAndOneUnblockedBehindItsLicence() {
        // The account is logged in without syncing first.
        val profile = ProfileScreen.open(AppSession.login() as MainActivity)
        profile.tapRow("Call settings")
        // rowsWith waits until "SIP settings" shows, so the absence of the row is checked on a
        // rendered page.
        assertFalse("Blocked numbers" in profile.rowsWith("SIP settings"))
        // The row shows once the account has the feature; it opens the page so.
        profile.onFragmentResult(CallBlockingsFragment(), "CallBlockingsFragment")
        val page = profile.page<CallBlockingsFragment>()
        // The blank entry gives a toast and adds nothing; the other two numbers are added.
        for (number in listOf(" ", "+1 555 010 7777", "+1 555 010 8888")) {
            profile.click("Block a number")
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.input_field)!!.setText(number)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            AppSession.idle()
            if (number.isBlank()) assertEquals("Enter a phone number", ShadowToast.getTextOfLatestToast())
        }
        // The numbers show with the spaces removed.
        profile.awaitShown("+15550107777", "+15550108888")
        // Unblocking is the licensed part: without the licence the selection's Remove stays off.
        var row: View = shown(page.requireView(), "+15550107777").first()
        // The text view is not long-clickable itself; its parents are climbed to the list row.
        while (!row.isLongClickable) row = row.parent as View
        row.performLongClick()
        AppSession.idle()
        // The selection's Remove action exists but is disabled.
        assertFalse(AppSession.await("Remove") { profile.findViewById<View>(R.id.action_remove_call_blocking) }.isEnabled)
        // Behind it, Remove hands the selected number to the presenter, which unblocks it.
        page.presenter.unblockNumbers(listOf("+15550107777"))
        // Waits until the unblocked number is gone from the page; the other number must still
        // show.
        AppSession.await("the number unblocked") { shown(page.requireView(), "+15550107777").isEmpty().takeIf { it } }
        profile.awaitShown("+15550108888")
    }

    @Test
    fun outboundCallerIdIsChosenAndTheBackendHoldsIt() {
        // Two caller ID numbers are registered for the test account before login, so the page
        // lists both.
        backend.addCallerIdNumber("alice", "+15550100001", "Alice")
        backend.addCallerIdNumber("alice", "+15550100002", "Sales")
        val profile = ProfileScreen.open(AppSession.login() as MainActivity)
        profile.tapRow("Call settings")
        assertFalse("Caller ID" in profile.rowsWith("SIP settings"))
        // The row's click once the account has the feature.
        profile.page<SettingsFragment>().presenter.onCallerIdClicked()
        profile.page<CallerIdFragment>()
        profile.click("Sales")
        // Picking the second entry must store its number as the account's caller ID on the
        // backend.
        AppSession.await("the backend's caller id") { backend.callerId("alice").takeIf { it == "+15550100002" } }
    }

    @Test
    fun silentModeIsTurnedOnWithAScheduleThenOff() {
        val profile = ProfileScreen.open(AppSession.login() as MainActivity)
        profile.tapRow("Silent mode")
        var page = profile.page<SilentModeFragment>().requireView()
        // Turns silent mode on.
        page.findViewById<View>(R.id.pref_silent_mode_layout).performClick()
        // The schedule row shows once the administration allows schedules; its switch opens the schedule so.
        assertFalse(page.findViewById<View>(R.id.pref_silent_mode_schedule_switch).isShown)
        // performClick fires the listener even though the switch is not shown.
        page.findViewById<View>(R.id.pref_silent_mode_schedule_switch).performClick()
        val schedule = profile.page<SilentModeScheduleFragment>().requireView()
        // Sets the start to 22:00 and the end to 07:00 through each row's time picker, then
        // confirms.
        for ((row, hour) in listOf(R.id.pref_silent_mode_start to 22, R.id.pref_silent_mode_end to 7)) {
            schedule.findViewById<View>(row).performClick()
            (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(hour, 0) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Every day cleared: Back resets the days and keeps the schedule with its times.
        schedule.findViewById<View>(R.id.pref_silent_mode_repeat).performClick()
        val days = AppSession.await("the days") { ShadowDialog.getLatestDialog() as? AlertDialog }
        for (day in 0 until days.listView.count) { // scrolled to each in turn
            days.listView.setSelection(day)
            // Lays the list out after scrolling, so the item at that position is present before it
            // is read and clicked.
            AppSession.layOut(days.listView)
            // Only checked days are clicked, so each click unchecks one and every day ends
            // unchecked.
            if (days.listView.isItemChecked(day)) days.listView.performItemClick(null, day, day.toLong())
        }
        days.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppSession.idle()
        // With no day chosen, the repeat description is empty.
        assertEquals("", schedule.findViewById<TextView>(R.id.pref_silent_mode_repeat_description).text.toString())
        profile.onBackPressed()
        profile.page<SilentModeFragment>()
        profile.save()
        // The saved schedule keeps the chosen times, and the days sent after the reset include
        // Saturday.
        AppSession.await("the schedule on the backend") { backend.silentMode("alice")?.takeIf { "\"from\":\"22:00\",\"to\":\"07:00\"" in it && "\"sat\"" in it } }
        profile.tapRow("Silent mode")
        page = profile.page<SilentModeFragment>().requireView()
        // A second click on the same row turns silent mode off, and saving removes it from the
        // backend.
        page.findViewById<View>(R.id.pref_silent_mode_layout).performClick()
        profile.save()
        AppSession.await("silent mode off on the backend") { (backend.silentMode("alice") == null).takeIf { it } }
    }

    @Test
    fun huntGroupIsJoinedThenLeft() {
        backend.addHuntGroup("alice", "hg1", "Support", "200")
        // Refuses the first hunt-groups load, so the page shows the snackbar's retry.
        backend.refuse("GET", "hunt-groups", 1)
        val profile = ProfileScreen.open(AppSession.login() as MainActivity)
        // The list that fails to load offers Retry, which loads it.
        profile.tapRow("Hunt groups")
        profile.page<HuntGroupsFragment>()
        // The retry loads the list, and the group then shows with its name and number.
        AppSession.tap(AppSession.await("the retry") { profile.findViewById<View>(com.google.android.material.R.id.snackbar_action)?.takeIf { it.isShown } })
        AppSession.await("the group") { shown(profile.window.decorView, "Support (200)").firstOrNull() }
        profile.onBackPressed()
        // The first pass joins the group and the second leaves it; each pass checks the switch
        // after reopening the page.
        for (join in listOf(true, false)) {
            profile.tapRow("Hunt groups")
            profile.page<HuntGroupsFragment>()
            profile.click("Support (200)")
            // Waits for the progress bar to hide, so the change has finished before leaving.
            AppSession.await("the change") { profile.findViewById<View>(R.id.progress_bar).takeIf { !it.isShown } }
            profile.onBackPressed()
            profile.tapRow("Hunt groups")
            profile.page<HuntGroupsFragment>()
            // The group's row is a CompoundButton labelled with the group, so its checked state is
            // the membership.
            val switch = AppSession.await("the group") { shown(profile.window.decorView, "Support (200)").firstOrNull() } as CompoundButton
            assertEquals(join, switch.isChecked)
            profile.onBackPressed()
        }
    }

    @Test
    fun emergencyPortalLoadsItsPage() {
        val profile = ProfileScreen.open(AppSession.login() as MainActivity)
        profile.tapRow("Call settings")
        assertFalse("Emergency address" in profile.rowsWith("SIP settings"))
        // The row opens the portal in the app once the account has the feature.
        profile.onFragmentResult(E911PortalFragment(), "E911PortalFragment")
        val web = profile.page<E911PortalFragment>().requireView().findViewById<WebView>(R.id.e911_portal_web_view)
        val url = AppSession.await("the portal's page") { shadowOf(web).lastLoadedUrl }
        // The loaded URL must be the portal's native page with a client instance hash parameter.
        assertTrue(url.startsWith("https://emergencyportal.provider.example/native?clientInstanceHash="))
        // The WebView loads nothing here, so the finished page is signalled by hand.
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertTrue(web.isShown)
        // A part of the page that fails to load leaves the page; the page failing shows the error, which stays past the page's end.
        // Try again loads the page again, with the error's text and picture gone.
        fun failure(mainFrame: Boolean) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, m, _ -> if (m.name == "getUrl") Uri.parse(url) else m.name == "isForMainFrame" && mainFrame } as WebResourceRequest
        // An error in a sub-resource does not hide the web view.
        shadowOf(web).webViewClient.onReceivedError(web, failure(false), null)
        AppSession.idle()
        assertTrue(web.isShown)
        shadowOf(web).webViewClient.onReceivedError(web, failure(true), object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        })
        val page = profile.page<E911PortalFragment>().requireView()
        val error = AppSession.await("the error") { page.findViewById<View>(R.id.e911_portal_error_description).takeIf { it.isShown } }
        // A page-finished signal after a main-frame error leaves the error shown.
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertTrue(error.isShown)
        // Try again shows the progress and hides both the error text and its picture.
        AppSession.tap(page.findViewById(R.id.e911_try_again))
        AppSession.await("the progress") { page.findViewById<View>(R.id.e911_portal_progress).takeIf { it.isShown } }
        assertFalse(error.isShown || page.findViewById<View>(R.id.e911_portal_not_available_img).isShown)
    }

    @Test
    fun callForwardingPortalShowsTheErrorOfARefusedTokenAndLoadsWithTheTokenOnTryAgain() {
        val profile = ProfileScreen.open(AppSession.login() as MainActivity)
        profile.tapRow("Call settings")
        assertFalse("Call forwarding" in profile.rowsWith("SIP settings"))
        // The row opens the portal once the account has the feature; the token service is busy until the error shows.
        backend.refuse("POST", "connect/token", 50)
        profile.onFragmentResult(CallForwardingFragment(), "CallForwardingFragment")
        val page = profile.page<CallForwardingFragment>().requireView()
        val web = page.findViewById<WebView>(R.id.call_forwarding_portal_web_view)
        val tryAgain = try {
            AppSession.await("the error") { page.findViewById<View>(R.id.call_forwarding_try_again).takeIf { it.isShown } }
        } finally {
            // Refusals stop in finally, even if the wait for the error fails, so later requests
            // are served.
            backend.refuse("POST", "connect/token", 0)
        }
        // Without a token the portal's page is never loaded.
        assertNull(shadowOf(web).lastLoadedUrl)
        AppSession.tap(tryAgain)
        AppSession.await("the portal's page") { shadowOf(web).lastLoadedUrl }
        // The reload after Try again carries the token as a bearer Authorization header.
        assertTrue(shadowOf(web).lastAdditionalHttpHeaders["Authorization"]!!.matches(Regex("Bearer .+")))
    }

    @Test
    fun mobileContactsPageShowsItsLoadingViewWhileTheContactsSourceIsAskedFor() {
        val profile = ProfileScreen.open(AppSession.login() as MainActivity)
        // Contact permissions are granted before the page opens, so the page asks the backend for
        // the contacts source.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        lateinit var page: View
        synchronized(backend) { // the backend serves no request while the test holds its lock, so the request still runs
            profile.tapRow("Mobile contacts")
            page = profile.page<MobileContactsSyncSettingsFragment>().requireView()
            // While the lock is held the request cannot finish, so the loading view must show.
            AppSession.await("the loading view") { page.findViewById<View>(R.id.empty).takeIf { it.isShown } }
        }
        // Once the lock is released, the request completes and the source option replaces the
        // loading view.
        AppSession.await("the contacts source option") { page.findViewById<View>(R.id.contact_source_option_layout).takeIf { it.isShown } }
    }

    @Test
    fun voicemailPinIsChangedOnceTooShortAndTheNotificationAddressesChanged() {
        // A custom greeting is stored first, so the test can check it survives the settings
        // changes.
        backend.setGreeting("alice", byteArrayOf(1, 2, 3))
        val profile = ProfileScreen.open(AppSession.login() as MainActivity)
        profile.tapRow("Voicemail")
        var settings = profile.page<VoicemailSettingsFragment>().requireView()
        settings.findViewById<View>(R.id.pref_reset_pin_layout).performClick()
        val pin = profile.page<VoicemailPinSettingFragment>().requireView()
        val digits = listOf(R.id.oneBtn, R.id.twoBtn, R.id.threeBtn, R.id.fourBtn)
        for ((typed, digit) in digits.withIndex()) {
            pin.findViewById<View>(digit).performClick()
            AppSession.idle()
            // Too short until the fourth digit.
            assertEquals(typed == 3, AppSession.await("Save") { profile.findViewById<View>(R.id.action_save) }.isEnabled)
        }
        profile.save()
        settings = profile.page<VoicemailSettingsFragment>().requireView()
        profile.awaitShown("Current PIN: 1234")
        // The backend stores the typed PIN.
        assertTrue("\"pin\":\"1234\"" in backend.voicemailSettings("alice"))
        // The addresses row shows once the account has e-mail notifications; it opens the page so.
        assertFalse(settings.findViewById<View>(R.id.pref_notifications_address_layout).isShown)
        settings.findViewById<View>(R.id.pref_notifications_address_layout).performClick()
        val addresses = profile.page<VoicemailAddressesFragment>().requireView().findViewById<EditText>(R.id.addresses_view)
        "ann@example.com,".forEach { addresses.append(it.toString()) }
        AppSession.await("Done") { profile.findViewById<View>(R.id.action_done)?.takeIf { it.isEnabled } }.performClick()
        // Done sends the addresses, and the backend's voicemail settings must contain the new one.
        AppSession.await("the addresses on the backend") { backend.voicemailSettings("alice").takeIf { "ann@example.com" in it } }
        profile.page<VoicemailSettingsFragment>()
        profile.onBackPressed()
        // Waits for the profile's rows again after leaving voicemail.
        profile.rowsWith("Voicemail")
        // Leaving keeps the custom greeting, on the backend and on the next visit.
        assertTrue(backend.hasGreeting("alice"))
        profile.tapRow("Voicemail")
        // Reopening voicemail still shows the custom greeting.
        profile.awaitShown("Custom greeting")
    }

    @Test
    fun callingNetworkNumberIsSetBehindItsFeature() {
        val profile = ProfileScreen.open(AppSession.login() as MainActivity)
        profile.tapRow("Call settings")
        profile.tapRow("Calling network")
        // Without the feature, tapping the row shows a message instead of the page.
        profile.awaitShown("Calling through the carrier is not available for your account.")
        // The row's click once the account has the feature:
        profile.page<SettingsFragment>().presenter.onCallingNetworkClicked(true)
        profile.page<CallingNetworkSettingFragment>().requireView().findViewById<EditText>(R.id.calling_network_phone_number)
            .setText("+1 650 253 0000")
        AppSession.idle()
        profile.save()
        // The number is sent with its spaces removed.
        AppSession.await("the setting on the backend") { backend.callThrough("alice")?.takeIf { "+16502530000" in it } }
        // After saving, the page returns to the calling network page.
        profile.page<CallingNetworkFragment>()
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheLicence() {
        val profile = ProfileScreen.open(AppSession.login() as MainActivity)
        profile.tapRow("About")
        profile.page<AboutFragment>()
        assertEquals("About", profile.title)
        // A row must start with the app's name and a space, followed by the version.
        assertTrue(profile.rows().any { it.startsWith(profile.getString(R.string.app_name) + " ") })
        profile.tapRow("License agreement")
        // The licence row starts an activity whose data is the licence agreement URL from
        // resources.
        assertEquals(profile.getString(R.string.url_license_agreement), shadowOf(profile).nextStartedActivity.dataString)
    }

    @Test
    fun releaseNotesOfTheVersionShowOverTheMainScreenUntilSeen() {
        val main = AppSession.login() as MainActivity
        val presenter = AppSession.await("the main screen") {
            main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().firstOrNull()
        }.releaseNotesPresenter
        // This build ships no notes, so none showed at the start; a version's notes:
        val shipped = presenter.releaseNotesInteractor as ReleaseNotesInteractor
        val notes = object : ReleaseNotesDescription {
            override val versionCode = 0
            // The release has id 7 and one note, whose text is the licence string.
            override val releaseNotes = ReleaseNotes(7, listOf(ReleaseNote(R.drawable.logo_about, R.string.title_about, R.string.license)))
        }
        // The new interactor keeps the shipped global storage, so the viewed release id is stored
        // where the test reads it.
        presenter.releaseNotesInteractor = ReleaseNotesInteractor(listOf(notes), SystemSettingsRepository(main, shipped.globalStorage), shipped.globalStorage)
        assertNull(main.supportFragmentManager.findFragmentByTag("ReleaseNotesDialog"))
        presenter.updateReleaseNotes()
        val dialog = AppSession.await("the notes") { (main.supportFragmentManager.findFragmentByTag("ReleaseNotesDialog") as ReleaseNotesDialog?)?.dialog }
        // The note's text shows exactly once in the dialog.
        assertEquals(1, shown(dialog.window!!.decorView, "License agreement").size)
        dialog.findViewById<View>(R.id.release_notes_got_it).performClick()
        // "Got it" records release 7 as viewed.
        AppSession.await("the notes seen") { (shipped.globalStorage.getLastViewedReleaseId() == 7).takeIf { it } }
        presenter.updateReleaseNotes()
        // Waits a fixed time, since the absence of the dialog cannot be awaited.
        AppSession.idle(500)
        // Once release 7 is seen, the same notes no longer open the dialog.
        assertNull(main.supportFragmentManager.findFragmentByTag("ReleaseNotesDialog"))
    }

    @Test
    fun theGuidesAddMobileNumberLinkOpensTheNumberPageBehindItsFeature() {
        // The network is made to look available before the link is opened.
        ProfileScreen.internet(AppSession.login() as MainActivity)
        // Opens the guides link through the deep-link activity, which forwards to the profile.
        val link = AppSession.start(Intent(Intent.ACTION_VIEW, Uri.parse("softphone://guides/calling-network/add-mobile-number")), PendoDeepLinkActivity::class.java)
        AppSession.idle(400)
        val profile = AppSession.follow(link) as ProfileActivity
        profile.awaitShown("Calling through the carrier is not available for your account.")
        // With the account's calling-network feature the link's page opens:
        profile.openAddMobileNumber(true)
        assertEquals("Mobile number", profile.page<CallingNetworkSettingFragment>().activity?.title.toString())
    }

    @Test
    fun voicemailNotificationSwitchesSetTheFieldsTheyName() {
        val profile = ProfileScreen.open(AppSession.login() as MainActivity)
        profile.tapRow("Voicemail")
        // The switches show once the account has e-mail notifications; they work so, and the addresses page sends them.
        fun switchThenAddAddress(switch: Int, address: String) {
            // Turns the given switch and opens the address page, then enters an address and
            // presses Done, which sends the settings.
            profile.page<VoicemailSettingsFragment>().requireView().findViewById<View>(switch).performClick()
            AppSession.idle()
            profile.page<VoicemailSettingsFragment>().requireView().findViewById<View>(R.id.pref_notifications_address_layout).performClick()
            val addresses = profile.page<VoicemailAddressesFragment>().requireView().findViewById<EditText>(R.id.addresses_view)
            "$address,".forEach { addresses.append(it.toString()) }
            AppSession.await("Done") { profile.findViewById<View>(R.id.action_done)?.takeIf { it.isEnabled } }.performClick()
        }
        // The switch stays as turned; Save is offered while the settings differ from the saved ones.
        val settings = profile.page<VoicemailSettingsFragment>().requireView()
        // The settings are loaded asynchronously; the content layout shows once they have arrived.
        AppSession.await("the settings") { settings.findViewById<View>(R.id.content_layout).takeIf { it.isShown } }
        val notifications = settings.findViewById<CompoundButton>(R.id.pref_notifications)
        for (on in listOf(true, false)) {
            notifications.performClick()
            // Save is enabled while notifications differ from the saved settings and disabled once
            // they match again.
            AppSession.await("Save ${if (on) "on" else "off"}") { profile.findViewById<View>(R.id.action_save)?.takeIf { it.isEnabled == on } }
            assertEquals(on, notifications.isChecked)
        }
        switchThenAddAddress(R.id.pref_notifications, "ann@example.com")
        // With only notifications on, the backend gets email notifications without the voicemail
        // attached.
        AppSession.await("notifications without the recording") {
            backend.voicemailSettings("alice").takeIf { "\"receiveEmailNotifications\":true" in it && "\"includeVoiceMail\":false" in it }
        }
        switchThenAddAddress(R.id.pref_notifications_attach, "bob@example.com")
        // The attach switch sets includeVoiceMail on the backend.
        AppSession.await("the recording attached") { backend.voicemailSettings("alice").takeIf { "\"includeVoiceMail\":true" in it } }
    }
}
