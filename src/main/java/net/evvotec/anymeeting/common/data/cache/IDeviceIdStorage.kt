package net.evvotec.anymeeting.common.data.cache

/** The id this install reports with its meeting logs; it stays the same across launches. */
interface IDeviceIdStorage {
    val deviceId: String
}
