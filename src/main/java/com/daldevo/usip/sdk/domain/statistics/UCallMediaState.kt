package com.daldevo.usip.sdk.domain.statistics

/** Signal levels of the call's audio port. */
data class UCallMediaState(val txLevel: Int, val rxLevel: Int)
