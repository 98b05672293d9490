package net.evvotec.sip.data.model.messaging.xmpp

/** The kind of a message as sent over XMPP (its sub-type extension). */
enum class MessageSubTypeEntity { REGULAR, ATTACHMENT, SMS, MEETING }
