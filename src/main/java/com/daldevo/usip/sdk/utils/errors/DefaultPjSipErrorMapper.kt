package com.daldevo.usip.sdk.utils.errors

/**
 * Keeps a pjsip error's message, or the exception's class name when it has none.
 */
class DefaultPjSipErrorMapper {
    fun map(throwable: Throwable): USipError =
        USimpleSipError(throwable.message ?: throwable.javaClass.name, throwable)
}
