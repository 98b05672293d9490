package net.evvotec.sip.domain.model.sip

/** How a call statistics value compares with its limits; later values are worse. */
enum class CallStatisticsThresholdType { DEFAULT, GOOD, MEDIUM, BAD }
