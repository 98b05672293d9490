/*
 * Exposes the remote config's silent-mode scheduling flag as an Rx 1 Observable.
 */
package net.evvotec.sip.data.repository.administration

import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig
import net.evvotec.sip.data.datasource.rest.apis.api.rx1.AppAdministrationApi
import net.evvotec.sip.domain.repository.administration.IAppAdministrationRepository
import rx.Observable

/**
 * startWith emits the current value first, so subscribers need not wait for a config change.
 * distinctUntilChanged then drops repeats: for example, false, false, true arrives as false, true.
 */
class AppAdministrationRepository(
    private val api: AppAdministrationApi,
    private val remoteConfig: IRemoteConfig
) : IAppAdministrationRepository {
    /** The remote config's silent-mode schedule switch, now and after each config change. */
    override fun observeAdministration(): Observable<Boolean> =
        remoteConfig.getConfigChangeObservable()
            .map { remoteConfig.isSilentModeScheduled() }
            .startWith(Observable.fromCallable { remoteConfig.isSilentModeScheduled() })
            .distinctUntilChanged()
}
