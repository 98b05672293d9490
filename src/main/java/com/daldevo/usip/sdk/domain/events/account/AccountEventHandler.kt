package com.daldevo.usip.sdk.domain.events.account

/**
 * Receives what pjsip reports about the account, with the type of the report.
 */
interface AccountEventHandler {
    fun handleEvent(type: AccountEventType, event: Any)
}
