/*
 * Base for capture settings that holds publisher config and a screen-share flag; each subclass
 * decides whether a source exists.
 */
package net.evvotec.anymeeting.janus.data.model.peer

abstract class CapturerConfig(
    val publisherConfig: VideoPublisherConfig,
    val isScreenShare: Boolean,
) {
    abstract fun hasSource(): Boolean
}
