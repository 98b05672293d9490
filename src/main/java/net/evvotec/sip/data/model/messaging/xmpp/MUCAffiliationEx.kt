package net.evvotec.sip.data.model.messaging.xmpp

import org.jivesoftware.smackx.muc.MUCAffiliation

/**
 * An affiliation in a chat: a standard MUC one, or (when mucAffiliation is null) a custom one.
 */
data class MUCAffiliationEx(
    val mucAffiliation: MUCAffiliation?,
    val customAffiliation: CustomMucAffiliation?
) {
    /** The value as it goes on the wire. */
    val value: String?
        get() = mucAffiliation?.name ?: customAffiliation?.value

    companion object {
        /** A standard value first, then a custom one; null when neither matches. */
        @JvmStatic
        fun fromString(value: String?): MUCAffiliationEx? {
            if (value == null) return null
            MUCAffiliation.values().firstOrNull { it.name == value }?.let { return MUCAffiliationEx(it, null) }
            return CustomMucAffiliation.fromValue(value)?.let { MUCAffiliationEx(null, it) }
        }
    }
}
