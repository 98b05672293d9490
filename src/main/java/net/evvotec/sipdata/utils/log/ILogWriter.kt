/*
 * Declares starting and stopping log output to a file, with a status flag.
 */
package net.evvotec.sipdata.utils.log

import java.io.File

interface ILogWriter {
    val isWritingLogToFileStarted: Boolean
    fun startWritingLogToFile(logFile: File, firstLog: String)
    fun stopWritingLogsToFile()
}
