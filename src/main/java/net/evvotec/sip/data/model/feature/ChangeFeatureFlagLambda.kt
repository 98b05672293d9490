package net.evvotec.sip.data.model.feature

import net.evvotec.sip.domain.model.feature.Feature

/** Clears the enabled flag of a feature. */
private class ChangeFeatureFlagLambda : (Feature) -> Unit {
    override fun invoke(feature: Feature) {
        // Only this feature changes; its children keep their flags, unlike disableRecursively.
        feature.apply { isEnabled = false }
    }
}
