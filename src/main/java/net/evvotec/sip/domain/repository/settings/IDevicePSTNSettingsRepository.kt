/*
 * Sends a device's PSTN settings request; the completable subscribes on a scheduler and carries no
 * result value.
 */
package net.evvotec.sip.domain.repository.settings

import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import net.evvotec.sip.data.model.callthrough.DevicePSTNSettingsRequest

interface IDevicePSTNSettingsRepository {

    fun updateDevicePSTNSettings(request: DevicePSTNSettingsRequest): CompletableSubscribeOn

}
