package com.daldevo.usip.sdk.utils.errors

/**
 * What went wrong in the SDK or in pjsip: a message and the exception behind it.
 */
open class USipError(
    open val message: String? = null,
    open val cause: Throwable? = null,
) {
    override fun toString(): String = "${javaClass.simpleName}(message=$message, cause=$cause)"
}
