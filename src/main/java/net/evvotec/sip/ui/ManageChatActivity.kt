/*
 * Hosts the screens for managing one chat, switching between them with a Cicerone router.
 * createChatIntent builds the launch intent, and onResume later needs the chat jid from that
 * intent. The activity's component comes from the active user session and supplies the router, the
 * navigator holder and the call mapper. The navigator is attached only between onResume and
 * onPause. The first resume opens the manage screen, and call requests go back to the caller or
 * start a call.
 */
package net.evvotec.sip.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.AppNavigator
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.data.datasource.db.DeferredActionRunner
import net.evvotec.sip.di.HasComponent
import net.evvotec.sip.di.application.user.managechat.ManageChatComponent
import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.ui.navigation.managechat.ManageChannelSmartRouter
import net.evvotec.sip.ui.navigation.managechat.ManageChatStep
import net.evvotec.sip.ui.navigation.managechat.Screens
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory

class ManageChatActivity : BaseActivity(), ICaller,
    HasComponent<ManageChatComponent> {

    companion object {

        @JvmStatic
        fun createChatIntent(context: Context, chat: Chat): Intent {
            val intent = Intent(context, ManageChatActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            val jid = chat.jid
            if (!TextUtil.isEmpty(jid)) {
                intent.putExtra("EXTRA_CHAT_JID", jid)
                intent.putExtra("EXTRA_CHAT_MODE", chat.mode)
            }
            val name = chat.name
            if (!TextUtil.isEmpty(name)) {
                intent.putExtra("EXTRA_CHAT_NAME", name)
            }
            val channelDescription = chat.description
            if (!TextUtil.isEmpty(channelDescription)) {
                intent.putExtra("EXTRA_CHAT_DESCRIPTION", channelDescription)
            }
            return intent
        }

    }

    override fun getFragmentContainerId(): Int {
        return R.id.content_layout
    }

    @Inject
    lateinit var navigatorHolder: NavigatorHolder

    @Inject
    lateinit var manageChannelSmartRouter: ManageChannelSmartRouter

    @Inject
    lateinit var callsDataMapper: CallsDataMapper

    val logger = LoggerFactory.createLogger(
        AppSoftwareLevel.UI.View,
        AppFeature.User.Messaging
    )

    /**
     * Built lazily from the user session. It stays null if the session check fails, in which case
     * the logout helper takes over.
     */
    var manageChatComponent: ManageChatComponent? = null

    val navigator =
        AppNavigator(this, R.id.content_layout)

    override fun getComponent(): ManageChatComponent? {
            if (manageChatComponent == null) {
                setupUserSessionManager()

                if (userSessionManager.checkSession()) {
                    manageChatComponent = userSessionManager.userComponent!!.manageChatComponentBuilder
                        .setFlag(false)
                        .setActivity(this)
                        .setChatId(null)
                        .build()
                } else {
                    logoutHelper.handleSessionCheckFailed(this)
                }
            }

            return manageChatComponent
        }

    /**
     * When started for a result, the number and DTMF code are returned to the caller and the
     * activity finishes. Otherwise the call goes through the emergency check and then a deferred
     * runner that places it.
     */
    override fun call(phoneNumber: String, dtmfCode: String?) {
        if (callingActivity != null) {
            val intent = Intent()
            intent.putExtra("result_phone_number", phoneNumber)
            intent.putExtra("result_dtmf_code", dtmfCode)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            checkEmergencyAndCall(
                DeferredActionRunner(
                    1,
                    phoneNumber,
                    this,
                    callsDataMapper,
                    dtmfCode
                ),
                phoneNumber
            )
        }
    }

    override fun call(phoneNumber: String) {
        call(phoneNumber, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logger.info("[ManageChatActivity.onCreate]")

        // Injection must finish before onResume uses the router and navigator holder.
        component!!.injectManageChatActivity(this)
        setContentView(R.layout.activity_secondary_without_tolbar)

        supportActionBar?.let {
            it.setHomeAsUpIndicator(R.drawable.ic_back)
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun setToolbarTitle(title: CharSequence, animate: Boolean) {
        // Title changes are ignored on this screen.
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The navigator is detached before the activity pauses, so router commands issued while it is
     * in the background are held until onResume attaches it again.
     */
    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        supportActionBar?.let {
            it.setHomeAsUpIndicator(R.drawable.ic_back)
            it.setDisplayHomeAsUpEnabled(true)
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()

        navigatorHolder.setNavigator(navigator)

        // Requires the jid extra, which createChatIntent adds only when the chat jid is non-empty;
        // without it this line throws.
        val jid = intent.getStringExtra("EXTRA_CHAT_JID")!!

        // The step guard opens the manage screen only once. Later resumes keep the current screen
        // rather than pushing another copy.
        if (manageChannelSmartRouter.step === ManageChatStep.NONE) {
            manageChannelSmartRouter.step = ManageChatStep.MANAGE
            manageChannelSmartRouter.router.navigateTo(Screens.manageChatScreen(jid))
        }
    }
}
