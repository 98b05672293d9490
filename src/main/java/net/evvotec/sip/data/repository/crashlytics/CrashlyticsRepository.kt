/*
 * Feeds identifying context into Firebase Crashlytics. enableCrashReporting overwrites the user id
 * and the three custom keys with EMPTY, and sendUnsentReports switches collection on. setCustomKey
 * fills the keys from the given id and jid, the stored device id and the current UTC offset.
 */
package net.evvotec.sip.data.repository.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.domain.repository.crashlytics.ICrashlyticsRepository
import net.evvotec.sip.utils.messaging.JidUtils

class CrashlyticsRepository(
    private val crashlytics: FirebaseCrashlytics,
    private val globalStorage: IGlobalStorage,
) : ICrashlyticsRepository {

    override fun enableCrashReporting() {
        crashlytics.setUserId(EMPTY)
        crashlytics.setCustomKey(USER_JID, EMPTY)
        crashlytics.setCustomKey(DEVICE_ID, EMPTY)
        crashlytics.setCustomKey(TIMEZONE, EMPTY)
    }

    override fun sendUnsentReports() {
        crashlytics.setCrashlyticsCollectionEnabled(true)
    }

    override fun setCustomKey(id: String, jid: String) {
        // An empty id or an invalid jid leaves the earlier value in place. Device id and timezone
        // are rewritten on every call, with "unknown" when storage has no device id.
        if (id.isNotEmpty()) {
            crashlytics.setUserId(id)
        }

        if (JidUtils.isValid(jid)) {
            crashlytics.setCustomKey(USER_JID, jid)
        }

        crashlytics.setCustomKey(DEVICE_ID, globalStorage.deviceId ?: "unknown")
        crashlytics.setCustomKey(
            TIMEZONE,
            ZonedDateTime.now().format(DateTimeFormatter.ofPattern("XXXXX"))
        )
    }

    companion object {
        private const val USER_JID = "userJid"
        private const val DEVICE_ID = "deviceId"
        private const val TIMEZONE = "timezone"
        private const val EMPTY = ""
    }
}
