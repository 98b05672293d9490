package net.evvotec.sip.ui

import android.os.Bundle
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.service.CallState
import net.evvotec.sip.ui.fragments.IncomingCallFragment

/**
 * The ringing screen, shown over the lock screen; the call service opens it with the ringing
 * call's state in EXTRA_CALL_INFO.
 */
class IncomingCallActivity : BaseCallActivity() {

    companion object {
        const val EXTRA_CALL_INFO = "net.evvotec.sip.ui.EXTRA_CALL_INFO"
    }

    override val finishRunnable = FinishActivityRunnable(this, 0)

    override fun getFragmentContainerId() = R.id.fragment_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        setShowWhenLocked(true)
        setTurnScreenOn(true)
        super.onCreate(savedInstanceState)
        if (!isInjected) return
        setContentView(R.layout.activity_main)
        if (savedInstanceState == null) {
            val fragment = IncomingCallFragment().apply { arguments = intent.extras }
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_layout, fragment, "IncomingCallFragment")
                .commit()
        }
    }

    /** Once no call rings (3) any longer, as when the caller hangs up before the answer, the screen closes. */
    override fun showCalls(calls: List<CallState>) {
        if (calls.none { it.state == 3 }) finishRunnable.run()
    }
}
