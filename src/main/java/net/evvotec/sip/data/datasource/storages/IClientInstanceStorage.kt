package net.evvotec.sip.data.datasource.storages

/** What this device was registered with as a client instance. */
interface IClientInstanceStorage {
    /** Empty when the device has not been registered. */
    fun getClientInstanceHash(): String?

    /** Forgets the registration and when its settings were last sent. */
    fun clearClientInstance()

    /** When the device's settings were last sent. */
    fun setLastUpdateTime(time: Long)
}
