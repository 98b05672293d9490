/*
 * A plain USipError that overrides message and cause with its constructor values, both nullable.
 */
package com.daldevo.usip.sdk.utils.errors

class USimpleSipError(
    override val message: String?,
    override val cause: Throwable?,
) : USipError(message, cause)
