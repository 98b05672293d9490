/*
 * Decorates a CallRepository so that each of its six overridden methods first runs on the wrapped
 * repository and then logs the storages under the method's name. hasCall, setMaxCalls and
 * findCallByCiscoGuid fall through Kotlin delegation with no log.
 */
package com.daldevo.usip.sdk.data.datasource.repository

import com.daldevo.usip.sdk.data.datasource.logger.CallStorageLogger
import com.daldevo.usip.sdk.domain.model.UCall

/**
 * Logs the call storages after every change the repository makes.
 */
internal class LoggableCallRepository(
    private val repository: CallRepository,
    private val logger: CallStorageLogger,
) : CallRepository by repository {

    override fun makeCall(callee: String, isVideoCall: Boolean): Int =
        repository.makeCall(callee, isVideoCall).also { logger.logStorages("makeCall") }

    override fun removeCall(call: UCall) {
        repository.removeCall(call)
        logger.logStorages("removeCall")
    }

    override fun addIncomingCall(callId: Int, ciscoGuid: String) {
        repository.addIncomingCall(callId, ciscoGuid)
        logger.logStorages("addIncomingCall")
    }

    override fun moveBasedOnParentToActiveCalls(call: UCall) {
        repository.moveBasedOnParentToActiveCalls(call)
        logger.logStorages("moveBasedOnParentToActiveCalls")
    }

    override fun createInactiveBasedOnParentCall(callId: Int): UCall? =
        repository.createInactiveBasedOnParentCall(callId).also { logger.logStorages("createInactiveBasedOnParentCall") }

    override fun destroy() {
        repository.destroy()
        logger.logStorages("destroy")
    }
}
