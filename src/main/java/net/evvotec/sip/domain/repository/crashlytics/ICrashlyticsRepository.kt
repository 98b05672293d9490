/*
 * Declares crash-report operations: sending unsent reports, setting custom keys and enabling
 * collection.
 */
package net.evvotec.sip.domain.repository.crashlytics

interface ICrashlyticsRepository {

    fun sendUnsentReports()

    fun setCustomKey(key: String, value: String)

    fun enableCrashReporting()
}
