/*
 * Hosts a ConversationsFragment that lists the current calls and returns the call the user picks
 * to the launching screen. onCreate injects through the user component and gives the fragment the
 * call states from the launch intent, or reattaches the existing fragment after recreation. It
 * then registers serviceCallback and connects connectionStateService; onDestroy removes that
 * callback. Fragment callbacks either send action intents to a service through callsDataMapper or
 * finish with RESULT_OK and the chosen call id. Remote config decides whether the back-to-call
 * layout stays enabled and is refreshed on resume.
 */
package net.evvotec.sip.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig
import net.evvotec.sip.databinding.ActivityMainBinding
import net.evvotec.sip.di.HasComponent
import net.evvotec.sip.di.application.user.calls.CallsComponent
import net.evvotec.sip.di.application.user.calls.CallsModule
import net.evvotec.sip.domain.interactors.call.IConnectionStateService
import net.evvotec.sip.domain.interactors.call.SimpleSoftphoneServiceCallback
import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper
import net.evvotec.sip.ui.dialogs.CallParkDialog
import net.evvotec.sip.ui.fragments.ConversationsFragment
import net.evvotec.sip.utils.extensions.startServiceSafely
import net.evvotec.sip.utils.ui.UIUtils
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory

class ConversationsActivity : BaseActivity(), HasComponent<CallsComponent>, ConversationsFragment.ICallback {

    companion object {
        /**
         * Key for the parcelable list of call states read from the launch intent and handed to the
         * fragment.
         */
        const val EXTRA_STATES_OF_CALLS = "net.evvotec.sip.ui.EXTRA_STATES_OF_CALLS"
        /**
         * Key for the Int call id placed in the result intent by finishWithCallId.
         */
        const val EXTRA_SELECTED_CALL_ID = "net.evvotec.sip.ui.EXTRA_SELECTED_CALL_ID"
    }

    @Inject
    lateinit var connectionStateService: IConnectionStateService

    @Inject
    lateinit var callsDataMapper: CallsDataMapper

    @Inject
    lateinit var remoteConfig: IRemoteConfig

    val binding by viewBinding(ActivityMainBinding::bind)

    /**
     * Set in onCreate to the new fragment or to the one found by tag; stays null if that lookup
     * finds nothing.
     */
    var conversationsFragment: ConversationsFragment? = null

    /**
     * Built on the first successful getComponent call and reused afterwards.
     */
    private var callsComponent: CallsComponent? = null
    private var isRemoteConfigEnabled = true

    private val serviceCallback = object : SimpleSoftphoneServiceCallback() {
        override fun onCallStateChanged(callState: Int) {
            // Only call state 6 closes the screen; every other state is ignored. finish() goes
            // through UIUtils.runOnUiThread so it runs on the main thread whichever thread
            // reports the state.
            if (callState == 6) {
                UIUtils.runOnUiThread { finish() }
            }
        }

        // The dialog shows only errorMessage; errorCode does not reach it.
        override fun onSipError(errorCode: Int, errorMessage: String?) {
            val builder = CallParkDialog.Builder(this@ConversationsActivity)
            builder.message = errorMessage
            // The dialog is kept in currentDialogFragment; a second SIP error replaces the stored
            // reference.
            currentDialogFragment = builder.show()
        }
    }

