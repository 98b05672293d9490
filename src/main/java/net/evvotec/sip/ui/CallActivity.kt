package net.evvotec.sip.ui

import android.content.Intent
import android.os.Bundle
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.broadcast.CallStateBroadcastReceiver
import net.evvotec.sip.data.datasource.db.DeferredActionRunner
import net.evvotec.sip.di.HasComponent
import net.evvotec.sip.di.application.user.calls.CallsComponent
import net.evvotec.sip.di.application.user.calls.CallsModule
import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper
import net.evvotec.sip.service.CallState
import net.evvotec.sip.service.SoundSettings
import net.evvotec.sip.ui.fragments.CallFragment
import net.evvotec.sip.ui.fragments.DialPadFragment

/**
 * The in-call screen, hosting CallFragment, and the dial pad as its keypad. The call service opens
 * it with ACTION_SHOW_ACTIVE_CALL and the calls' states; a number in EXTRA_PHONE_NUMBER is called
 * as a further call.
 */
class CallActivity : BaseCallActivity(), HasComponent<CallsComponent>, DialPadFragment.ICallback {

    companion object {
        const val ACTION_SHOW_ACTIVE_CALL = "net.evvotec.sip.ui.ACTION_SHOW_ACTIVE_CALL"
        const val EXTRA_PHONE_NUMBER = "net.evvotec.sip.ui.EXTRA_PHONE_NUMBER"
        /** Opened so by the ringing call's answer (notification or incoming call screen): the call is answered. */
        const val ACTION_ANSWER_CALL = "net.evvotec.sip.ui.ACTION_ANSWER_CALL"

        /** Opens the call screen; with a number, that number is called too. */
        fun newIntent(number: String?): Intent =
            Intent(CallScapeApp.appComponent.getContext(), CallActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                if (number != null) putExtra(EXTRA_PHONE_NUMBER, number)
            }

        fun createCallIntent(number: String): Intent = newIntent(number)

        private const val REQUEST_CONVERSATIONS = 1
    }

    private var callsComponent: CallsComponent? = null

    override val finishRunnable = FinishActivityRunnable(this, 1)

    /** The call's sound settings as the call service reports them (its mute among them). */
    private val soundSettingsReceiver = CallStateBroadcastReceiver(object : CallStateBroadcastReceiver.ICallStateListener {
        override fun onSoundSettingsChanged(soundSettings: SoundSettings?) {
            (supportFragmentManager.findFragmentByTag("CallFragment") as? CallFragment)
                ?.update(Bundle().apply { putParcelable("net.evvotec.sip.ui.EXTRA_CALL_AUDIO_STATE", soundSettings) })
        }
    })

    override fun getComponent(): CallsComponent? {
        if (callsComponent == null) {
            callsComponent = userComponent?.createCallsComponent(CallsModule())
        }
        return callsComponent
    }

    override fun getFragmentContainerId() = R.id.fragment_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isInjected) return
        setContentView(R.layout.activity_main)
        soundSettingsReceiver.register(this)
        if (savedInstanceState == null) {
            val fragment = CallFragment().apply { arguments = intent.extras }
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_layout, fragment, "CallFragment")
                .commit()
            answerCallOf(intent)
            callNumberOf(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        soundSettingsReceiver.unregister(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        (supportFragmentManager.findFragmentByTag("CallFragment") as? CallFragment)?.update(intent.extras)
        answerCallOf(intent)
        callNumberOf(intent)
    }

    /** Follows the calls; once none is left going on, the screen closes. */
    override fun showCalls(calls: List<CallState>) {
        if (CallsDataMapper.filterRelevantStates(calls).isEmpty()) {
            finishRunnable.run()
        } else {
            (supportFragmentManager.findFragmentByTag("CallFragment") as? CallFragment)
                ?.update(Bundle().apply { putSerializable("net.evvotec.sip.ui.EXTRA_CALLS_LIST", ArrayList(calls)) })
        }
    }

    /** The call that the keypad acts on, and whether its number is a transfer's target rather than DTMF. */
    private var keypadCallId = -1
    private var transferring = false

    /** The dial pad in its in-call mode: keys, end call, and call for the number typed. */
    fun openKeypad(callId: Int, transfer: Boolean) {
        keypadCallId = callId
        transferring = transfer
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_layout, DialPadFragment().apply { setMode(DialPadFragment.MODE_SWIPE_TO_CALL) }, "DialPadFragment")
            .addToBackStack(null)
            .commit()
    }

    /** The keys are ToneGenerator's DTMF tones 0-9, * (10) and # (11): the call hears them, unless a transfer's number is typed. */
    override fun onKeyPressed(key: Int) {
        if (!transferring) sendCallAction(keypadCallId, "net.evvotec.sip.call.action.dtmf", "0123456789*#"[key].toString())
    }

    override fun onDropClicked() = sendCallAction(keypadCallId, "net.evvotec.sip.call.action.decline_locally")

    /** The keypad's call: the call is transferred to the number, or the number is called too. */
    override fun call(phoneNumber: String, dtmfCode: String?) {
        supportFragmentManager.popBackStack()
        if (transferring) {
            sendCallAction(keypadCallId, "net.evvotec.sip.call.action.transfer", phoneNumber)
        } else {
            checkEmergencyAndCall(DeferredActionRunner(1, phoneNumber, this, callsDataMapper, dtmfCode), phoneNumber)
        }
    }

    override fun call(phoneNumber: String) = call(phoneNumber, null)

    /** The calls in progress; the one picked there is shown here. */
    fun openConversations(calls: List<CallState>) {
        startActivityForResult(Intent(this, ConversationsActivity::class.java)
            .putParcelableArrayListExtra(ConversationsActivity.EXTRA_STATES_OF_CALLS, ArrayList(calls)), REQUEST_CONVERSATIONS)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val callId = data?.getIntExtra(ConversationsActivity.EXTRA_SELECTED_CALL_ID, -1) ?: -1
        if (requestCode == REQUEST_CONVERSATIONS && resultCode == RESULT_OK && callId != -1) {
            (supportFragmentManager.findFragmentByTag("CallFragment") as? CallFragment)
                ?.update(Bundle().apply { putInt("net.evvotec.sip.ui.EXTRA_CALL_ID", callId) })
        }
    }

    private fun answerCallOf(intent: Intent) {
        if (intent.action != ACTION_ANSWER_CALL) return
        intent.action = ACTION_SHOW_ACTIVE_CALL
        sendCallAction(intent.getIntExtra("net.evvotec.sip.ui.EXTRA_CALL_ID", -1), "net.evvotec.sip.call.action.answer")
    }

    private fun callNumberOf(intent: Intent) {
        val number = intent.getStringExtra(EXTRA_PHONE_NUMBER) ?: return
        intent.removeExtra(EXTRA_PHONE_NUMBER)
        checkEmergencyAndCall(DeferredActionRunner(1, number, this, callsDataMapper, null), number)
    }
}
