package com.daldevo.usip.sdk.utils.extensions

import com.daldevo.usip.sdk.domain.model.CallStateType
import com.daldevo.usip.sdk.domain.model.UCall

/** A call made by a transfer keeps the id of the call it came from; other calls keep -1. */
fun UCall.hasParentCall(): Boolean = parentCallId != -1

/** A call prepared for a transfer that has not been moved to the active calls yet. */
fun UCall.isInactive(): Boolean = callState == CallStateType.INACTIVE

/** A call made by a transfer that is still waiting to become active. */
val UCall.isTransferring: Boolean
    get() = hasParentCall() && isInactive()
