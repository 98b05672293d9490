/*
 * Contract for call-forwarding token refresh, routing URL building and routing result handling.
 */
package net.evvotec.sip.domain.interactors.callforwarding

import android.net.Uri

import io.reactivex.Single

interface ICallForwardingInteractor {
    fun refreshToken(): Single<Unit>
    fun handleRoutingResult(uri: Uri?)
    fun getCallRoutingUrl(): Single<Uri>
}
