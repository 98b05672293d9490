package net.evvotec.sip.data.datasource.storages

/** The user's account configuration as the server sent it (JSON), kept until reset. */
interface IConfigurationStorage {
    fun getConfiguration(): String?

    fun saveConfiguration(json: String)

    /** True after refresh() until the next save. */
    fun isOutdated(): Boolean

    /** Marks the stored configuration outdated. */
    fun refresh()

    fun reset()
    fun getLastDialedNumber(): String?
}
