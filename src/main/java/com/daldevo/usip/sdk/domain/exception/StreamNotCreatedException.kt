package com.daldevo.usip.sdk.domain.exception

import com.daldevo.usip.sdk.utils.errors.USimpleSipError

/**
 * Thrown when statistics are asked for a call that has no media stream.
 */
object StreamNotCreatedException : USipException(USimpleSipError("Call has no media stream.", null)) {
    private fun readResolve(): Any = StreamNotCreatedException
}
