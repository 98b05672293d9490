package net.evvotec.sip.data.datasource.xmpp.managers.sms.elements

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder
import org.jxmpp.jid.EntityBareJid
import org.jxmpp.util.XmppStringUtils

/**
 * Carries a phone number, written as a phone child inside an sms element in the ips:xmpp:chat:sms
 * namespace.
 */
class SmsExtension(
    val phone: String
) : ExtensionElement {

    override fun getNamespace(): String = NAMESPACE

    override fun getElementName(): String = ELEMENT

    override fun toXML(enclosingNamespace: XmlEnvironment?): CharSequence {
        val xml = XmlStringBuilder(this, null)
        xml.rightAngleBracket()
        xml.element(ELEMENT_PHONE, phone)
        xml.closeElement(elementName)
        return xml
    }

    companion object {
        const val ELEMENT = "sms"
        const val NAMESPACE = "ips:xmpp:chat:sms"
        const val ELEMENT_PHONE = "phone"

        @JvmStatic
        fun from(message: Stanza): SmsExtension? {
            // A non-Message stanza, a missing extension and any exception during lookup all give
            // null.
            return try {
                (message as? Message)?.getExtension<SmsExtension>(ELEMENT, NAMESPACE) as? SmsExtension
            } catch (e: Exception) {
                null
            }
        }

        // The localpart keeps its unescaped form in s once computed
        @JvmStatic
        fun from(jid: EntityBareJid?): SmsExtension? = jid?.B0()?.run {
            this.s ?: unescapeLocalpart(this.toString()).also { this.s = it }
        }?.run {
            SmsExtension(this)
        }

        // Reverses the XEP-0106 escaping of a localpart, using the shared cache
        private fun unescapeLocalpart(escaped: String): String {
            val cache = XmppStringUtils.b
            val cached = cache[escaped]
            if (cached != null) {
                return cached
            }
            val chars = escaped.toCharArray()
            val builder = StringBuilder(chars.size)
            val length = chars.size
            var i = 0
            while (i < length) {
                val c = escaped[i]
                // An escape needs the backslash plus two more characters. A backslash in either of
                // the last two positions is copied as it is.
                if (c == '\\' && i + 2 < length) {
                    val second = chars[i + 2]
                    val replacement: Char? = when (chars[i + 1]) {
                        '2' -> when (second) {
                            '0' -> ' '
                            '2' -> '"'
                            'f' -> '/'
                            '6' -> '&'
                            '7' -> '\''
                            else -> null
                        }
                        '3' -> when (second) {
                            'a' -> ':'
                            'c' -> '<'
                            'e' -> '>'
                            else -> null
                        }
                        '4' -> if (second == '0') '@' else null
                        '5' -> if (second == 'c') '\\' else null
                        else -> null
                    }
                    // For example, "a\40b" becomes "a@b". An unknown sequence such as "\41" is
                    // kept: the backslash is copied, and the next characters are read as plain
                    // text.
                    if (replacement != null) {
                        builder.append(replacement)
                        i += 3
                        continue
                    }
                }
                builder.append(c)
                i++
            }
            val unescaped = builder.toString()
            // Shares the result through the common cache, so a repeated localpart skips this scan.
            cache[escaped] = unescaped
            return unescaped
        }
    }
}
