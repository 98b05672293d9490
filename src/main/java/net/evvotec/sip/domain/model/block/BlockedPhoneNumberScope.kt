package net.evvotec.sip.domain.model.block

/** Who blocked the number. */
enum class BlockedPhoneNumberScope { USER }
