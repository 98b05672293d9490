/*
 * Checks that ChooserTargetServiceImpl turns the chats from its interactor into share targets. The
 * test builds a ChooserServiceInteractor from fakes that return two chats, "a" and "b". It places
 * that interactor in the service through a fake user component and a fake messaging-service
 * component, reached from CallScapeApp.appComponent. It then starts the service under Robolectric
 * and expects one target per chat, in chat order, each holding the chat's jid under "arg_chat_jid"
 * and pointing at the component it was asked about.
 */
package net.evvotec.sip.ui.service

import android.content.ComponentName
import android.content.IntentFilter
import android.net.Uri
import io.reactivex.Single
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.di.application.AppComponent
import net.evvotec.sip.di.application.user.UserComponent
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.di.application.user.messagingservice.MessagingServiceComponent
import net.evvotec.sip.domain.interactors.messaging.ChooserServiceInteractor
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.repository.contacts.newcontacts.ICurrentUserRepoDelegate
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.mvp.model.chat.mapper.ChatItemsDataMapper
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChooserTargetServiceImplTest {

    @After
    fun reset() { CallScapeApp.appComponent = null }

    @Test
    fun recentChatsAreTheShareTargets() {
        // The two chats differ only in their jid, so the expected extras are exactly "a" and "b".
        val chats = listOf("a", "b").map { jid -> Chat(jid, null, ChatMode.REGULAR, 0, false, false, false, null, 0, null, 0, null, 0, 0) }
        // The contact fake reads the requested jid from its first argument and builds a contact
        // that carries it. The last fake gives a current-user delegate that answers every call
        // with "me".
        val interactor = ChooserServiceInteractor(fake { _, _ -> Single.just(chats) }, fake { _, args ->
            val jid = args[0] as String
            Single.just(ActiveDirectoryContact(jid, "", "", Uri.EMPTY, false, Contact.Type.ACTIVE_DIRECTORY,
                Contact.Group.BUSINESS, "", null, jid, null, true, null))
        }, fake { _, _ -> fake<ICurrentUserRepoDelegate> { _, _ -> "me" } })
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val session = UserSessionManager(fake(), fake(), fake(), fake(), fake())
        // The messaging component fake treats its first argument as the service being set up and
        // assigns the interactor and a real ChatItemsDataMapper to it.
        session.userComponent = fake<UserComponent> { _, _ ->
            fake<MessagingServiceComponent> { _, args ->
                (args[0] as ChooserTargetServiceImpl).apply { this.interactor = interactor; chatItemsDataMapper = ChatItemsDataMapper() }
            }
        }
        // Only getUserSessionManager gets the session; every other method on the app component
        // answers null.
        CallScapeApp.appComponent = fake<AppComponent> { name, _ -> session.takeIf { name == "getUserSessionManager" } }

        val alias = ComponentName(RuntimeEnvironment.getApplication(), "net.evvotec.sip.ui.ChatRouterActivityAlias")
        // Robolectric builds the service and runs create() before onGetChooserTargets is called on
        // the instance it returns.
        val targets = Robolectric.buildService(ChooserTargetServiceImpl::class.java).create().get()
            .onGetChooserTargets(alias, IntentFilter())
        assertEquals(listOf("a", "b"), targets.map { it.intentExtras.getString("arg_chat_jid") })
        assertEquals(alias, targets[0].componentName)
    }
}
