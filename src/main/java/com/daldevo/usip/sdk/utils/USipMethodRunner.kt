package com.daldevo.usip.sdk.utils

import com.daldevo.usip.sdk.utils.errors.ErrorMapper
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking

/**
 * Runs every SDK method on the SDK's single thread, so pjsip is driven from one thread only, and
 * maps what a method throws with the [ErrorMapper].
 */
class USipMethodRunner(
    private val errorMapper: ErrorMapper,
    private val logger: SipLogger,
    private val dispatcher: CoroutineDispatcher,
) : MethodRunner {

    override fun execute(block: suspend () -> Any?): Any? =
        try {
            runBlocking(dispatcher) { block() }
        } catch (e: Exception) {
            val error = errorMapper.map(e)
            logger.error(ULogType.Sdk, "SDK method failed: ${error.message}", error)
            throw error
        }
}
