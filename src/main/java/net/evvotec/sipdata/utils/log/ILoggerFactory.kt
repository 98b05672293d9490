/*
 * Declares a factory that must be initialized with a context and platform logger, then creates
 * loggers tagged with a software level and feature. Config holds priority, feature and level
 * filters plus a release flag, and LogPriority ranks levels from 1 to 5.
 */
package net.evvotec.sipdata.utils.log

import android.content.Context

interface ILoggerFactory {
    @Throws(NotInitializedException::class)
    fun createLogger(
        softwareLevel: AppSoftwareLevel,
        feature: AppFeature
    ): Logger

    class NotInitializedException() : RuntimeException(
        "The LoggerFactory is not initialized"
    )

    fun initialize(
        context: Context,
        platformLogger: IPlatformLogger
    )

    fun getOrCreateLogger(
        context: Context,
        appSoftwareLevel: AppSoftwareLevel,
        feature: AppFeature
    ): Logger

    data class Config constructor(
        val logPriorityFilter: LogPriority?,
        val featureFilter: Array<AppFeature>,
        val softwareLevelFilter: Array<AppSoftwareLevel>,
        val isRelease: Boolean,
    ) {
        // Arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Config

            if (logPriorityFilter != other.logPriorityFilter) return false
            // contentEquals compares element by element in order, so the same features listed in
            // another order are unequal.
            if (!featureFilter.contentEquals(other.featureFilter)) return false
            if (!softwareLevelFilter.contentEquals(other.softwareLevelFilter)) return false
            return isRelease == other.isRelease
        }

        override fun hashCode(): Int {
            // A null priority filter contributes 0, consistent with equals treating two nulls as
            // equal.
            var result = logPriorityFilter?.hashCode() ?: 0
            result = 31 * result + featureFilter.contentHashCode()
            result = 31 * result + softwareLevelFilter.contentHashCode()
            result = 31 * result + isRelease.hashCode()
            return result
        }
    }

    enum class LogPriority constructor(val priority: Int) {
        VERBOSE(1), DEBUG(2), INFO(3), WARNING(4), ERROR(5)
    }
}
