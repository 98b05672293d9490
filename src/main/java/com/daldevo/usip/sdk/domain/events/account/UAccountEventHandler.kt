package com.daldevo.usip.sdk.domain.events.account

import com.daldevo.usip.sdk.domain.events.EventHandler
import com.daldevo.usip.sdk.domain.manager.ResponsesManager
import com.daldevo.usip.sdk.domain.model.OnOutOfDialogResponseParam

/**
 * Registration reports go to the registration handler, responses to requests sent outside a
 * dialog to the responses manager.
 */
internal class UAccountEventHandler(
    private val registrationEventHandler: EventHandler,
    private val responsesManager: ResponsesManager,
) : AccountEventHandler {
    override fun handleEvent(type: AccountEventType, event: Any) {
        when (type) {
            AccountEventType.REGISTRATION_STARTED_EVENT,
            AccountEventType.REGISTRATION_STATE_EVENT -> registrationEventHandler.handleEvent(event)
            AccountEventType.OUT_OF_DIALOG_RESPONSE -> (event as OnOutOfDialogResponseParam).let {
                responsesManager.handleResponse(it.token, it.event)
            }
        }
    }
}
