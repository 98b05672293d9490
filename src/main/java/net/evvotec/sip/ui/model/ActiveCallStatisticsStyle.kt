package net.evvotec.sip.ui.model

/** How a value of the in-call statistics is shown, from neutral to bad. */
enum class ActiveCallStatisticsStyle { DEFAULT, GOOD, MEDIUM, BAD }
