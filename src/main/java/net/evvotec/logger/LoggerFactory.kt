package net.evvotec.logger

import android.content.Context
import android.util.Log
import org.json.JSONObject
import java.io.File
import java.io.FileWriter

/**
 * Makes the meeting module's loggers. Lines go to the host's [LogPrinter] (to logcat until one is
 * set) and, as one JSON object a line, to the current meeting log file that
 * [getLogsFileAndReset] hands over for upload.
 */
object LoggerFactory {
    private const val CURRENT_FILE = "meeting.log"
    private const val LEVELS = "??VDIWEA"

    @Volatile
    private var printer: LogPrinter? = null
    private var writer: FileWriter? = null

    fun initWith(printer: LogPrinter) {
        this.printer = printer
    }

    fun createLogger(tag: String, feature: String = "", messagePrefix: String? = null): AppLogger =
        AppLogger(tag, feature, messagePrefix)

    internal val logsDirectory: File?
        get() = printer?.logsDirectory

    /**
     * Closes the current log file and moves it aside under a name of its own; the next line starts
     * a new one. Null when nothing was logged since the last call.
     */
    @Synchronized
    fun getLogsFileAndReset(context: Context): File? {
        writer?.close()
        writer = null
        val dir = logsDirectory ?: context.getLogsDirectory().file
        val current = File(dir, CURRENT_FILE)
        if (!current.isFile || current.length() == 0L) return null
        val done = File(dir, "meeting_${System.currentTimeMillis()}.log")
        return if (current.renameTo(done)) done else null
    }

    @Synchronized
    internal fun write(priority: Int, tag: String, category: String, message: String, throwable: Throwable?) {
        printer?.print(priority, tag, message, throwable) ?: Log.println(
            priority, tag, if (throwable == null) message else message + '\n' + Log.getStackTraceString(throwable)
        )
        val dir = logsDirectory ?: return
        try {
            val out = writer ?: FileWriter(File(dir.apply { mkdirs() }, CURRENT_FILE), true).also { writer = it }
            val line = JSONObject()
                .put("time", System.currentTimeMillis())
                .put("level", LEVELS[priority.coerceIn(0, LEVELS.length - 1)].toString())
                .put("tag", tag)
                .put("category", category)
                .put("message", message)
            throwable?.let { line.put("error", Log.getStackTraceString(it)) }
            out.write(line.toString())
            out.write("\n")
            out.flush()
        } catch (e: Exception) {
            runCatching { writer?.close() }
            writer = null
        }
    }
}
