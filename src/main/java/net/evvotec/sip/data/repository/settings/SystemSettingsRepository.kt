/*
 * Reports device, OS, locale and system-setting facts, read from Build constants, the Context's
 * configuration and Settings tables, plus a device id and ringtone URI kept in globalStorage.
 * getDeviceId alone writes: it fills globalStorage on first use so later calls return the same id.
 * isDndEnabled builds on getDndMode, and isAutoStartEnabled builds on isSamsungDevice.
 */
package net.evvotec.sip.data.repository.settings

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.domain.model.system.DndMode
import net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class SystemSettingsRepository(
    private val context: Context,
    private val globalStorage: IGlobalStorage,
) : ISystemSettingsRepository {

    /**
     * A stored non-blank id is returned as is; otherwise one is derived, stored and returned. With
     * an Android ID, nameUUIDFromBytes gives the same UUID for the same Android ID, so the id
     * survives a storage reset; without one, a random UUID lasts only while storage keeps it.
     */
    override fun getDeviceId(): String {
        var deviceId: String? = globalStorage.getDeviceId()
        if (deviceId.isNullOrBlank()) {
            val androidId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            // Fall back to a random id when the device has no Android ID
            deviceId = if (TextUtils.isEmpty(androidId)) {
                val uuid = UUID.randomUUID().toString()
                uuid
            } else {
                val uuid = UUID.nameUUIDFromBytes(androidId!!.toByteArray(Charsets.UTF_8)).toString()
                uuid
            }
            globalStorage.setDeviceId(deviceId)
        }
        return deviceId
    }

    fun getCurrentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun resetLastSyncTime() {

    }

    override fun getOsVersion(): String = Build.VERSION.RELEASE

    fun getPlatformVersion(): String = Build.VERSION.SDK_INT.toString()

    /**
     * Language code of the primary locale, such as "en" where getLanguageTag gives "en-US"; empty
     * when there is no locale.
     */
    override fun getLanguage(): String {
        return context.resources.configuration.locales[0]?.language.orEmpty()
    }

    override fun getDeviceModel(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    fun getAppName() = context.getString(R.string.app_name)

    fun getLanguageTag() = context.resources.configuration.locales[0]?.toLanguageTag().orEmpty()

    fun getDeviceProduct(): String = Build.PRODUCT

    fun getPackageName() = context.packageName

    override fun clearSettings() {

    }

    override fun disableDnd() {

    }

    override fun enableDnd() {

    }

    /**
     * The two-argument getInt throws Settings.SettingNotFoundException when zen_mode is absent,
     * and any value outside 0 to 3 maps to UNKNOWN.
     */
    override fun getDndMode(): DndMode {
        // Raw values of the global "zen_mode" setting
        return when (Settings.Global.getInt(context.contentResolver, "zen_mode")) {
            0 -> DndMode.OFF
            1 -> DndMode.PRIORITY_ONLY
            2 -> DndMode.TOTAL_SILENCE
            3 -> DndMode.ALARMS_ONLY
            else -> DndMode.UNKNOWN
        }
    }

    /**
     * Reads the setting with a default of 0, so an absent setting gives false and any nonzero
     * value gives true.
     */
    fun isAlwaysFinishActivitiesEnabled(): Boolean {
        return !Settings.Global.getInt(
            context.contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0
        ).equals(0)
    }

    fun isSamsungDevice(): Boolean {
        // Lowercasing with Locale.ENGLISH keeps the comparison independent of the device locale.
        return Build.MANUFACTURER.lowercase(Locale.ENGLISH) == "samsung"
    }

    /** Now: callers take the time of this sync from here. */
    override fun getLastSyncTime(): Long = getCurrentTimeMillis()

    /** Some keyboards need the dial pad's hint cleared on click: true on those devices. */
    override fun isAutoStartEnabled(): Boolean = isSamsungDevice()

    /**
     * True for every mode but OFF, UNKNOWN included.
     */
    override fun isDndEnabled(): Boolean = getDndMode() != DndMode.OFF

    override fun getAppBuild(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toString()

    override fun getDeviceName(): String =
        Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME) ?: Build.MODEL

    override fun getRingtoneUri(): String = globalStorage.getRingtoneUri()?.toString().orEmpty()

    override fun getDeviceManufacturer(): String = Build.MANUFACTURER

    override fun getTimeZone(): String = TimeZone.getDefault().id
}
