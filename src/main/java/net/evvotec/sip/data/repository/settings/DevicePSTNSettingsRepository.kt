/*
 * Sends device PSTN settings through the call-through API and wraps the returned Completable so
 * the request subscribes on the io scheduler. Nothing is mapped or cached here.
 */
package net.evvotec.sip.data.repository.settings

import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import net.evvotec.sip.data.datasource.rest.apis.api.CallThroughApi
import net.evvotec.sip.data.model.callthrough.DevicePSTNSettingsRequest
import net.evvotec.sip.domain.repository.settings.IDevicePSTNSettingsRepository
import net.evvotec.sip.utils.rx.Rx2Schedulers

internal class DevicePSTNSettingsRepository(
    private val callThroughApi: CallThroughApi
) : IDevicePSTNSettingsRepository {

    override fun updateDevicePSTNSettings(request: DevicePSTNSettingsRequest): CompletableSubscribeOn {
        return CompletableSubscribeOn(callThroughApi.updateDevicePSTNSettings(request), Rx2Schedulers.io())
    }

}
