/*
 * Display text plus style; defaults: empty string, ActiveCallStatisticsStyle.DEFAULT.
 */
package net.evvotec.sip.ui.model

data class ActiveCallStatisticsValue(
    val formattedValue: String = "",
    val style: ActiveCallStatisticsStyle = ActiveCallStatisticsStyle.DEFAULT,
)
