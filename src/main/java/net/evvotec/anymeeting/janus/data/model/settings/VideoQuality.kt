package net.evvotec.anymeeting.janus.data.model.settings

/** Incoming video quality the user asks for; the settings list shows them in this order. */
enum class VideoQuality {
    DEFAULT,
    LOW,
    MEDIUM,
    HI,
    VR,
}
