/*
 * Serializable set of three feature states, each of which defaults to DISABLED when absent from
 * the input.
 */
package net.evvotec.anymeeting.janus.data.model.settings

import kotlinx.serialization.Serializable

@Serializable
class FeatureList(
    val recording: FeatureState = FeatureState.DISABLED,
    val notes: FeatureState = FeatureState.DISABLED,
    val denoise: FeatureState = FeatureState.DISABLED
)
