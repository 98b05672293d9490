package net.evvotec.sip.ui.model

/** How a value of the call statistics screen is shown, from neutral to critical. */
enum class UiSipCallStatisticsStyle { DEFAULT, GOOD, ACCEPTABLE, CRITICAL }
