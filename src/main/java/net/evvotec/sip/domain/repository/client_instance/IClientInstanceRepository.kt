package net.evvotec.sip.domain.repository.client_instance

import net.evvotec.sip.domain.model.client_instance.DeviceInfo
import rx.Completable

/** This installation (client instance) as the server knows it. */
interface IClientInstanceRepository {
    fun updateSettingsClientInstance(update: DeviceInfo.Update): Completable

    fun setLastUpdateTime(lastSync: Long): Completable
}
