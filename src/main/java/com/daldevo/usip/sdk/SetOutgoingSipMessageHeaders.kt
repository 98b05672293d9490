/*
 * Forwards the id and header list unchanged to callHeadersRepository.setOutgoingSipMessageHeaders
 * and returns nothing.
 */
package com.daldevo.usip.sdk

import com.daldevo.usip.sdk.domain.model.USipHeader

suspend fun USipSdk.setOutgoingSipMessageHeaders(
    id: Int,
    headers: MutableList<USipHeader>
) {
    callHeadersRepository.setOutgoingSipMessageHeaders(id, headers)
}
