package net.evvotec.sip.utils.io

import java.io.Closeable

object IOUtils {

    /** Closes [closeable] if there is one, ignoring a failure to close. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Exception) {
        }
    }
}
