/*
 * Exposes the SIP setting through SIP settings storage: setting writes the enabled flag, while
 * reading returns the storage's registration state, which is a separate query from that flag.
 */
package net.evvotec.sip.domain.interactors.settings

import android.content.Context
import net.evvotec.sip.data.datasource.storages.ISipSettingsStorage
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository

internal class DefaultSipSettingsInteractor(
    context: Context,
    private val appConfigRepository: IAppConfigRepository,
    private val sipSettingsStorage: ISipSettingsStorage
) : SipSettingsInteractor {
    override fun setSipSettingEnabled(enabled: Boolean) {
        sipSettingsStorage.setSipEnabled(enabled)
    }

    override fun isSipSettingEnabled(): Boolean = sipSettingsStorage.isSipRegistered()
}
