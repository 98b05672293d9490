package net.evvotec.sip.data.datasource.xmpp.managers.attachments.elements

import java.net.URL
import org.jivesoftware.smackx.httpfileupload.element.Slot

/** The upload slot the server grants: where to put the file, where it is fetched from, and the headers of the upload. */
class SlotRequestIQResult(putUrl: URL, getUrl: URL, headers: Map<String, String>?) : Slot(putUrl, getUrl, headers)
