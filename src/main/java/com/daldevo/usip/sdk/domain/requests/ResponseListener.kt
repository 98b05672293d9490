package com.daldevo.usip.sdk.domain.requests

import com.daldevo.usip.sdk.domain.model.UResponse

/**
 * Gets the answer to a request sent with the SDK, or the error that ended it.
 */
interface ResponseListener {
    fun onResponse(response: UResponse)
    fun onError(e: Throwable)
}
