package com.daldevo.usip.sdk.domain.model

/**
 * Класс параметров для регулирования периода сбора информации о работе звонка и создания аналитики.
 *
 * @param samplingPeriodMs       - период сбора информации о работе звонка (пакетов)
 * @param accumulatePeriodMs     - период создания аналитики из полученных данных
 * @param delayBeforeFirstMosMs  - задержка перед первым вычислением MOS
 */
data class UCallStatisticsConfig(
    val samplingPeriodMs: Int,
    val accumulatePeriodMs: Int,
    val delayBeforeFirstMosMs: Int
) {
    /**
     * Left empty so extension members can be declared on the companion. All periods are in
     * milliseconds.
     */
    companion object
}
