package com.daldevo.usip.sdk.domain.model

/**
 * Тип сообщения для интерпретации ошибки из SIP-ответа.
 *
 * @param statusCode Код ошибки из ответа SIP-сервера.
 * @param reason Причина ошибки из ответа SIP-сервера.
 */
data class UResponse(
    val statusCode: Int,
    val reason: String?
) {
    /**
     * Конвертер в строку используется для получения причины из ответа SIP-сервера.
     */
    override fun toString() = "$statusCode $reason"
}
