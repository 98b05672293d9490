/*
 * Pairs a call-forward display name with its reason; neither may be null.
 */
package net.evvotec.sip.sip

data class DiversionInfo(
    val callForwardDisplayName: String,
    val callForwardReason: String
)
