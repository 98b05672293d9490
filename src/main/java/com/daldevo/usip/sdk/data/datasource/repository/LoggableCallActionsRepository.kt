/*
 * Decorates a CallActionsRepository. Hang up, accept and reject run on the wrapped repository and
 * then log the storages, while Kotlin interface delegation forwards every other action unchanged
 * and without logging.
 */
package com.daldevo.usip.sdk.data.datasource.repository

import com.daldevo.usip.sdk.data.datasource.logger.CallStorageLogger

/**
 * Logs the call storages after a call is hung up, answered or rejected.
 */
internal class LoggableCallActionsRepository(
    private val repository: CallActionsRepository,
    private val logger: CallStorageLogger,
) : CallActionsRepository by repository {

    override fun hangUp(callId: Int) {
        // Logging comes after the delegate call, so a call that throws leaves nothing logged.
        repository.hangUp(callId)
        logger.logStorages("hangUp")
    }

    override fun acceptCall(callId: Int) {
        repository.acceptCall(callId)
        logger.logStorages("acceptCall")
    }

    override fun rejectCall(callId: Int, statusCode: Int) {
        repository.rejectCall(callId, statusCode)
        logger.logStorages("rejectCall")
    }
}
