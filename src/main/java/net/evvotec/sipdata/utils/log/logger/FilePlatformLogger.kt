/*
 * Mirrors every log call to logcat and to a ring of files name_0.log to name_(maxFiles-1).log in
 * the directory. The appender is built once and resumes in the most recently modified file, with
 * the ManualRollingPolicy as both rolling and triggering policy. Each call goes through write,
 * which checks the active file's size, and when it is full moves the index on, deletes that file
 * and flags a pending rollover before appending.
 */
package net.evvotec.sipdata.utils.log.logger

import android.util.Log
import ch.qos.logback.core.ContextBase
import ch.qos.logback.core.encoder.EncoderBase
import ch.qos.logback.core.rolling.RollingFileAppender
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import net.evvotec.sipdata.utils.log.IPlatformLogger
import net.evvotec.sipdata.utils.log.util.ManualRollingPolicy

/**
 * The default output: each line goes to logcat and to the log file "<name>_<i>.log" in
 * [directory]. When the file reaches [maxFileSize] the lines move on to the next index, and after
 * [maxFiles] files back to the first, which starts over empty.
 */
class FilePlatformLogger(
    directory: File,
    name: String,
    private val maxFileSize: Long = 1024 * 1024,
    private val maxFiles: Int = 5,
) : IPlatformLogger {

    private val policy = ManualRollingPolicy<String>(directory, "${name}_%i.log")
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    private val appender = RollingFileAppender<String>().apply {
        context = ContextBase()
        directory.mkdirs()
        // Resumes in the file with the newest lastModified. A missing file reports 0, so with no
        // files yet every index ties and maxByOrNull keeps the first, 0; an empty range also falls
        // back to 0.
        policy.fileIndex = (0 until maxFiles).maxByOrNull { File(directory, "${name}_$it.log").lastModified() } ?: 0
        rollingPolicy = policy
        triggeringPolicy = policy
        // Each event string is written as its UTF-8 bytes with no header or footer, so the file
        // holds exactly the lines write builds.
        encoder = object : EncoderBase<String>() {
            override fun headerBytes(): ByteArray? = null
            override fun encode(event: String): ByteArray = event.toByteArray()
            override fun footerBytes(): ByteArray? = null
        }
        start()
    }

    @Synchronized
    private fun write(level: Char, tag: String, text: String, throwable: Throwable?) {
        // The size is checked before appending, so a file can pass maxFileSize by one line. With
        // maxFiles 5, a full file 4 moves to (4 + 1) % 5 = 0, whose old content is deleted.
        if (File(policy.activeFileName).length() >= maxFileSize) {
            policy.fileIndex = (policy.fileIndex + 1) % maxFiles
            File(policy.activeFileName).delete()
            policy.rolloverPending = true
        }
        val stack = throwable?.let { '\n' + Log.getStackTraceString(it) } ?: ""
        appender.doAppend("${timeFormat.format(Date())} $level/$tag: $text$stack\n")
    }

    override fun verbose(tag: String, text: String, throwable: Throwable?) {
        LogcatPlatformLogger.verbose(tag, text, throwable)
        write('V', tag, text, throwable)
    }

    override fun debug(tag: String, text: String, throwable: Throwable?) {
        LogcatPlatformLogger.debug(tag, text, throwable)
        write('D', tag, text, throwable)
    }

    override fun info(tag: String, text: String, throwable: Throwable?) {
        LogcatPlatformLogger.info(tag, text, throwable)
        write('I', tag, text, throwable)
    }

    override fun warning(tag: String, text: String, throwable: Throwable?) {
        LogcatPlatformLogger.warning(tag, text, throwable)
        write('W', tag, text, throwable)
    }

    override fun error(tag: String, text: String, throwable: Throwable?) {
        LogcatPlatformLogger.error(tag, text, throwable)
        write('E', tag, text, throwable)
    }
}
