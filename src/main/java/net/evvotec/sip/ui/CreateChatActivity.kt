/*
 * Hosts the chat-creation flow and picks its first screen from launch-intent extras, navigating
 * with Cicerone. getComponent builds a ManageChatComponent from the user component and passes in
 * this activity, the skip_chat_creation flag and the fork chat JID; onCreate injects from it. The
 * AppNavigator is attached to navigatorHolder only between onResume and onPause. On each resume
 * the shared manageChannelSmartRouter's step decides whether a start screen is still needed: a
 * screen is opened and the step recorded only while the step is NONE, so later resumes do not push
 * it again.
 */
package net.evvotec.sip.ui

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.AppNavigator
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.HasComponent
import net.evvotec.sip.di.application.user.managechat.ManageChatComponent
import net.evvotec.sip.ui.navigation.managechat.ManageChannelSmartRouter
import net.evvotec.sip.ui.navigation.managechat.ManageChatStep
import net.evvotec.sip.ui.navigation.managechat.Screens
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory

class CreateChatActivity : BaseActivity(), HasComponent<ManageChatComponent> {

    companion object {
        private val defaultFlags = 0 and
            Intent.FLAG_ACTIVITY_SINGLE_TOP.inv()
    }

    @Inject
    lateinit var navigatorHolder: NavigatorHolder

    /**
     * Same container that the AppNavigator below draws into.
     */
    override fun getFragmentContainerId(): Int = R.id.content_layout

    /**
     * Turns router commands into fragment transactions in content_layout; it is created with the
     * activity but takes effect only once set in onResume.
     */
    private val navigator = AppNavigator(this, R.id.content_layout)

    @Inject
    lateinit var manageChannelSmartRouter: ManageChannelSmartRouter

    private var manageChatComponent: ManageChatComponent? = null

    private val logger = LoggerFactory.createLogger(AppSoftwareLevel.UI.View, AppFeature.User.Messaging)

    /**
     * The extras are read on every call but are used only when the component is first built;
     * missing extras become false and null.
     */
    override fun getComponent(): ManageChatComponent? {
        val hasChat = intent.extras?.getBoolean("skip_chat_creation") ?: false
        val chatJid = intent.extras?.getString("extra_fork_chat_jid")
        if (manageChatComponent == null) {
            setupUserSessionManager()
            if (userSessionManager.checkSession()) {
                manageChatComponent = userSessionManager
                    .userComponent!!
                    .manageChatComponentBuilder
                    .setActivity(this)
                    .setFlag(hasChat)
                    .setChatId(chatJid)
                    .build()
            } else {
                logoutHelper.handleSessionCheckFailed(this)
            }
        }
        return manageChatComponent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.debug("[CreateChatActivity.onCreate]")

        // Injection happens only when a component could be built; the layout is set either way.
        getComponent()?.injectCreateChatActivity(this)

        setContentView(R.layout.activity_secondary_without_tolbar)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button acts like a back press.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    /**
     * No toolbar title is shown for this activity.
     */
    override fun setToolbarTitle(title: CharSequence?, show: Boolean) {
    }

    override fun onPause() {
        // Removed before super.onPause; Cicerone's holder buffers commands while no navigator is
        // set and replays them on setNavigator.
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Set before the navigation below, so navigateTo is applied at once.
        navigatorHolder.setNavigator(navigator)

        val hasChat = intent.extras?.getBoolean("skip_chat_creation") ?: false
        val chatJid = intent.extras?.getString("extra_fork_chat_jid")
        val cpnChat = intent.extras?.getBoolean("extra_create_cpn_chat") ?: false
        val isGroupMmsChannelCreationEnabled =
            intent.extras?.getBoolean("group_mms_channel_creation_enabled") ?: false
        // Each screen is opened only while no other creation step has been started yet
        when {
            // The branches are checked in order: CPN chat, then skip_chat_creation, then a missing
            // JID, then a JID. For example, an intent with both extra_create_cpn_chat and
            // skip_chat_creation set to true opens the company SMS screen.
            cpnChat -> {
                val router = manageChannelSmartRouter
                if (router.step == ManageChatStep.NONE) {
                    router.step = ManageChatStep.NEW_CPN_MESSAGE
                    router.router.navigateTo(Screens.newCompanySmsMessageScreen())
                }
            }

            // group_mms_channel_creation_enabled is read only on this branch and chooses between
            // participant selection and a single SMS contact.
            hasChat -> if (isGroupMmsChannelCreationEnabled) {
                val router = manageChannelSmartRouter
                if (router.step == ManageChatStep.NONE) {
                    router.step = ManageChatStep.ADD_SMS_PARTICIPANTS
                    router.router.navigateTo(Screens.newSmsChannelParticipantsScreen())
                }
            } else {
                val router = manageChannelSmartRouter
                if (router.step == ManageChatStep.NONE) {
                    router.step = ManageChatStep.SMS_CONTACT
                    router.router.navigateTo(Screens.newSmsScreen())
                }
            }

            // With no fork JID and neither flag set, a plain new-message screen starts the flow.
            chatJid == null -> {
                val router = manageChannelSmartRouter
                if (router.step == ManageChatStep.NONE) {
                    router.step = ManageChatStep.NEW_MESSAGE
                    router.router.navigateTo(Screens.newMessageScreen())
                }
            }

            else -> {
                // Here chatJid is non-null and is passed to the channel-name screen.
                val router = manageChannelSmartRouter
                if (router.step == ManageChatStep.NONE) {
                    router.step = ManageChatStep.NAME
                    router.router.navigateTo(Screens.newChannelNameScreen(chatJid))
                }
            }
        }
    }
}
