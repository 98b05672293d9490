package net.evvotec.sip.ui.mvp.presenters

/** Why a call-through request was not sent. */
sealed class StartCallThroughError : Exception() {
    object NoNetworkConnection : StartCallThroughError()
    object SipNotRegistered : StartCallThroughError()
    object InvalidPhoneNumber : StartCallThroughError()
}
