/*
 * Describes one outgoing-video filter choice as a kind plus an optional resource string, with a
 * loading flag on top.
 */
package net.evvotec.anymeeting.meeting.ui.features.videoout.model

data class VideoFilterItem(
    val type: Type,
    val resource: String? = null,
    val isLoading: Boolean = false
) {
    // The loading state is left out of equality on purpose
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as VideoFilterItem
        if (type != other.type) return false
        if (resource != other.resource) return false
        return true
    }

    override fun hashCode(): Int {
        // hashCode uses only type and resource, with a null resource counting as 0, so it agrees
        // with equals.
        var result = type.hashCode()
        result = 31 * result + (resource?.hashCode() ?: 0)
        return result
    }

    enum class Type {
        NONE,
        BLUR,
        BACKGROUND,
        CUSTOM
    }
}
