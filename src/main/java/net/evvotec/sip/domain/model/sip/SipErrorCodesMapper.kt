package net.evvotec.sip.domain.model.sip

import com.daldevo.usip.sdk.domain.exception.USipException

/** The registration error code reported for an SDK failure: 408 for a time-out, 500 otherwise. */
class SipErrorCodesMapper {
    fun map(exception: USipException): Int = when (exception) {
        is USipException.TimeoutException -> 408
        else -> 500
    }
}
