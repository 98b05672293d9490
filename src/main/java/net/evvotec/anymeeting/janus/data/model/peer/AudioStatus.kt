/*
 * Three-state audio status in which only DISABLED is inaudible, so MUTED still counts as audible
 * but not as unmuted.
 */
package net.evvotec.anymeeting.janus.data.model.peer

enum class AudioStatus {
    UNMUTED,
    MUTED,
    DISABLED;

    fun isAudible(): Boolean = this != DISABLED
    fun isUnmuted(): Boolean = this == UNMUTED
    /**
     * These properties delegate to the functions above; JvmName gives their getters distinct JVM
     * names so they do not clash with the functions' signatures.
     */
    @get:JvmName("audible") val isAudible get() = isAudible()
    @get:JvmName("unmuted") val isUnmuted get() = isUnmuted()

    companion object
}
