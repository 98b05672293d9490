/*
 * Pairs two emergency-portal flags: enabled overall and shown in the app.
 */
package net.evvotec.sip.domain.model.e911

data class EmergencyPortalFeatureState(
    val isEnabled: Boolean,
    val isShowInAppEnabled: Boolean,
)
