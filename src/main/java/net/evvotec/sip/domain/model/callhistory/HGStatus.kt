package net.evvotec.sip.domain.model.callhistory

/** Outcome of a hunt-group call. */
enum class HGStatus { NOT_DEFINED, ANSWERED, MISSED, FORWARDED }
