/*
 * Formatted text and style; unlike ActiveCallStatisticsValue, both must be given.
 */
package net.evvotec.sip.ui.model

data class UiSipCallStatisticsValue(
    val formattedValue: String,
    val style: UiSipCallStatisticsStyle
)
