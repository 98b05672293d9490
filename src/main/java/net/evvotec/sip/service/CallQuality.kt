package net.evvotec.sip.service

/** A live call's quality, from its MOS; NOT_READY until a score exists. */
enum class CallQuality {
    NOT_READY,
    UNACCEPTABLE,
    LOW,
    MEDIUM,
    HIGH
}
