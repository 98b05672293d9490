package com.daldevo.usip.sdk.domain.model

/**
 * Настройка кодека.
 *
 * @param codecType Тип кодека, для которого применяются заданные настройки.
 * @param priority Приоритет кодека.
 */
data class UCodecSetting(
    val codecType: UCodecType?,
    val priority: Int
)
