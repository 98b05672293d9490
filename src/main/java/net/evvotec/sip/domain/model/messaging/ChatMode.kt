package net.evvotec.sip.domain.model.messaging

/** The kind of a chat: one-to-one, SMS, channels and group MMS, or a company number. */
enum class ChatMode { REGULAR, SMS, PRIVATE, PUBLIC, GROUP_MMS, COMPANY_NUMBER }
