package net.evvotec.sip.domain.analytics

/** A fixed value of an analytics parameter; the enums of values implement it. */
interface ParamValue {
    val name: String

    val paramValue: String get() = name.lowercase()
}

enum class ParamValues : ParamValue {
    CHANNELS_PUBLIC, CHANNELS_RECENT, CHAT_CHANNEL, CHAT_PERSONAL, EXCEPTION, MESSAGE_EDIT, MESSAGE_REACTION,
    MESSAGE_REMOVE, MESSAGE_SIMPLE, MULTIPLE, NO, NOT_CONNECTED, NO_RESPONSE, PEOPLE, SINGLE, SUCCESS,
    TOP_CHANNELS_CHANNELS, TOP_CHANNELS_PEOPLE, YES
}

/** Why an outgoing call could not be made. */
enum class ParamValueCallErrorReason : ParamValue {
    EMERGENCY_DISABLED, EXTERNAL_DISABLED, OFFLINE, RINGING_FAILED, SIP_NOT_REGISTERED
}

/** Where the user started a call or chat from. */
enum class ParamValueIntentSource : ParamValue { CALLS, CHAT, RECENTS, SEARCH, VOICEMAIL }

enum class ParamValueCallType : ParamValue { CALL_THROUGH, SIMPLE }
