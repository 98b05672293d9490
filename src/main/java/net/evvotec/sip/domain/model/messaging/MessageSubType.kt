/*
 * The kind of a message's content: text, attachment, SMS or meeting.
 */
package net.evvotec.sip.domain.model.messaging

enum class MessageSubType { REGULAR, ATTACHMENT, SMS, MEETING }
