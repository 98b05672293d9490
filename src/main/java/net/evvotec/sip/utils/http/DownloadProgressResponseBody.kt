/*
 * Decorates a response body so that reading it reports progress. source() wraps the original
 * source in a counting forwarding source, buffers it, and returns that same buffered source on
 * later calls. Each read adds its byte count to a running total and passes the identifier, the
 * total and the original content length to the listener.
 */
package net.evvotec.sip.utils.http

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

class DownloadProgressResponseBody(
    private val downloadIdentifier: String,
    private val responseBody: ResponseBody,
    private val progressListener: DownloadProgressListener
) : ResponseBody() {

    private var bufferedSource: BufferedSource? = null

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun source(): BufferedSource {
        // Caching keeps one counting wrapper; creating a new one per call would restart the count
        // at zero.
        if (bufferedSource == null) {
            bufferedSource = source(responseBody.source()).buffer()
        }

        return bufferedSource!!
    }

    private fun source(source: Source): Source {
        return object : ForwardingSource(source) {

            private var bytesRead = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesReadInternal = super.read(sink, byteCount)
                // -1 means the source is exhausted
                if (bytesReadInternal != -1L) {
                    // At end of stream the total stays the same, but the listener is still called
                    // once more with it, for example 2048 of 2048.
                    bytesRead += bytesReadInternal
                }
                // Signal to any listeners about the update
                progressListener.onProgress(
                    downloadIdentifier,
                    bytesRead,
                    responseBody.contentLength()
                )

                return bytesReadInternal
            }
        }
    }

    interface DownloadProgressListener {
        fun onProgress(downloadIdentifier: String, bytesRead: Long, contentLength: Long)
    }
}
