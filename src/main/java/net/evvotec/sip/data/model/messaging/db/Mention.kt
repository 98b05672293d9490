package net.evvotec.sip.data.model.messaging.db

/**
 * Data object containing information about a mention in the message.
 *
 * @param begin start position of the fragment
 * @param length length of the mentioned fragment
 * @param contactUid uid of the user contact
 * @param contactJid jid of the mentioned user
 * @param text text of the fragment
 */
data class Mention(val begin: Int, val length: Int, val contactUid: String?, val contactJid: String?, val text: String) {

    /**
     * Hashes the same five properties the generated equals compares. The fragment spans begin
     * until begin+length: begin 6 with length 4 covers indices 6 to 9.
     */
    override fun hashCode(): Int {
        var result = contactUid?.hashCode() ?: 0
        result = 31 * result + (contactJid?.hashCode() ?: 0)
        result = 31 * result + text.hashCode()
        result = 31 * result + begin.hashCode()
        result = 31 * result + length.hashCode()
        return result
    }

    override fun toString(): String {
        return "Mention(" +
            "contactUid=$contactUid, " +
            "contactJid=$contactJid, " +
            "text=$text, " +
            "begin=$begin, " +
            "length=$length" +
            ")"
    }
}
