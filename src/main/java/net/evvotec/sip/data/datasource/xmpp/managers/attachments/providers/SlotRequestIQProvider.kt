/*
 * Parses the upload slot reply by handing the parser to Smack's SlotProvider, then copying the
 * slot it returns into the app's result type.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.attachments.providers

import net.evvotec.sip.data.datasource.xmpp.managers.attachments.elements.SlotRequestIQResult
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.xml.XmlPullParser
import org.jivesoftware.smackx.httpfileupload.provider.SlotProvider

/** Reads the granted slot (put and get urls, upload headers). */
class SlotRequestIQProvider : IQProvider<SlotRequestIQResult>() {
    /**
     * The put url, get url and headers are passed through unchanged. The only difference from the
     * Slot that SlotProvider returns is the wrapping class that callers receive.
     */
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): SlotRequestIQResult =
        SlotProvider().parse(parser, initialDepth, xmlEnvironment).let { SlotRequestIQResult(it.putUrl, it.getUrl, it.headers) }
}
