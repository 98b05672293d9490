package net.evvotec.sip.domain.interactors.call

import net.evvotec.sip.service.CallQuality
import net.evvotec.sip.service.CallState

/**
 * Callback with empty implementations for convenient usage: ISoftphoneServiceCallback contains all events,
 * so subclasses override only the ones they need
 */
open class SimpleSoftphoneServiceCallback : ISoftphoneServiceCallback {
    override fun onCallStateChanged(callId: Int) {}
    /**
     * Message and call-quality events are final no-ops that subclasses cannot override. The other
     * three events can be overridden.
     */
    final override fun onMessageReceived(from: String?, text: String?) {}
    open override fun onSipError(errCode: Int, errorString: String?) {}
    open override fun onCallsUpdated(statesOfCalls: List<CallState>) {}
    final override fun onCallQualityChanged(quality: CallQuality?, isCallAlive: Boolean) {}
}
