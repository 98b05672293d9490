/*
 * Pairs a feature name with its enabled flag, compared by value.
 */
package net.evvotec.sip.domain.model.feature

data class FeatureFlag(
    val featureName: String,
    val isEnabled: Boolean,
)
