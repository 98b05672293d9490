/*
 * Opens the notes tab through openMeetingTab and checks MeetingNotesFragment. Its WebView first
 * loads a notes.html page. Once the page reports it has finished, the fragment evaluates a script
 * that initialises the notes with the fields from getNotesLiveData, then hides its progress view.
 */
package net.evvotec.anymeeting.meeting.ui.features.notes

import android.os.Looper.getMainLooper
import android.view.View
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.meeting.databinding.FragmentMeetingNotesBinding
import net.evvotec.anymeeting.meeting.di.Component
import net.evvotec.anymeeting.meeting.domain.model.notes.FirebaseInfo
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository
import net.evvotec.anymeeting.meeting.ui.features.pager.model.MeetingTabDirection
import net.evvotec.anymeeting.meeting.ui.openMeetingTab
import net.evvotec.anymeeting.meeting.ui.meetingLive
import net.evvotec.sip.ui.fake
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeetingNotesFragmentTest {

    @After
    fun tearDown() {
        // Clears the global component that openMeetingTab installed, so that no later test sees
        // it.
        Component.component = null
    }

    @Test
    fun theNotesTabOpensTheEditorPageAndHandsItTheMeetingsNotesLoginOnceLoaded() {
        val repository = fake<IMeetingRepository> { name, args ->
            when (name) {
                "getNotesLiveData" -> MutableLiveData(FirebaseInfo(mapOf("token" to "t'1", "meetingCode" to "123")))
                "getSecuritySettingsLiveData" -> MutableLiveData(MeetingSecuritySettings())
                else -> meetingLive(name, args)
            }
        }
        // After the tab opens, the notes fragment is the only fragment in the backdrop's manager.
        val notes = openMeetingTab(repository, MeetingTabDirection.NOTES).fragments.single() as MeetingNotesFragment
        val binding = notes.binding as FragmentMeetingNotesBinding
        val page = shadowOf(binding.webView)
        assertTrue(page.lastLoadedUrl, page.lastLoadedUrl.endsWith("/notes.html"))

        // The page finish is signalled by calling the WebView client's onPageFinished directly.
        // The looper is then idled so that the fragment's reaction runs.
        page.webViewClient.onPageFinished(binding.webView, page.lastLoadedUrl)
        shadowOf(getMainLooper()).idle()

        assertEquals(
            "try { notes.init({token: 't\\'1', meetingCode: '123'}) } catch(error) { Android.onError(error.message); }",
            page.lastEvaluatedJavascript
        )
        assertEquals(View.GONE, binding.progress.visibility)
    }
}
