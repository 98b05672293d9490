/*
 * Holds one voicemail notification and the total unread count as a value object. equals and
 * hashCode both use all four properties, so payloads with equal values match in hash-based
 * collections.
 */
package net.evvotec.sip.domain.model.gcm

class VoicemailGcmData(
    val voicemailId: Int,
    val totalUnreadCount: Int,
    val sender: String,
    val senderDisplayName: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoicemailGcmData) return false
        if (voicemailId != other.voicemailId) return false
        if (sender != other.sender) return false
        if (senderDisplayName != other.senderDisplayName) return false
        return totalUnreadCount == other.totalUnreadCount
    }

    /**
     * Folds the properties in the order voicemailId, sender, senderDisplayName, totalUnreadCount,
     * which is the same order equals checks and differs from the constructor's order.
     */
    override fun hashCode(): Int {
        var result = voicemailId.hashCode()
        result = 31 * result + sender.hashCode()
        result = 31 * result + senderDisplayName.hashCode()
        result = 31 * result + totalUnreadCount.hashCode()
        return result
    }

    override fun toString(): String {
        return "VoicemailGcmData(voicemailId=" + voicemailId + ", sender=" + sender +
            ", senderDisplayName=" + senderDisplayName + ", totalUnreadCount=" + totalUnreadCount + ")"
    }
}
