package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.SingleEmitter

/** Ends the call-through Single with the answer to its SIP INFO request. */
class CallThroughRequestCallback(private val emitter: SingleEmitter<Any?>) : CallThroughCallback {
    override fun onInfoReceived() = emitter.onSuccess(true)

    override fun onInfoFailed() = emitter.onError(IllegalStateException("The call-through request failed"))
}
