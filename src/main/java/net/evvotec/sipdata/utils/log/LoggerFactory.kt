/*
 * Singleton factory that wraps a shared platform logger in each Logger it builds. initialize must
 * run first to store the tag from a string resource, the files folder and the platform logger.
 * Until then createLogger throws NotInitializedException. getOrCreateLogger catches that
 * exception, initializes with LogcatPlatformLogger, then retries.
 */
package net.evvotec.sipdata.utils.log

import android.content.Context
import android.util.Log
import java.io.File

import net.intermedia.mobile_callscape.R
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger

/**
 * [LoggerFactory] is responsible for creating loggers.
 */
object LoggerFactory : ILoggerFactory {

    /**
     * Volatile and written last in initialize, so a thread that reads true also sees the lateinit
     * fields already assigned.
     */
    @Volatile
    private var initialized = false

    lateinit var appTag: String

    /** The app's files folder, where the log files are kept. */
    lateinit var filesDir: File

    private lateinit var platformLogger: IPlatformLogger

    override fun createLogger(softwareLevel: AppSoftwareLevel, feature: AppFeature): Logger {
        if (initialized) {
            return Logger(softwareLevel, feature, platformLogger)
        } else {
            throw ILoggerFactory.NotInitializedException()
        }
    }

    /**
     * Same as [createLogger]; the name some callers use.
     */
    fun getLogger(softwareLevel: AppSoftwareLevel, feature: AppFeature): Logger =
        createLogger(softwareLevel, feature)

    /**
     * The logcat fallback applies only on first use without setup. Later calls reuse whatever
     * platform logger was stored.
     */
    override fun getOrCreateLogger(context: Context, appSoftwareLevel: AppSoftwareLevel, feature: AppFeature): Logger {
        val logger = try {
            createLogger(appSoftwareLevel, feature)
        } catch (e: ILoggerFactory.NotInitializedException) {
            initialize(context, LogcatPlatformLogger)
            createLogger(appSoftwareLevel, feature)
        }
        return logger
    }

    /**
     * Calling again overwrites all stored fields. Loggers built earlier keep the platform logger
     * they were given.
     */
    override fun initialize(
        context: Context,
        platformLogger: IPlatformLogger
    ) {
        appTag =  context.getString(R.string.app_short_name)
        // A blank tag throws IllegalArgumentException before the flag is set, so the factory stays
        // uninitialized.
        require(appTag.isNotBlank()) { "The 'appTag' is empty or blank" }
        filesDir = context.filesDir
        this.platformLogger = platformLogger
        LoggerFactory.initialized = true
        Log.i(appTag, "Logger: ILoggerFactory has been initialized.")
    }
}
