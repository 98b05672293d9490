/*
 * Bundles three multi-share flags in one plain value with no defaults.
 */
package net.evvotec.anymeeting.janus.data.model.settings

data class MultiShareConfig(
    val isAllowed: Boolean,
    val shouldShowPrompt: Boolean,
    val multiShareRecording: Boolean,
)
