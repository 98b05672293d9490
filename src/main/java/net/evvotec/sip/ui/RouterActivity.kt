/*
 * Trampoline activity that checks the user session first and sends the user to login when there is
 * none. With a session it routes the intent by action: view and dial intents go to the dial pad or
 * the main screen, shares go to a chat or the chat chooser, and anything else goes to the main
 * screen. Every path ends with finish(). globalStorage is injected only inside checkUserSession,
 * so handleIntent must run after a successful check.
 */
package net.evvotec.sip.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import javax.inject.Inject
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sipdata.utils.TextUtil

class RouterActivity : androidx.appcompat.app.AppCompatActivity() {

    companion object

    @Inject
    lateinit var globalStorage: IGlobalStorage

    /**
     * Fetched once from the app component on first use, then reused by later checks.
     */
    private val userSessionManagerLazy: Lazy<UserSessionManager> = lazy {
        CallScapeApp.appComponent.userSessionManager()
    }

    fun checkUserSession(): Boolean {
        return if (userSessionManagerLazy.value.checkSession()) {
            // Fills globalStorage, which handleIntent reads.
            userSessionManagerLazy.value.userComponent?.injectRouterActivity(this)
            true
        } else {
            val intent = Intent(this, LoginActivity::class.java).apply {
                // The login launch uses a new task, and the startActivity override also adds
                // NO_ANIMATION.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
            finish()
            false
        }
    }

    fun handleIntent(intent: Intent?) {
        val action = intent?.action
        // A missing intent or a missing action falls back to the main screen.
        if (intent == null || action == null) {
            startActivity(MainActivity.createIntent())
            finish()
        } else {
            when (action) {
                Intent.ACTION_VIEW, Intent.ACTION_DIAL -> {
                    var number = PhoneNumberUtils.getNumberFromIntent(intent, this)
                    if (number != null) {
                        // Keep only the part before '@' of address-like numbers
                        val atIndex = number.indexOf('@')
                        // A leading '@' (index 0) is not trimmed. For example, "1234@host" becomes
                        // "1234", while "@host" goes on to the tel check.
                        if (atIndex > 0) {
                            number = number.substring(0, atIndex)
                        } else {
                            val data = intent.data
                            // A tel URI with an empty fragment gets the hash sign added back. This
                            // happens when the URI ends in a bare '#', which the URI parser reads
                            // as the fragment marker.
                            if (data != null && data.scheme == "tel" &&
                                TextUtil.areEqual("", data.encodedFragment)
                            ) {
                                number += TextUtil.HASH_SIGN
                            }
                        }
                    }
                    if (number != null) {
                        // Stores the target screen name before MainActivity starts.
                        globalStorage.cacheValue("DialPadFragment")
                        startActivity(
                            Intent(CallScapeApp.appComponent.getContext(), MainActivity::class.java).apply {
                                putExtra("net.evvotec.sip.ui.EXTRA_PHONE_NUMBER", number)
                                // SINGLE_TOP hands the number to a MainActivity already on top
                                // instead of stacking a new one.
                                addFlags(
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                                            or Intent.FLAG_ACTIVITY_NO_ANIMATION
                                )
                            }
                        )
                        finish()
                    } else {
                        // Any other link (a meeting link) goes on to the main screen.
                        startActivity(MainActivity.createIntent().setData(intent.data))
                        finish()
                    }
                }
                Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE -> {
                    // Map a direct-share shortcut id to the chat JID extra
                    if (intent.hasExtra(Intent.EXTRA_SHORTCUT_ID) &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ) {
                        intent.putExtra(
                            "arg_chat_jid",
                            intent.getStringExtra(Intent.EXTRA_SHORTCUT_ID)
                        )
                    }
                    if (intent.hasExtra("arg_chat_jid")) {
                        // The share intent itself is re-targeted, so it keeps its extras and
                        // shared content.
                        intent.setClass(this, ChatActivity::class.java)
                    } else {
                        intent.setClass(this, MainActivity::class.java)
                        globalStorage.cacheValue("ChatsChooserFragment")
                    }
                    startActivity(intent)
                    finish()
                }
                else -> {
                    startActivity(MainActivity.createIntent())
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (checkUserSession()) {
            handleIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        // The new intent is passed in directly; getIntent() still returns the intent that created
        // the activity.
        if (checkUserSession()) {
            handleIntent(intent)
        }
    }

    override fun startActivity(intent: Intent?) {
        // Every launch from this activity, including the login redirect, skips the transition
        // animation.
        intent?.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        super.startActivity(intent)
    }
}
