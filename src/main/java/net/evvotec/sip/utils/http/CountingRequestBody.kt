/*
 * Wraps an OkHttp request body to report upload progress: writeTo sends the delegate's bytes
 * through a counting sink, which gives the listener the running byte total and the content length
 * after each write. Content type and length come from the delegate, and a failed length lookup is
 * logged and reported as -1.
 */
package net.evvotec.sip.utils.http

import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.loggerFor
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer
import java.io.IOException

class CountingRequestBody(
    private val delegate: RequestBody,
    private val progressListener: UploadProgressListener
) : RequestBody() {

    private val logger by loggerFor(
        AppSoftwareLevel.DataSource.Network.Protocol.HTTPS,
        AppFeature.User.Messaging.Attachments
    )

    override fun contentLength(): Long {
        return try {
            delegate.contentLength()
        } catch (ex: IOException) {
            logger.error(ex, null)
            -1L
        }
    }

    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        val countingSink = CountingSink(sink)
        val bufferedSink = countingSink.buffer()

        delegate.writeTo(bufferedSink)

        // Without this flush, bytes still held in the buffer would neither reach the real sink nor
        // be counted.
        bufferedSink.flush()
    }

    private inner class CountingSink(delegate: Sink) : ForwardingSink(delegate) {

        /**
         * Each writeTo call makes a new CountingSink, so the total restarts at zero for every
         * write of the body.
         */
        private var bytesWritten = 0L

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)

            bytesWritten += byteCount
            progressListener.onProgress(bytesWritten, contentLength())
        }
    }

    interface UploadProgressListener {
        fun onProgress(totalBytesWritten: Long, totalLength: Long)
    }
}
