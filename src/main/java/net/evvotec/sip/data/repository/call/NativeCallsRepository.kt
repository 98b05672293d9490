/*
 * Decides whether calls may go through the platform connection service. Two conditions must hold:
 * the device must report a phone type other than none, and global storage must report
 * provisioning. The telephony check is computed once per instance, while provisioning is read
 * again on every call.
 */
package net.evvotec.sip.data.repository.call

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.domain.repository.call.INativeCallsRepository
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createLogger

class NativeCallsRepository constructor(
    private val appContext: Context,
    private val globalStorage: IGlobalStorage
) : INativeCallsRepository {
    private val logger by createLogger(AppSoftwareLevel.Domain, AppFeature.User.Calls)

    /**
     * Evaluated on first access and then cached. A missing service, or one that is not a
     * TelephonyManager, counts as PHONE_TYPE_NONE and gives false.
     */
    private val isDeviceTelephonyAvailable: Boolean by lazy {
        val telephonyManager = appContext.getSystemService(Context.TELEPHONY_SERVICE)
                as? TelephonyManager
        (telephonyManager?.phoneType ?: TelephonyManager.PHONE_TYPE_NONE) != TelephonyManager.PHONE_TYPE_NONE
    }

    override fun canUseConnectionService(): Boolean {
        val canUse = isDeviceTelephonyAvailable && globalStorage.isProvisioned()
        // Logs the manufacturer, both inputs and the result at trace level.
        logger.trace(
            "Check can use connection service? " +
                    "Build.MANUFACTURER=${Build.MANUFACTURER} && " +
                    "mIsDeviceTelephonyAvailable=${isDeviceTelephonyAvailable} && setting = ${globalStorage.isProvisioned()} " +
                    "result = $canUse",
            null
        )
        return canUse
    }
}
