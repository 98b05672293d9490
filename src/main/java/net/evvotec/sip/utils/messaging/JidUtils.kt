package net.evvotec.sip.utils.messaging

import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.stringprep.XmppStringprepException

/**
 * JIDs as the app keeps them, in strings. A valid chat JID is a bare "local@domain" one (a
 * resource is dropped); comparisons go by the normalized bare form.
 */
object JidUtils {

    /** The bare form of a JID that has a local part, or null when there is none. */
    @JvmStatic
    fun parseBareJid(jid: String?): String? {
        if (jid.isNullOrBlank()) return null
        return try {
            JidCreate.from(jid).asEntityBareJidIfPossible()?.toString()
        } catch (e: XmppStringprepException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    @JvmStatic
    fun getBareJid(jid: String?): String? = parseBareJid(jid)

    @JvmStatic
    fun isValidJid(jid: String?): Boolean = parseBareJid(jid) != null

    @JvmStatic
    fun isValid(jid: String?): Boolean = isValidJid(jid)

    /** Same bare JID; two invalid ones are the same only when their texts are. */
    @JvmStatic
    fun isSameJid(first: String?, second: String?): Boolean {
        val firstBare = parseBareJid(first)
        val secondBare = parseBareJid(second)
        return if (firstBare != null && secondBare != null) firstBare == secondBare else first == second
    }

    @JvmStatic
    fun getLocalPart(jid: String?): String? = parseBareJid(jid)?.substringBefore('@')

    @JvmStatic
    fun getLocalpart(jid: String?): String? = getLocalPart(jid)

    @JvmStatic
    fun safeGetLocalPart(jid: String?): String? = getLocalPart(jid)

    @JvmStatic
    fun buildJid(localPart: String, domain: String): String = "$localPart@$domain"

    /** An SMS chat is one with a number at the SMS service's domain. */
    @JvmStatic
    fun isSmsChat(chatJid: String?, smsServiceJid: String?): Boolean {
        val bare = parseBareJid(chatJid) ?: return false
        val serviceDomain = smsServiceJid?.substringAfter('@')?.substringBefore('/')
        return !serviceDomain.isNullOrEmpty() && bare.substringAfter('@').equals(serviceDomain, ignoreCase = true)
    }

    /** A person's JID: a valid one whose domain is no group chat (conference) or SMS service. */
    @JvmStatic
    fun isUserJid(jid: String?): Boolean {
        val domain = parseBareJid(jid)?.substringAfter('@') ?: return false
        return !domain.contains("conference") && !domain.contains("sms")
    }

    /** A chat channel's JID, as the chat title loads one: any valid chat JID (a person's, a number's or a group's). */
    @JvmStatic
    fun isChannelJid(jid: String?): Boolean = isValidJid(jid)

    /** The number of an SMS chat's JID: its local part. */
    @JvmStatic
    fun getPhoneFromJid(jid: String?): String? = getLocalPart(jid)

    @JvmStatic
    fun extractPhoneNumber(jid: String?): String? = getLocalPart(jid)

    /** Whether the key names a chat: a valid JID. */
    @JvmStatic
    fun isChatJid(jid: String?): Boolean = isValidJid(jid)

    /** [jid] in bare form; a bare local part (no domain) takes the domain of [userJid]. */
    @JvmStatic
    fun resolveJid(jid: String, userJid: String?): String? =
        if (jid.contains('@') || userJid == null) parseBareJid(jid) else parseBareJid(buildJid(jid, userJid.substringAfter('@')))
}
