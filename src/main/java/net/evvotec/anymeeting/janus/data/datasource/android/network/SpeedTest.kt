/*
 * Measures download and upload throughput in kilobits per second against a server address,
 * returning -1 when the address is null or any step throws. Both public methods go through one
 * routine that makes a small and a large transfer on the IO dispatcher, times each one, and
 * divides the byte difference by the time difference. A download is timed while the whole response
 * body is read. An upload is timed from posting a byte array until the reply has been drained.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.network

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.InputStream
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import net.evvotec.anymeeting.janus.data.datasource.network.ISpeedTest
import net.evvotec.anymeeting.janus.util.randomString
import net.evvotec.logger.LoggerFactory

class SpeedTest : ISpeedTest {
    private val logger = LoggerFactory.createLogger("SpeedTest", "Meeting connection")

    override suspend fun measureDownload(address: String?): Int = doTest(address, true)

    override suspend fun measureUpload(address: String?): Int = doTest(address, false)

    /**
     * forDownload picks the transfer pair and the label used in the log lines.
     */
    private suspend fun doTest(address: String?, forDownload: Boolean): Int {
        val type = if (forDownload) "download" else "upload"
        try {
            logger.d("Starting $type speed test")
            var testAddress = address ?: return -1
            if (!testAddress.contains("://")) {
                testAddress = "https://$testAddress"
            }

            // A small and a large transfer are made; their difference leaves out the connection overhead
            val result: Result
            if (forDownload) {
                // A 20-character random query makes each request URL distinct.
                val smallUrl = "$testAddress/speedtest0.png?n=${randomString(20)}"
                val smallTime = downloadUrl(smallUrl)
                val largeUrl = "$testAddress/speedtest.jpg?n=${randomString(20)}"
                val largeTime = downloadUrl(largeUrl)
                result = Result(time = largeTime.time - smallTime.time, bytes = largeTime.bytes - smallTime.bytes)
            } else {
                val smallUrl = "$testAddress/speedtest.bin?n=${randomString(20)}"
                val smallTime = uploadToUrl(smallUrl, 100)
                val largeUrl = "$testAddress/speedtest.bin?n=${randomString(20)}"
                // The two uploads differ by 99,900 bytes, which becomes the byte count of the
                // result.
                val largeTime = uploadToUrl(largeUrl, 100_000)
                result = Result(time = largeTime.time - smallTime.time, bytes = largeTime.bytes - smallTime.bytes)
            }
            // Kilobits per second
            val speed = result.bytes * 8 / 1024.0 / (result.time / 1000.0)
            // If the large transfer finished faster than the small one, the speed is negative and
            // is clamped to 0.
            val speedInt = max(0, speed.toInt())
            logger.d("$type speed test result = $speedInt")
            return speedInt
        } catch (e: Throwable) {
            logger.w("Error during $type speed test", e)
        }
        return -1
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private suspend fun downloadUrl(url: String): Result = withContext(Dispatchers.IO) {
        var urlConnection: HttpsURLConnection? = null
        try {
            // If the cast yields null, the NullPointerException below is thrown and then caught by
            // doTest.
            urlConnection = FirebasePerfUrlConnection.instrument(
                URL(url).openConnection()
            ) as HttpsURLConnection?
            urlConnection?.let {
                it.readTimeout = 20000
                it.connectTimeout = 10000
                // The clock starts before inputStream is first touched, which is when the request
                // is actually sent, so connection setup is included in the time.
                val startTime = System.currentTimeMillis()
                val bytes = it.inputStream?.let { inputStream ->
                    countBytes(inputStream)
                } ?: 0
                val resultTime = System.currentTimeMillis() - startTime
                Result(resultTime, bytes)
            } ?: throw NullPointerException("Empty url")
        } finally {
            urlConnection?.inputStream?.close()
            urlConnection?.disconnect()
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    @Throws(Throwable::class)
    private suspend fun uploadToUrl(url: String?, size: Int): Result = withContext(Dispatchers.IO) {
        var urlConnection: HttpsURLConnection? = null
        try {
            urlConnection = FirebasePerfUrlConnection.instrument(
                URL(url).openConnection()
            ) as HttpsURLConnection?
            urlConnection?.let {
                it.readTimeout = 20000
                it.connectTimeout = 10000
                // doOutput must be set before outputStream is requested.
                it.requestMethod = "POST"
                it.doOutput = true
                val data = ByteArray(size)
                for (i in 0 until size) {
                    data[i] = (Math.random().toInt()).toByte()
                }
                val startTime = System.currentTimeMillis()
                it.outputStream?.write(data)
                it.outputStream?.flush()
                // The reply is read to its end so the timing covers the server's response, but its
                // length is not used.
                it.inputStream?.let { inputStream ->
                    countBytes(inputStream)
                }
                val resultTime = System.currentTimeMillis() - startTime
                // The reported byte count is the posted size, not the reply length.
                Result(resultTime, size)
            } ?: throw NullPointerException("Empty url")
        } finally {
            urlConnection?.inputStream?.close()
            urlConnection?.disconnect()
        }
    }

    // Reads the stream to its end and returns the number of bytes read
    private suspend fun countBytes(stream: InputStream): Int = withTimeout(20000) {
        withContext(Dispatchers.IO) {
            var count = 0
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            // read returns -1 at end of stream, and each pass adds the bytes actually read.
            var read = stream.read(buffer)
            while (read != -1) {
                count += read
                read = stream.read(buffer)
            }
            count
        }
    }

    /**
     * time is in milliseconds and bytes is the transferred count.
     */
    data class Result(
        val time: Long,
        val bytes: Int
    )
}
