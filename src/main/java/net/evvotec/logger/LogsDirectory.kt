package net.evvotec.logger

import android.content.Context
import net.evvotec.logger.util.createArchive
import java.io.File

/** The folder of the meeting module's log files. */
class LogsDirectory(val file: File) {
    /** Zips the log files into one archive beside the folder; null when there is nothing to zip. */
    fun archiveLogs(): File? = file.takeIf { it.listFiles()?.isNotEmpty() == true }?.createArchive("${file.name}.zip")
}

private const val LOGS_DIR = "meeting_logs"

/** The host's log folder once LoggerFactory has a printer, else the app's own. */
fun Context.getLogsDirectory(): LogsDirectory =
    LogsDirectory(LoggerFactory.logsDirectory ?: File(filesDir, LOGS_DIR))

/**
 * A new empty file "<baseName>.json" in the logs folder for an upload. While [isTaken] says a name
 * is in use, "_1", "_2" ... are added; null when no free name is found or the file can't be made.
 */
fun createLogUploadFile(context: Context, baseName: String, isTaken: (File) -> Boolean): File? {
    val dir = context.getLogsDirectory().file.apply { mkdirs() }
    val file = (0 until MAX_NAME_TRIES)
        .map { File(dir, if (it == 0) "$baseName.json" else "${baseName}_$it.json") }
        .firstOrNull { !isTaken(it) } ?: return null
    return file.takeIf { runCatching { it.createNewFile() }.getOrDefault(false) }
}

private const val MAX_NAME_TRIES = 100
