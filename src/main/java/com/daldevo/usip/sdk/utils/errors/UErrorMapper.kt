package com.daldevo.usip.sdk.utils.errors

import com.daldevo.usip.sdk.domain.exception.USipException
import kotlinx.coroutines.TimeoutCancellationException

/**
 * SDK exceptions pass unchanged, timeouts become [USipException.TimeoutException], and anything
 * else (pjsip reports its errors as plain exceptions) becomes [USipException.SdkCore].
 */
class UErrorMapper(private val pjSipErrorMapper: DefaultPjSipErrorMapper) : ErrorMapper {
    override fun map(throwable: Throwable): USipException = when (throwable) {
        is USipException -> throwable
        is TimeoutCancellationException ->
            USipException.TimeoutException(USimpleSipError(throwable.message, throwable))
        else -> USipException.SdkCore(pjSipErrorMapper.map(throwable))
    }
}
