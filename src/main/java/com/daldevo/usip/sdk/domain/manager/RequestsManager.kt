/*
 * Sends an SDK request and reports its answer or error to a listener that runs on an executor.
 */
package com.daldevo.usip.sdk.domain.manager

import com.daldevo.usip.sdk.domain.model.URequest
import com.daldevo.usip.sdk.domain.requests.ExecutorResponseListener

interface RequestsManager {
    fun sendRequest(request: URequest, listener: ExecutorResponseListener)
}
