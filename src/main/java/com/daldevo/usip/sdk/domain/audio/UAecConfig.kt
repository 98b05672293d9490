/*
 * Echo canceller settings, bundling the implementation and aggressiveness enums with adaptation
 * flags and a tail length.
 */
package com.daldevo.usip.sdk.domain.audio

data class UAecConfig(
    val ecImplementationType: UAecType,
    val ecAlgorithmType: UAecAggressiveness,
    val ecEnableBypassMode: Boolean,
    val ecDoNotAdapt: Boolean,
    val ecDoNotAdaptAec: Boolean,
    val ecDoNotAdaptAgc: Boolean,
    val ecTailLen: Long,
)
