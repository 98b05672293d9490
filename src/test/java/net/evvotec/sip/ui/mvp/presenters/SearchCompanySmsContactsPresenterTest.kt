/*
 * Checks that choosing a phone number opens a company SMS chat. The chat is created from the first
 * company SMS group, then the screen closes and switches to the new chat. A real
 * SmsRecipientsInteractor runs over fake chat and messaging repositories. Transitions, messaging
 * and view calls are all recorded in one ordered list. io work is forced onto a trampoline, so it
 * finishes before the main looper is drained.
 */
package net.evvotec.sip.ui.mvp.presenters

import android.os.Looper
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import net.evvotec.sip.di.application.user.managechat.ManageChatComponent
import net.evvotec.sip.domain.interactors.messaging.SmsRecipientsInteractor
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactsFilterFactory
import net.evvotec.sip.domain.model.contact.newcontact.filters.SmsSuitablePhonesFilter
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.mvp.model.contact.UiPhone
import net.evvotec.sip.ui.mvp.views.ISearchCompanySmsContactsView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchCompanySmsContactsPresenterTest {

    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun chosenNumberOpensACompanySmsChatFromTheFirstGroup() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val calls = mutableListOf<String>()
        // Any call on the chat repository returns the same single group, which supplies both the
        // group name and the group JID.
        val groups = fake<IChatRepository> { _, _ ->
            Single.just(listOf(CompanySmsGroup("sales@sms.corp.example", "Sales", "+15550100", emptyList(), emptyList())))
        }
        // Any messaging call records itself and returns chat c1, the chat that the final
        // transition must open.
        val messaging = fake<IMessagingRepository>(calls) { _, _ ->
            Single.just(Chat("c1@sms.corp.example", null, ChatMode.COMPANY_NUMBER, 0, false, true, false, null, 0, null, 0, null, 0, 0))
        }
        val interactor = SmsRecipientsInteractor(fake(), ContactsFilterFactory(SmsSuitablePhonesFilter()), fake(), groups, messaging,
            fake(), fake(), fake(), fake())
        // The presenter passes itself to the component, and the fake sets its interactor and a
        // recording transitions object.
        val presenter = SearchCompanySmsContactsPresenter(fake<ManageChatComponent> { _, args ->
            (args[0] as SearchCompanySmsContactsPresenter).apply {
                smsRecipientsInteractor = interactor
                companySmsContactsScreenTransitions = fake(calls)
            }; null
        })
        presenter.attachView(fake<ISearchCompanySmsContactsView>(calls))
        shadowOf(Looper.getMainLooper()).idle()
        presenter.onPhoneSelected(UiPhone("+15550123", null, false, 2, true))
        shadowOf(Looper.getMainLooper()).idle()

        // The group JID appears twice in the create call, followed by the chosen number. The
        // screen is then closed with onDone, and the new chat is started.
        assertEquals(
            listOf("setGroupName Sales false", "createCompanySmsChat sales@sms.corp.example sales@sms.corp.example +15550123",
                "onDone", "startChat c1@sms.corp.example"),
            calls
        )
    }
}
