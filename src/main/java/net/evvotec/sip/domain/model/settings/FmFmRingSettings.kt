package net.evvotec.sip.domain.model.settings

/** ringDuration: seconds a number rings before the next one (or voicemail) is tried. */
data class FmFmRingSettings(var ringOrder: RingOrder, var ringDuration: Long) {
    enum class RingOrder { SIMULTANEOUS, SEQUENTIAL }
}
