package net.evvotec.anymeeting.janus.data.model.settings

/** The background filter of the outgoing video. */
enum class FilterType {
    NONE,
    BLUR,
    FACE_BLUR,
    BACKGROUND,
    BACKGROUND_CUSTOM,
    IMAGE,
}
