package net.evvotec.sip.domain.model.messaging

/** A message with the history pages before and after it. */
class MessageHistoryContext(
    val message: Message,
    val backResult: MessageHistoryResult,
    val forwardResult: MessageHistoryResult
)
