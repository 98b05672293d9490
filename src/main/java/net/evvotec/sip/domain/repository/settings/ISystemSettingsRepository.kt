/*
 * Gives device and app facts as strings and controls do-not-disturb and the stored sync time.
 * Every call returns directly, with no Rx types.
 */
package net.evvotec.sip.domain.repository.settings

import net.evvotec.sip.domain.model.system.DndMode

interface ISystemSettingsRepository {

    fun getDeviceModel(): String
    fun getAppBuild(): String

    fun getDeviceId(): String

    fun getDeviceName(): String
    fun getOsVersion(): String
    fun getRingtoneUri(): String
    fun getDeviceManufacturer(): String

    fun isDndEnabled(): Boolean

    /**
     * isDndEnabled gives only on or off; this says which DndMode applies.
     */
    fun getDndMode(): DndMode

    fun enableDnd()

    fun disableDnd()

    fun isAutoStartEnabled(): Boolean

    fun getLanguage(): String

    /**
     * resetLastSyncTime clears this value; the signature does not fix its unit.
     */
    fun getLastSyncTime(): Long

    fun resetLastSyncTime()

    fun clearSettings()

    fun getTimeZone(): String
}
