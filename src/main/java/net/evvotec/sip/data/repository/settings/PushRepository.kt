package net.evvotec.sip.data.repository.settings

import net.evvotec.sip.data.datasource.rest.gateways.voice.IPushServiceGateway
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.data.model.settings.PushData
import net.evvotec.sip.domain.repository.settings.IPushRepository
import rx.Completable

/** Subscribes this device (by its device id) to pushes with its push token. */
class PushRepository(
    private val pushServiceGateway: IPushServiceGateway,
    private val globalStorage: IGlobalStorage
) : IPushRepository {

    override fun sendToken(pushToken: String): Completable =
        pushServiceGateway.updatePushData(PushData(globalStorage.getDeviceId(), pushToken))
}
