package com.daldevo.usip.sdk.domain.model

/**
 * Тип сообщения для формирования SIP-запроса.
 *
 * @param headers Список SIP-заголовков.
 * @param body Тело SIP-сообщения.
 */
class URequest(
    headers: List<USipHeader>,
    body: String
) {
    /**
     * Method and content type are fixed, so every request is an INFO with a JSON body.
     */
    val method: URequestMethod = URequestMethod.INFO
    val headers: List<USipHeader> = headers
    val contentType: UContentType = UContentType.JSON
    val body: String = body
}
