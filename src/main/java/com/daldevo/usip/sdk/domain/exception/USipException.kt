package com.daldevo.usip.sdk.domain.exception

import com.daldevo.usip.sdk.utils.errors.USimpleSipError
import com.daldevo.usip.sdk.utils.errors.USipError

/**
 * The exceptions SDK methods throw.
 */
sealed class USipException(val error: USipError) : Exception(error.message, error.cause) {

    /** A failure inside the SDK or pjsip. */
    class SdkCore(error: USipError) : USipException(error) {
        constructor(message: String) : this(USimpleSipError(message, null))
    }

    /** An answer that did not come in time. */
    class TimeoutException(error: USipError) : USipException(error)
}
