/*
 * Copies the part of the document under the parser's current element into an XML string, starting
 * at startDepth. It reads events with next() until the depth drops below startDepth, an end tag
 * named rootName appears, or the document ends. Start tags are rebuilt with names passed through
 * nameMapper and with their attributes. End tags are closed with mapped names, text is escaped,
 * and other events are dropped. The parser is moved forward as it goes, so the caller must place
 * it first and cannot expect it back where it was.
 */
package net.evvotec.sip.data.datasource.xmpp.utils

import org.jivesoftware.smack.util.XmlStringBuilder
import org.jivesoftware.smack.xml.XmlPullParser

/**
 * Re-serializes the element the parser is positioned in back to XML, mapping element names
 * through [nameMapper] and stopping at the closing [rootName] tag.
 */
class XmlTagTransform(
    val parser: XmlPullParser,
    val startDepth: Int,
    val rootName: String,
    val nameMapper: (String) -> String
) : XmlTransform {

    /**
     * Added as xmlns only to the first rebuilt element, and only when that element has neither an
     * xmlns attribute nor a namespace from the parser.
     */
    val defaultNamespace: String? = "jabber:client"

    fun readElementXml(): String {
        val builder = XmlStringBuilder()
        var isFirst = true
        while (true) {
            // Checked before next(), to stop if the parser has already left the subtree.
            if (parser.depth < startDepth) {
                break
            }
            val event = parser.next()
            // Checked again after next(), so the event that leaves the subtree is not written.
            if (parser.depth < startDepth) {
                break
            }
            when (event) {
                XmlPullParser.Event.START_ELEMENT -> {
                    val elementName = parser.name
                    builder.halfOpenElement(nameMapper(elementName))
                    var xmlNsDefined = false
                    for (i in 0 until parser.attributeCount) {
                        val attributeName = parser.getAttributeName(i)
                        val value = parser.getAttributeValue(i)
                        builder.attribute(attributeName, value)
                        if (attributeName == "xmlns") {
                            xmlNsDefined = true
                        }
                    }
                    // The parser's namespace is written only when no xmlns attribute was copied,
                    // so the tag never gets two.
                    if (!parser.namespace.isNullOrEmpty() && !xmlNsDefined) {
                        builder.attribute("xmlns", parser.namespace)
                        xmlNsDefined = true
                    }
                    // Only the outermost element falls back to the default namespace
                    if (isFirst && !xmlNsDefined && defaultNamespace != null) {
                        builder.attribute("xmlns", defaultNamespace)
                    }
                    isFirst = false
                    builder.rightAngleBracket()
                }

                XmlPullParser.Event.END_ELEMENT -> {
                    // The first end tag named rootName stops the loop and is not written. Any
                    // other end tag is closed under its mapped name.
                    if (parser.name != rootName) {
                        val elementName = parser.name
                        builder.closeElement(nameMapper(elementName))
                    } else {
                        break
                    }
                }

                XmlPullParser.Event.TEXT_CHARACTERS -> {
                    builder.escape(parser.text)
                }

                XmlPullParser.Event.END_DOCUMENT -> {
                    break
                }

                else -> {}
            }
        }
        return builder.toString()
    }
}
