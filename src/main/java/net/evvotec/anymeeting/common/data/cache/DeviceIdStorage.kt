package net.evvotec.anymeeting.common.data.cache

import java.util.UUID

/** Keeps a random id in the app's preferences, made on first use. */
class DeviceIdStorage(private val prefs: PrefsStorage) : IDeviceIdStorage {

    override val deviceId: String
        @Synchronized get() = prefs.getString(KEY) ?: UUID.randomUUID().toString().also { prefs.storeString(KEY, it) }

    private companion object {
        const val KEY = "DEVICE_ID"
    }
}