    /**
     * When the session check fails, logoutHelper takes over and null is returned; the field stays
     * null, so the next call tries again.
     */
    override fun getComponent(): CallsComponent? {
        if (callsComponent == null) {
            setupUserSessionManager()
            if (userSessionManager.checkSession()) {
                callsComponent = userSessionManager.getUserComponent()?.createCallsComponent(CallsModule())
            } else {
                logoutHelper.handleSessionCheckFailed(this)
            }
        }
        return callsComponent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LOGGER.debug("[ConversationsActivity.onCreate]", null)
        super.onCreate(savedInstanceState)

        // With no user component, onCreate stops here, before the layout, fragment and service
        // setup, and the lateinit fields stay unset.
        userComponent?.injectConversationsActivity(this) ?: return

        // Back presses and service-driven finishes therefore report RESULT_CANCELED; only
        // finishWithCallId replaces this with RESULT_OK.
        setResult(Activity.RESULT_CANCELED)
        setContentView(R.layout.activity_main)

        // Only on first creation; after recreation the fragment manager restores the fragment, and
        // adding it again would create a second one.
        if (savedInstanceState == null) {
            val statesOfCalls = intent.getParcelableArrayListExtra<Parcelable>(EXTRA_STATES_OF_CALLS)
            val fragment = ConversationsFragment().apply {
                arguments = Bundle().apply {
                    // If the intent lacks the extra, the fragment receives a null list under this
                    // key.
                    putParcelableArrayList("arg.ARG_CALL_STATES", statesOfCalls)
                }
            }
            conversationsFragment = fragment
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_layout, fragment, "ConversationsFragment")
                .commit()
        } else {
            // Uses the same tag as the add above to find the restored fragment.
            conversationsFragment = supportFragmentManager.findFragmentByTag("ConversationsFragment")
                as ConversationsFragment?
        }

        // Kept in a field so onResume knows whether to refresh the layout.
        isRemoteConfigEnabled = remoteConfig.isBackToCallLayoutEnabled()

        if (!isRemoteConfigEnabled) {
            binding.backToCallLayout.disable()
        }

        // The layout is shown and closes the screen on click even when remote config disabled it
        // above.
        binding.backToCallLayout.visibility = View.VISIBLE
        binding.backToCallLayout.setOnClickListener { finish() }

        LOGGER.debug("[ConversationsActivity.bindToService]", null)
        // The callback is added before connect(); onDestroy removes it but never calls a
        // disconnect.
        connectionStateService.addCallback(serviceCallback)
        connectionStateService.connect()
    }

    override fun onDestroy() {
        LOGGER.debug("[ConversationsActivity.onDestroy]", null)
        super.onDestroy()
        LOGGER.debug("[ConversationsActivity.unbindFromService]", null)
        // Needed because onCreate can return before injection, leaving the field unset.
        if (::connectionStateService.isInitialized) {
            connectionStateService.removeCallback(serviceCallback)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isRemoteConfigEnabled) {
            binding.backToCallLayout.refresh()
        }
    }

    override fun onCallSelected(callId: Int) {
        finishWithCallId(callId)
    }

    override fun onDeclineLocally(callId: Int) {
        sendCallAction(callId, "net.evvotec.sip.call.action.decline_locally")
    }

    /**
     * Sends toggle-hold to the service, then returns the same call as the selection.
     */
    override fun onToggleHoldAndFinish(callId: Int) {
        sendCallAction(callId, "net.evvotec.sip.call.action.toggle_hold")
        finishWithCallId(callId)
    }

    override fun onToggleHold(callId: Int) {
        sendCallAction(callId, "net.evvotec.sip.call.action.toggle_hold")
    }

    override fun onConferenceDropRequested() {
        // The drop targets the conference rather than a single call, so -1 is passed as the id.
        sendCallAction(-1, "net.evvotec.sip.call.action.conference.drop")
    }

    /**
     * The intent is built by callsDataMapper from the call id and action, and startServiceSafely
     * receives the logger rather than LOGGER.
     */
    fun sendCallAction(callId: Int, action: String) {
        val intent = callsDataMapper.createActionIntent(this, callId, action)
        startServiceSafely(intent, logger)
    }

    fun finishWithCallId(callId: Int) {
        val returnIntent = Intent().apply {
            putExtra(EXTRA_SELECTED_CALL_ID, callId)
        }
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    private val LOGGER = LoggerFactory.createLogger(AppSoftwareLevel.UI.View, AppFeature.User.Calls)
}
