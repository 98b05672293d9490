package net.evvotec.sip.data.model.messaging.xmpp

/** A page of a chat's archive, sorted by kind. */
class HistoryResult {
    val messages = mutableListOf<MessageEntity>()
    val messageStatuses = mutableListOf<MessageStatusEntity>()
    val subjectUpdates = mutableListOf<SubjectUpdateEntity>()
    val affiliationUpdates = mutableListOf<AffiliationChangeEntity>()
    val reactionUpdates = mutableListOf<IqReactionUpdateEntity>()
    var baseTimestamp = 0L
}
