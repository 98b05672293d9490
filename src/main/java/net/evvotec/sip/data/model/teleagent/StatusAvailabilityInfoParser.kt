/*
 * Converts an XML body into a StatusAvailabilityResponse by reading the CallTransferStatus
 * attribute of the first StatusAvailabilityInfo element. convert streams the body through a pull
 * parser from the injected factory and hands each event to readStatusEvent until it returns true
 * or the document ends. Parse and I/O errors are logged and swallowed, so a document that fails or
 * lacks that element returns the object with ccStatus and error still null.
 */
package net.evvotec.sip.data.model.teleagent

import java.io.IOException
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger
import okhttp3.ResponseBody
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import retrofit2.Converter

class StatusAvailabilityInfoParser(private val parserFactory: XmlPullParserFactory) :
    Converter<ResponseBody, ITeleAgentResponse> {

    private val logger: Lazy<ILogger> = lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Profile)

    override fun convert(value: ResponseBody): ITeleAgentResponse {
        return StatusAvailabilityResponse().apply {
            value.charStream()?.use { reader ->
                try {
                    val parser = parserFactory.newPullParser().apply {
                        setInput(reader)
                    }

                    var eventType = parser.eventType

                    // Pull events from the document until its over
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        // Only the first StatusAvailabilityInfo element is read; later ones are
                        // ignored.
                        if (readStatusEvent(this, eventType, parser)) break
                        eventType = parser.next()
                    }
                } catch (e: XmlPullParserException) {
                    logger.value.error(e, null)
                } catch (e: IOException) {
                    logger.value.error(e, null)
                }
            }
        }
    }

    companion object {
        fun readStatusEvent(response: StatusAvailabilityResponse, eventType: Int, parser: XmlPullParser): Boolean {
            if (eventType == XmlPullParser.START_TAG && "StatusAvailabilityInfo" == parser.name) {
                response.ccStatus = parser.getAttributeValue("", "CallTransferStatus")
                // A missing or empty status is treated as an expired session; a non-empty one
                // leaves error null rather than setting SUCCESS.
                if (response.ccStatus.isNullOrEmpty()) {
                    response.error = Code.SESSION_HAS_EXPIRED
                }
                return true
            }
            return false
        }
    }
}
