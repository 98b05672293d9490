/*
 * Converts an XML session reply into an OpenSessionResponse holding a result code and a session
 * id. convert streams the body through a pull parser from the injected factory and hands each
 * event to readSessionEvent until it returns true or the document ends. Parse and I/O errors are
 * logged and swallowed, leaving whatever fields were set before the failure.
 */
package net.evvotec.sip.data.model.teleagent

import java.io.IOException
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger
import okhttp3.ResponseBody
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import retrofit2.Converter

class SessionResponseParser(private val parserFactory: XmlPullParserFactory) :
    Converter<ResponseBody, ITeleAgentResponse> {

    private val logger = lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Profile)

    override fun convert(value: ResponseBody): ITeleAgentResponse {
        return OpenSessionResponse().apply {
            value.charStream()?.use { reader ->
                try {
                    val parser = parserFactory.newPullParser().apply {
                        setInput(reader)
                    }

                    var eventType = parser.eventType

                    // Pull events from the document until its over
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        // Stops once a failure code or the session id has been stored.
                        if (readSessionEvent(this, eventType, parser)) break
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
        fun readSessionEvent(response: OpenSessionResponse, eventType: Int, parser: XmlPullParser): Boolean {
            if (eventType == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "openSessionResponse" -> {
                        // A missing TrnCode attribute yields null and so falls to FAILURE.
                        when (parser.getAttributeValue("", "TrnCode")) {
                            "Success" -> {
                                response.error = Code.SUCCESS
                                // Success keeps parsing, so a later sessionId pair can still be
                                // read; any other code ends parsing at once.
                                return false
                            }
                            "SessionHasExpired" -> response.error = Code.SESSION_HAS_EXPIRED
                            else -> response.error = Code.FAILURE
                        }
                        return true
                    }
                    "NameValuePair" -> {
                        // For example, Name="sessionId" Value="abc" after a Success tag leaves
                        // error SUCCESS and sessionId "abc"; pairs with other names are skipped
                        // and parsing goes on.
                        if ("sessionId" == parser.getAttributeValue("", "Name")) {
                            response.sessionId = parser.getAttributeValue("", "Value")
                            return true
                        }
                    }
                }
            }
            return false
        }
    }
}
