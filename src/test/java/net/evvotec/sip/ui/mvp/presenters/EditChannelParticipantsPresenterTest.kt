/*
 * Checks that picking a colleague by JID marks them as provisional. It also checks that the
 * contact is added to the list, its selection is turned on, and saving is enabled. The interactor
 * fake answers with fixed RxJava 2 sources, and never-completing ones leave the other streams
 * silent. The view records only the three calls under test into the same list as the interactor.
 */
package net.evvotec.sip.ui.mvp.presenters

import android.net.Uri
import android.os.Looper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.mvp.model.chat.UiChannelContact
import net.evvotec.sip.ui.mvp.model.chat.mapper.ContactDetailsPreparer
import net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper
import net.evvotec.sip.ui.mvp.views.IEditChannelParticipantsView
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditChannelParticipantsPresenterTest {

    @Test
    fun pickedColleagueIsListedAndSelectedByJid() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val ann = ActiveDirectoryContact("Ann Lee", "Lee", "Ann", Uri.EMPTY, false, Contact.Type.ACTIVE_DIRECTORY,
            Contact.Group.BUSINESS, "ann", null, "ann@corp.example", null, true, null)
        val calls = mutableListOf<String>()
        // Saving and fetching the chat never emit, and unnamed methods answer with never-ending
        // Observables. Only the provisioning change produces a result, the contact paired with
        // true.
        val interactor = fake<IManageChatInteractor>(calls) { name, _ ->
            when (name) {
                "getProvisionalContacts" -> Observable.just(emptyList<Contact>())
                "changeContactProvisioningState" -> Single.just(ann to true)
                "saveProvisionalContacts", "getChat" -> Single.never<Any>()
                "clearProvisionalContacts" -> Completable.complete()
                else -> Observable.never<Any>()
            }
        }
        // The first constructor argument is a fake that records into calls as well.
        val presenter = EditChannelParticipantsPresenter(fake(calls), interactor, "team@corp.example",
            UiChannelContactMapper(ContactDetailsPreparer()))
        // The view records only these three methods; every other view call is ignored.
        presenter.attachView(fake<IEditChannelParticipantsView> { name, args ->
            when (name) {
                "addContactToProvisionalList" -> calls += "$name ${(args[0] as UiChannelContact).jid}"
                "updateContactSelection", "setSaveBtnEnabled" -> calls += "$name ${args.joinToString(" ")}"
            }; null
        })
        // Calls made while attaching are cleared, so only those caused by the selection are
        // compared.
        calls.clear()
        presenter.changeContactProvisioningState("ann@corp.example")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf("changeContactProvisioningState ann@corp.example", "addContactToProvisionalList ann@corp.example",
                "updateContactSelection ann@corp.example true", "setSaveBtnEnabled true"),
            calls
        )
    }
}
