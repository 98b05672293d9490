/*
 * Writes each log call as one JSON line into the file named after the current session, so lines go
 * to a new file as soon as updateSession swaps the volatile session field. The level methods fill
 * level, tag and message (with any stack trace appended), log fills only message, and append adds
 * time and session to both.
 */
package net.evvotec.sipdata.utils.log.logger

import android.util.Log
import java.io.File
import net.evvotec.sipdata.utils.log.IPlatformLogger
import org.json.JSONObject

/**
 * Appends each line as one JSON object to "<session>.log" in [directory] (the files the log
 * upload sends on). The file follows the session: after [updateSession] lines go to a new one.
 */
class JsonPlatformLogger(private val directory: File, @Volatile private var session: String) : IPlatformLogger, ISessionLogger {

    override fun updateSession(session: String) {
        this.session = session
    }

    override fun log(message: String) = append(JSONObject().put("message", message))

    private fun line(level: String, tag: String, text: String, throwable: Throwable?) = append(
        JSONObject().put("level", level).put("tag", tag)
            .put("message", if (throwable == null) text else text + '\n' + Log.getStackTraceString(throwable))
    )

    @Synchronized
    private fun append(json: JSONObject) {
        // Any failure to create the directory or write the file is swallowed here, so a log call
        // never throws and that line is simply lost.
        runCatching {
            directory.mkdirs()
            File(directory, "$session.log").appendText(
                json.put("time", System.currentTimeMillis()).put("session", session).toString() + "\n"
            )
        }
    }

    override fun verbose(tag: String, text: String, throwable: Throwable?) = line("VERBOSE", tag, text, throwable)

    override fun debug(tag: String, text: String, throwable: Throwable?) = line("DEBUG", tag, text, throwable)

    override fun info(tag: String, text: String, throwable: Throwable?) = line("INFO", tag, text, throwable)

    override fun warning(tag: String, text: String, throwable: Throwable?) = line("WARNING", tag, text, throwable)

    override fun error(tag: String, text: String, throwable: Throwable?) = line("ERROR", tag, text, throwable)
}
