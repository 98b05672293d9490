package com.daldevo.usip.sdk.domain.statistics

/** A measured quantity in milliseconds. */
data class UMathState(val max: Int, val min: Int, val mean: Int, val last: Int)
