package net.evvotec.sip.data.datasource.storages

/**
 * Interface for managing the IPS domain of the current user.
 */
interface IIpsDomainStorage {

    /**
     * Retrieves the currently selected domain
     */
    fun getDomain(): String

    /**
     * Updates the currently selected domain
     * @param domain The domain to set
     */
    fun setDomain(domain: String)

    /**
     * Retrieves the stored IPS domain
     */
    fun getStoredDomain(): String

    /**
     * Stores the domain
     * @param domain The domain to store
     */
    fun setStoredDomain(domain: String)
}
