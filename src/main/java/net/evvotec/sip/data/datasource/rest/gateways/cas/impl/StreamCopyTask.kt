/*
 * Copies an input stream into a file in 8 KiB chunks until end of stream, then closes both
 * streams.
 */
package net.evvotec.sip.data.datasource.rest.gateways.cas.impl

import net.evvotec.sip.utils.io.IOUtils
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.Callable

class StreamCopyTask(
    private val input: InputStream,
    private val output: FileOutputStream,
) : Callable<Unit> {

    override fun call() {
        val buffer = ByteArray(8 * 1024)
        try {
            var read = input.read(buffer)
            while (read != -1) {
                output.write(buffer, 0, read)
                read = input.read(buffer)
            }
        } finally {
            IOUtils.closeQuietly(input)
            try {
                output.close()
            } catch (noop: Exception) {
            }
        }
    }
}
