package net.evvotec.sip.ui

import android.content.Intent
import android.os.Bundle
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.data.datasource.db.DeferredActionRunner
import net.evvotec.sip.di.HasComponent
import net.evvotec.sip.di.application.user.calls.CallsComponent
import net.evvotec.sip.di.application.user.calls.CallsModule
import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper
import net.evvotec.sip.service.CallState
import net.evvotec.sip.ui.fragments.CallFragment

/**
 * The in-call screen, hosting CallFragment. The call service opens it with
 * ACTION_SHOW_ACTIVE_CALL and the calls' states; a number in EXTRA_PHONE_NUMBER is called as a
 * further call.
 */
class CallActivity : BaseCallActivity(), HasComponent<CallsComponent> {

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
    }

    private var callsComponent: CallsComponent? = null

    override val finishRunnable = FinishActivityRunnable(this, 1)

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
        if (savedInstanceState == null) {
            val fragment = CallFragment().apply { arguments = intent.extras }
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_layout, fragment, "CallFragment")
                .commit()
            answerCallOf(intent)
            callNumberOf(intent)
        }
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
