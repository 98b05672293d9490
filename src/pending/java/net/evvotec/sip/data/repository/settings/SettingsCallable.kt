/*
 * Does one of two jobs, chosen by methodNumber, and source has a different type in each. The first
 * returns the repository's local settings once remote settings exist. The second saves a
 * ResponseBody to greeting.ogg in the app's files directory and returns that file's absolute path.
 * The download branch blocks on I/O on whatever thread the caller runs this Callable.
 */
package net.evvotec.sip.data.repository.settings

import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.domain.model.rest.RestApiUnexpectedResponse
import net.evvotec.sip.utils.io.IOUtils
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.Callable

class SettingsCallable(val source: Any?, val methodNumber: Int) :
    Callable<Any?> {
    @Throws(Exception::class)
    override fun call(): Any? {
        when (methodNumber) {
            0 -> {
                val repository = source as FmFmSettingsRepository
                // Local settings are handed out only after remoteSettings has been stored. Before
                // that the call fails with IllegalStateException.
                if (repository.remoteSettings == null) {
                    throw IllegalStateException("FmFm settings are not obtained")
                }
                return repository.localFmFmSettings
            }

            else -> {
                // The file name is fixed and the stream does not append, so each download
                // overwrites the previous greeting.
                val path =
                    File(CallScapeApp.appComponent.getContext().filesDir.absolutePath, "greeting.ogg")
                var inputStream: InputStream? = null
                var outputStream: FileOutputStream? = null
                return try {
                    inputStream = (source as ResponseBody?)!!.byteStream()
                    outputStream = FileOutputStream(path)
                    // Copies in 4 KiB chunks. read returns -1 at the end of the stream, and only
                    // the first read bytes of each chunk are written.
                    val buffer = ByteArray(4 * 1024)
                    var read: Int
                    while (inputStream.read(buffer).also { read = it } != -1) {
                        outputStream.write(buffer, 0, read)
                    }
                    outputStream.flush()
                    path.absolutePath
                } catch (e: IOException) {
                    throw RestApiUnexpectedResponse.NetworkError()
                } finally {
                    IOUtils.closeQuietly(inputStream)
                    try {
                        outputStream?.close()
                    } catch (ignored: Exception) {
                    }
                }
            }
        }
    }
}
