package net.evvotec.sip.ui

import android.os.Bundle
import javax.inject.Inject
import net.evvotec.sip.domain.interactors.call.IConnectionStateService
import net.evvotec.sip.domain.interactors.call.SimpleSoftphoneServiceCallback
import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper
import net.evvotec.sip.service.CallState
import net.evvotec.sip.utils.extensions.startServiceSafely

/**
 * Base of the call screens: listens to the call service while shown and closes on call state 6;
 * call actions go to the service as action intents.
 */
abstract class BaseCallActivity : BaseActivity() {

    @Inject
    lateinit var connectionStateService: IConnectionStateService

    @Inject
    lateinit var callsDataMapper: CallsDataMapper

    /** Runs the finish of the subclass on the main thread. */
    abstract val finishRunnable: Runnable

    private val serviceCallback = object : SimpleSoftphoneServiceCallback() {
        override fun onCallStateChanged(callState: Int) {
            if (callState == 6) {
                runOnUiThread(finishRunnable)
            }
        }

        override fun onCallsUpdated(statesOfCalls: List<CallState>) = showCalls(statesOfCalls)
    }

    /** The calls as the call service reports them, on the main thread. */
    open fun showCalls(calls: List<CallState>) = Unit

    /** False without a session: nothing is injected and the subclass stops its setup. */
    val isInjected: Boolean
        get() = ::callsDataMapper.isInitialized

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userComponent?.injectBaseCallActivity(this) ?: return
        connectionStateService.addCallback(serviceCallback)
        connectionStateService.connect()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isInjected) {
            connectionStateService.removeCallback(serviceCallback)
        }
    }

    /** [value]: the DTMF digits or the transfer number that the action takes. */
    fun sendCallAction(callId: Int, action: String, value: String? = null) {
        startServiceSafely(callsDataMapper.createActionIntent(this, callId, action).putExtra("net.evvotec.sip.extra_action_value", value), logger)
    }
}
