package com.daldevo.usip.sdk

suspend fun USipSdk.setOutgoingSipMessageHeaders(
    id: Int,
    headers: MutableList<ASipHeader>
) {
    // The id and the header list are forwarded unchanged to the headers repository.
    headersRepository.setOutgoingSipMessageHeaders(id, headers)
}
