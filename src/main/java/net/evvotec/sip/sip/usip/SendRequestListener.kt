/*
 * Turns an SDK response into an info callback: status 200 reports success, and any other status or
 * an error reports failure.
 */
package net.evvotec.sip.sip.usip

import com.daldevo.usip.sdk.domain.model.UResponse
import com.daldevo.usip.sdk.domain.requests.ResponseListener
import net.evvotec.sip.domain.interactors.call.ISIPInfoCallback

class SendRequestListener(
    private val callback: ISIPInfoCallback
) : ResponseListener {

    override fun onResponse(response: UResponse) {
        val statusCode = response.statusCode
        // Only exactly 200 counts as success, so other 2xx codes call onInfoFailed.
        if (statusCode == 200) {
            callback.onInfoReceived()
        } else {
            callback.onInfoFailed()
        }
    }

    override fun onError(e: Throwable) {
        callback.onInfoFailed()
    }
}
