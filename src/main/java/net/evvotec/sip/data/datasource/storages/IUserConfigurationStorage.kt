/*
 * Declares saving a user account configuration and reading its version, account id and whether one
 * is loaded.
 */
package net.evvotec.sip.data.datasource.storages

import net.evvotec.sip.data.model.configuration.UserAccountConfiguration

interface IUserConfigurationStorage {

    fun getConfigVersion(): Int

    fun getUserAccountId(): String

    fun isConfigLoaded(): Boolean

    fun saveConfiguration(configuration: UserAccountConfiguration)
}
