/*
 * Points the logger factory at a test printer and directory, then logs two lines from one logger
 * whose category changes between them. It checks the printed form, the JSON fields in the
 * handed-over file, and that a second hand-over gives nothing.
 */
package net.evvotec.logger

import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Log lines reach the host's printer and the meeting log file, one JSON object a line. */
@RunWith(RobolectricTestRunner::class)
class LoggerFactoryTest {
    @Test
    fun linesGoToPrinterAndToTheFileHandedOverForUpload() {
        val context: Context = RuntimeEnvironment.getApplication()
        val printed = mutableListOf<String>()
        val dir = File(context.filesDir, "logs-test")
        LoggerFactory.getLogsFileAndReset(context) // closes the file an earlier test's meeting left open
        LoggerFactory.initWith(object : LogPrinter {
            override val logsDirectory = dir
            override fun print(priority: Int, tag: String, message: String, throwable: Throwable?) {
                printed += "$tag $message"
            }
        })
        val logger = LoggerFactory.createLogger("SocketConnection", "Meeting connection", "attendeeId:5")
        logger.d("connected")
        logger.setCategory("Janus")
        logger.w("slow", IllegalStateException("x"))

        // Printed lines read as the tag, the bracketed category, the extra context and then the
        // message. The category change shows from the second line on.
        assertEquals(listOf("SocketConnection [Meeting connection] attendeeId:5 connected",
            "SocketConnection [Janus] attendeeId:5 slow"), printed)
        val file = LoggerFactory.getLogsFileAndReset(context)!!
        val lines = file.readLines().map(::JSONObject)
        assertEquals(listOf("D", "W"), lines.map { it.getString("level") })
        assertEquals("Janus", lines[1].getString("category"))
        assertEquals(true, lines[1].has("error"))
        // The file was handed over: nothing new was logged since.
        assertNull(LoggerFactory.getLogsFileAndReset(context))
        // When the predicate reports a_b.json, the upload file is named a_b_1.json.
        assertEquals("a_b_1.json", createLogUploadFile(context, "a_b") { it.name == "a_b.json" }!!.name)
    }
}
