/*
 * Turns a reactions element into a ReactionExtension, either as a stanza extension registered with
 * Smack's ProviderManager or, through parseReactions, as the body of an IQ reply. After init has
 * registered the provider, from takes the parsed extension off incoming stanzas. parseReactions
 * reads the operation and max id from the outer element, then builds one Reaction per
 * message_reaction child that has valid ids.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.reaction.provider

import net.evvotec.sip.data.datasource.xmpp.managers.reaction.elements.ReactionExtension
import net.evvotec.sip.data.datasource.xmpp.managers.reaction.elements.ReactionExtension.Operation
import net.evvotec.sip.data.datasource.xmpp.managers.reaction.elements.ReactionExtension.Reaction
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.provider.ProviderManager
import org.jivesoftware.smack.xml.XmlPullParser
import org.jivesoftware.smack.xml.XmlPullParserException

class ReactionExtensionProvider : ExtensionElementProvider<ReactionExtension>() {
    override fun parse(parser: XmlPullParser?, initialDepth: Int, env: XmlEnvironment?): ReactionExtension? {
        if (parser == null) throw XmlPullParserException("Parser should not be null")
        return parser.parseReaction(initialDepth)
    }

    private fun XmlPullParser.parseReaction(initialDepth: Int): ReactionExtension? {
        return parseReactions(this, initialDepth)
    }

    companion object {
        const val NAMESPACE = "ips:xmpp:reactions:1"
        const val ELEMENT = "reactions"
        const val OPERATION_ATTR = "operation"
        const val MAX_ID_ATTR = "max_id"
        const val MESSAGE_REACTION_TAG = "message_reaction"
        const val REACTION_ID_ATTR = "reaction_id"
        const val MESSAGE_ID_ATTR = "message_id"
        const val DEFINED_ATTR = "defined"
        const val COUNTER_ATTR = "counter"
        const val REACTION_AUTHOR_TAG = "author"
        const val REACTION_AUTHOR_NAME_ATTR = "name"
        const val LIMIT_ATTR = "limit"

        @JvmStatic
        fun from(stanza: Stanza): ReactionExtension? {
            return extractFromStanza(stanza)
        }

        @JvmStatic
        fun init() {
            // The provider is registered only when none exists yet for this element and namespace,
            // so repeated init calls never replace an existing provider.
            val provider = ProviderManager.getExtensionProvider(
                ELEMENT, NAMESPACE
            )
            if (provider == null) {
                ProviderManager.addExtensionProvider(ELEMENT, NAMESPACE, ReactionExtensionProvider())
            }
        }

        fun extractFromStanza(stanza: Stanza): ReactionExtension? {
            // Returns null both when the stanza lacks the extension and when the element found is
            // not a ReactionExtension.
            return stanza.getExtension(ELEMENT, NAMESPACE) as? ReactionExtension
        }

        fun parseReactions(
            parser: XmlPullParser,
            initialDepth: Int
        ): ReactionExtension? {
            val operationStr = parser.getAttributeValue("", OPERATION_ATTR)
            // valueOf needs an exact, case-sensitive Operation constant name. A missing or unknown
            // value becomes null, which later makes the whole parse return null.
            val operation = operationStr?.let { op ->
                try {
                    Operation.valueOf(op)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
            // These attributes are read before the first next() call, while the parser is still on
            // the outer start tag. A missing max_id becomes an empty string and then a null maxId.
            val maxId = parser.getAttributeValue("", MAX_ID_ATTR).orEmpty()
            val reactions = mutableListOf<Reaction>()

            parseLoop@ while (parser.depth >= initialDepth) {
                val event = parser.next()
                if (event == XmlPullParser.Event.START_ELEMENT) {
                    when (parser.name) {
                        MESSAGE_REACTION_TAG -> {
                            // The reaction's attributes must be taken here, before the author loop
                            // moves the parser past this start tag.
                            val reactionDepth = parser.depth
                            val messageReactionId = parser.getAttributeValue("", REACTION_ID_ATTR)
                            val messageId = parser.getAttributeValue("", MESSAGE_ID_ATTR)
                            val defined = parser.getAttributeValue("", DEFINED_ATTR)
                            val counter = parser.getAttributeValue("", COUNTER_ATTR)
                            val authors = mutableListOf<String>()

                            authorLoop@ while (parser.depth >= reactionDepth) {
                                val innerEvent = parser.next()
                                if (innerEvent == XmlPullParser.Event.START_ELEMENT) {
                                    when (parser.name) {
                                        REACTION_AUTHOR_TAG -> {
                                            val authorName = parser.getAttributeValue("", REACTION_AUTHOR_NAME_ATTR)
                                            // Author elements without a name, or with an empty
                                            // one, are dropped.
                                            if (!authorName.isNullOrEmpty()) {
                                                authors.add(authorName)
                                            }
                                        }
                                    }
                                } else if (innerEvent == XmlPullParser.Event.END_ELEMENT && parser.name == MESSAGE_REACTION_TAG) {
                                    // The loop stops on this element's own end tag, so the outer
                                    // loop goes on with the next sibling.
                                    break@authorLoop
                                }
                            }

                            // This check comes after the author loop, so a skipped element has
                            // already been fully consumed.
                            if (messageReactionId.isNullOrEmpty() || messageId.isNullOrEmpty()) {
                                // Skip reactions without a valid reaction/message id
                                continue@parseLoop
                            }
                            // defined is true only for the text true in any case, false for any
                            // other text, and null when absent. A counter of "2" gives 2, while
                            // non-numeric text gives null. For example, ids r1 and m1, counter 2
                            // and authors a and b yield Reaction(r1, m1, null, 2, [a, b]).
                            reactions += Reaction(
                                messageReactionId,
                                messageId,
                                defined?.toBoolean(),
                                counter?.toIntOrNull(),
                                authors
                            )
                        }
                    }
                } else if (event == XmlPullParser.Event.END_ELEMENT && parser.depth == initialDepth) {
                    // A result is built only when the closing element is named reactions and the
                    // operation parsed. For example, max_id 17 with the reaction above gives
                    // ReactionExtension(17, operation, [that reaction]).
                    if (parser.name == ELEMENT && operation != null) {
                        return ReactionExtension(maxId.toLongOrNull(), operation, reactions)
                    }
                    return null
                }
            }
            // Reached only if the parser leaves the starting depth without meeting the closing
            // tag.
            return null
        }
    }
}
