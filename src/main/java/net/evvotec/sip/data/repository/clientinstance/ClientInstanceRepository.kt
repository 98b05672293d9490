/*
 * Passes a device's setting changes to the client-instance API and records the time of the last
 * sync in local storage.
 */
package net.evvotec.sip.data.repository.clientinstance

import net.evvotec.sip.data.datasource.rest.apis.api.rx1.ClientInstanceApi
import net.evvotec.sip.data.datasource.rest.apis.api.rx1.ControlPanelApi
import net.evvotec.sip.data.datasource.storages.IClientInstanceStorage
import net.evvotec.sip.domain.model.client_instance.DeviceInfo
import net.evvotec.sip.domain.repository.client_instance.IClientInstanceRepository
import rx.Completable

class ClientInstanceRepository(
    private val storage: IClientInstanceStorage,
    private val controlPanelApi: ControlPanelApi,
    private val clientInstanceApi: ClientInstanceApi
) : IClientInstanceRepository {
    /**
     * The API's Completable is returned as is, so when the request runs is up to it.
     */
    override fun updateSettingsClientInstance(update: DeviceInfo.Update): Completable =
        clientInstanceApi.updateSettingsClientInstance(update)

    /**
     * fromAction defers the write to subscription; if the Completable is never subscribed, nothing
     * is stored.
     */
    override fun setLastUpdateTime(lastSync: Long): Completable =
        Completable.fromAction { storage.setLastUpdateTime(lastSync) }
}
