/*
 * Checks the voicemail list actions. Opening a voicemail requests its transcription, and only the
 * unread one is marked read. Deleting two voicemails sends both ids to the server. The interactor
 * fake records each call as its name and arguments in order. The transcription never arrives, so
 * the recorded calls show only what each action started.
 */
package net.evvotec.sip.ui.mvp.presenters

import android.os.Looper.getMainLooper
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.interactors.main.IVoicemailsInteractor
import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.domain.model.voicemail.VoicemailsServiceInfo
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.mvp.views.IVoicemailView
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.Single

@RunWith(RobolectricTestRunner::class)
class VoicemailPresenterTest {

    @Test
    fun openingAnUnreadVoicemailLoadsItsTextAndMarksItReadAndDeletionReachesTheServer() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val calls = mutableListOf<String>()
        // An IntArray is written as its ids, a Voicemail as its id, and anything else as its
        // string. Voicemail 3 is therefore recorded as "3".
        val interactor = fake<IVoicemailsInteractor> { name, args ->
            calls += name + " " + args.joinToString { if (it is IntArray) it.joinToString() else (it as? Voicemail)?.id?.toString() ?: "$it" }
            when (name) {
                "getVoicemailTranscription" -> Single.create<String> { }
                "updateRecordsWasRead", "deleteRecords" -> Single.just(VoicemailsServiceInfo(0, 10))
                else -> null
            }
        }
        val presenter = VoicemailPresenter(fake<MainComponent> { _, args ->
            (args[0] as VoicemailPresenter).voiceMailInteractor = interactor
            null
        })
        val unread = Voicemail(3, 33, "+15551234", "Ann", 0, 12, true, false)
        presenter.onItemClick(IVoicemailView.Item(unread, null, false))
        // This copy, with id 4 and isRead true, is expected to request its transcription without
        // being marked read again.
        presenter.onItemClick(IVoicemailView.Item(unread.copy(id = 4, isRead = true), null, false))
        presenter.deleteVoicemails(intArrayOf(3, 4))
        shadowOf(getMainLooper()).idle()
        // Only voicemail 3 gets updateRecordsWasRead. The delete sends ids 3 and 4, and two
        // argument-less count queries follow.
        assertEquals(
            listOf("getVoicemailTranscription 3", "updateRecordsWasRead 3, true", "getVoicemailTranscription 4",
                "deleteRecords 3, 4", "getVoicemailsCount ", "getVoicemailsCount "),
            calls
        )
    }
}
