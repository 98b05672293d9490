package net.evvotec.sip.domain.model.settings

/** ringTimeout: seconds a number rings before the next one (or voicemail) is tried. */
data class FmFmRingSettings(var ringOrder: RingOrder, var ringTimeout: Long) {
    enum class RingOrder { SIMULTANEOUS, SEQUENTIAL }
}
