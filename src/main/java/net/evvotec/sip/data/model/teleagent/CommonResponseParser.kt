/*
 * Converts an XML response body into a response object that carries only a result code. convert
 * feeds the body to a pull parser from the injected factory and passes each event to
 * readErrorCode, stopping at the first ErrorCode element it handles or at the end of the document.
 * Parse and I/O errors are logged and swallowed, so the object is still returned, with the code
 * set only if that element was reached.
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

class CommonResponseParser(private val parserFactory: XmlPullParserFactory) :
    Converter<ResponseBody, ITeleAgentResponse> {

    /**
     * Lazy logger, created only when the first parse error is logged.
     */
    private val logger = lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Profile)

    override fun convert(value: ResponseBody): ITeleAgentResponse {
        return CommonResponse(null).apply {
            value.charStream()?.use { reader ->
                try {
                    val parser = parserFactory.newPullParser().apply {
                        setInput(reader)
                    }

                    var eventType = parser.eventType

                    // Pull events from the document until its over
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        // True means the code was read, so the rest of the document is skipped.
                        if (readErrorCode(this, eventType, parser)) break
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
        fun readErrorCode(response: CommonResponse, eventType: Int, parser: XmlPullParser): Boolean {
            if (eventType == XmlPullParser.START_TAG && "ErrorCode" == parser.name) {
                // This moves onto the element's text; for an empty element it lands on the end
                // tag, whose text is null, so the when below gives FAILURE.
                parser.next()
                response.error = when (parser.text) {
                    "Success" -> Code.SUCCESS
                    "SessionHasExpired" -> Code.SESSION_HAS_EXPIRED
                    else -> Code.FAILURE
                }
                return true
            }
            return false
        }
    }
}
