/*
 * Hosts one chat screen in a fragment container and switches it between chats as new intents
 * arrive. The DI component comes from the user session and injects the router and navigator
 * holder. Intents carry a chat id and a search flag. onCreate opens the chat as the new root
 * screen on a fresh start. onNewIntent either rebinds the current ChatFragment to the new chat in
 * place or replaces the root. The navigator is attached only between onResumeFragments and
 * onPause. On API 30 and later, keyboard visibility is recorded in onStop, kept across recreation
 * through instance state, and the keyboard is shown again on resume.
 */
package net.evvotec.sip.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowInsets
import androidx.core.view.ViewCompat
import com.github.terrakok.cicerone.NavigatorHolder
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.HasComponent
import net.evvotec.sip.di.application.user.chat.ChatComponent
import net.evvotec.sip.ui.fragments.chats.ChatFragment
import net.evvotec.sip.domain.model.logout.LogoutReason
import com.github.terrakok.cicerone.androidx.FragmentScreen
import net.evvotec.sip.ui.navigation.ChatScreenAppNavigator
import net.evvotec.sip.ui.navigation.chats.ChatSmartRouter
import net.evvotec.sip.ui.navigation.chats.Screens
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory

class ChatActivity() : BaseActivity(), HasComponent<ChatComponent> {

    val logger = LoggerFactory.createLogger(AppSoftwareLevel.UI.View, AppFeature.User.Messaging)
    private var chatComponent: ChatComponent? = null
    private var keyboardWasShown = false

    @Inject
    lateinit var navigatorHolder: NavigatorHolder

    @Inject
    lateinit var router: ChatSmartRouter

    private val navigator = ChatScreenAppNavigator(this)

    /**
     * The component is built lazily. If the session check fails, logout is requested and null is
     * returned, and a later call retries because the field is still null. The !! throws if the
     * check passes but there is no user component.
     */
    override fun getComponent(): ChatComponent? {
        if (chatComponent == null) {
            setupUserSessionManager()
            if (userSessionManager.checkSession()) {
                chatComponent = userSessionManager.getUserComponent()!!.chatComponent
            } else {
                logoutHelper.logout(LogoutReason.SessionCheckFailed)
            }
        }
        return chatComponent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        logger.setAppTag("[ChatActivity.onCreate]")
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_with_fragment_neutral_bg)
        // With a null component nothing is injected and no screen opens, so the empty layout stays
        // up while logout runs.
        val component = getComponent()
        if (component != null) {
            component.injectChatActivity(this)
            // After recreation the fragment manager restores the existing screen, and a new root
            // here would replace it.
            if (savedInstanceState == null) {
                val chatJid = intent.getStringExtra(ARG_CHAT_JID)
                // A missing search extra counts as false, which is the only value createIntent
                // produces.
                val isSearchMode = intent.getBooleanExtra(ARG_ACTION_SEARCH, DEFAULT_VALUE)

                router.router.newRootScreen(
                    FragmentScreen(null, false, Screens.chatScreen(chatJid, isSearchMode))
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        logger.setAppTag("[ChatActivity.onNewIntent]")
        super.onNewIntent(intent)
        // Without setIntent, later getIntent reads would still see the chat id the activity was
        // first started with.
        setIntent(intent)

        val chatJid = intent.getStringExtra(ARG_CHAT_JID)
        val isSearchMode = intent.getBooleanExtra(ARG_ACTION_SEARCH, DEFAULT_VALUE)

        when (val currentFragment = getCurrentFragment()) {
            is ChatFragment -> {
                currentFragment.logger.trace("[chatJid:$chatJid]", null)

                // Reset MvpDelegate for setting val chatJid
                val mvpDelegate = currentFragment.mvpDelegate
                // Tearing the delegate down before the argument swap and creating it again
                // afterwards makes its onCreate run against the new chat id.
                mvpDelegate.onDetach()
                mvpDelegate.onDestroy()

                // Update arguments
                currentFragment.arguments = Bundle().apply {
                    putString(ARG_CHAT_JID, chatJid)
                }

                mvpDelegate.onCreate()
                mvpDelegate.onAttach()

                //Register new listeners as ChatJid has been changed
                currentFragment.initListeners()

                if (isSearchMode) {
                    currentFragment.presenter.setupSearch()
                }
            }

            else -> {
                // Any other fragment, or none at all, is replaced by a fresh chat screen that
                // receives both extras.
                router.router.newRootScreen(
                    FragmentScreen(null, false, Screens.chatScreen(chatJid, isSearchMode))
                )
            }
        }
    }

    override fun getFragmentContainerId(): Int {
        return R.id.fragment
    }

    /**
     * This activity intentionally ignores title changes requested through this hook.
     */
    override fun setToolbarTitle(title: CharSequence?, showNetworkStatus: Boolean) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow behaves exactly like system back.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        // While the navigator is detached, Cicerone holds router commands until onResumeFragments
        // attaches it again.
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        keyboardWasShown = savedInstanceState.getBoolean(KEY_KEYBOARD_WAS_SHOWN)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Attaching after the fragments resume lets any held commands run once fragment
        // transactions are allowed.
        navigatorHolder.setNavigator(navigator)

        // Clearing the flag after showing means the keyboard is reopened only once per stop and
        // start cycle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && keyboardWasShown) {
            window.insetsController?.show(WindowInsets.Type.ime())
            keyboardWasShown = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the flag lets a recreated activity reopen the keyboard through
        // onRestoreInstanceState.
        outState.putBoolean(KEY_KEYBOARD_WAS_SHOWN, keyboardWasShown)

    }

    override fun onStop() {
        super.onStop()
        // Below API 30 the flag is never set true, so the show in onResumeFragments never fires
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 8 is the IME insets type
            keyboardWasShown = ViewCompat.getRootWindowInsets(
                window.decorView.rootView
            )?.isVisible(8) == true
            if (keyboardWasShown) {
                window.insetsController?.hide(WindowInsets.Type.ime())
            }
        }
    }

    companion object {

        private const val KEY_KEYBOARD_WAS_SHOWN = "keyboard_was_shown"

        private const val ARG_CHAT_JID = "arg_chat_jid"

        private const val ARG_ACTION_SEARCH = "arg_action_search"

        private const val DEFAULT_VALUE = false

        /**
         * SINGLE_TOP with CLEAR_TOP sends the intent to a running instance through onNewIntent
         * instead of stacking a second one. NEW_TASK allows a start from a non-activity context. A
         * null chatJid reaches Screens.chatScreen as null.
         */
        fun createIntent(context: Context?, chatJid: String?): Intent {
            return Intent(context, ChatActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            ).putExtra(ARG_CHAT_JID, chatJid)
        }

    }
}
