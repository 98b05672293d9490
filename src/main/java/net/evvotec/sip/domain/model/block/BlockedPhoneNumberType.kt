package net.evvotec.sip.domain.model.block

/** What a blocked number is blocked from. */
enum class BlockedPhoneNumberType { VOICEMAIL, FULL }
