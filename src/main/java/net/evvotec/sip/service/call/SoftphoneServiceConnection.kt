/*
 * Adapts ISoftphoneService events into the ICallback interface for one consumer. On construction
 * it registers its own service callback. That callback forwards each event, under a new method
 * name, to whichever callback is currently set. Quality events are first rewritten from the live
 * network state.
 */
package net.evvotec.sip.service.call

import net.evvotec.sip.domain.interactors.call.ISoftphoneService
import net.evvotec.sip.domain.interactors.call.ISoftphoneServiceCallback
import net.evvotec.sip.service.CallQuality
import net.evvotec.sip.service.CallState
import net.evvotec.sip.utils.network.INetworkUtils
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.createLogger

class SoftphoneServiceConnection(
    mNetworkUtils: INetworkUtils,
    private val service: ISoftphoneService
) {
    private val logger: ILogger by createLogger(AppSoftwareLevel.Service, AppFeature.User.Calls)

    val softphoneService: ISoftphoneService
        get() {
            logger.trace("[SoftphoneServiceConnection.getService]", null)
            return service
        }

    /**
     * Read at each event, so it can be replaced at any time; while it is null, events are
     * discarded.
     */
    var callback: ICallback? = null

    private val mServiceCallback = object : ISoftphoneServiceCallback {
        override fun onSipError(code: Int, message: String?) {
            callback?.onError(code, message)
        }

        override fun onMessageReceived(title: String?, info: String?) {
            callback?.onInfo(title, info)
        }

        override fun onCallStateChanged(state: Int) {
            callback?.onSessionState(state)
        }

        override fun onCallsUpdated(statesOfCalls: List<CallState>) {
            callback?.onCallStatesChanged(statesOfCalls)
        }

        // Checks the network on every event, in this order: no network or sendIncorrect gives
        // UNACCEPTABLE, a poor network gives LOW, and otherwise the reported quality, even null,
        // passes through. So sendIncorrect on a good network still yields UNACCEPTABLE.
        override fun onCallQualityChanged(quality: CallQuality?, sendIncorrect: Boolean) {
            if (!mNetworkUtils.isNetworkAvailable() || sendIncorrect) {
                logger.trace("No network, quality=$quality, sendIncorrect=$sendIncorrect", null)
                callback?.onQualityChanged(CallQuality.UNACCEPTABLE)
            } else if (mNetworkUtils.isNetworkPoor()) {
                logger.trace("Poor network, quality=$quality", null)
                callback?.onQualityChanged(CallQuality.LOW)
            } else {
                logger.trace("Connection quality=$quality", null)
                callback?.onQualityChanged(quality)
            }
        }
    }

    /**
     * Must stay below mServiceCallback, because initializers run in declaration order; placed
     * earlier, it would register a field that is still unset.
     */
    init {
        service.addCallback(mServiceCallback)
    }

    interface ICallback {
        fun onError(code: Int, message: String?)
        fun onInfo(title: String?, info: String?)
        fun onQualityChanged(quality: CallQuality?)
        fun onSessionState(state: Int)
        fun onCallStatesChanged(states: List<CallState>)
    }
}
