package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.CallSetting

// Applied to the call setting when the call is made without sending SDP.
object UCallMakeCallSetup : (CallSetting) -> Unit by setSendFlagAction

/**
 * Assigns the whole flag value instead of OR-ing it in, so any flags set earlier are replaced.
 */
private val setSendFlagAction: (CallSetting) -> Unit = { it.flag = 8L }
