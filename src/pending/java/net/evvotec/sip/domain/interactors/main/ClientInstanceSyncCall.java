/*
 * Provides, by mode, the deferred steps that push this device's client-instance settings through
 * MainInteractor's repositories. Mode 0 returns Completable.e() when the client-instance feature
 * is off or the last update is recent. Otherwise it sends the ringtone, device model and OS
 * version through updateSettingsClientInstance and chains a mode 1 instance behind it. Any other
 * mode stores the system settings' last sync time as the repository's last update time, which the
 * next mode 0 check compares against.
 */
package net.evvotec.sip.domain.interactors.main;

import net.evvotec.sip.domain.model.client_instance.DeviceInfo;
import net.evvotec.sip.domain.repository.client_instance.IClientInstanceRepository;
import net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository;

import rx.Completable;
import rx.Single;
import rx.functions.Func0;
import rx.singles.BlockingSingle;

public final class ClientInstanceSyncCall implements Func0 {

    public final int mode;
    public final MainInteractor mainInteractor;

    public ClientInstanceSyncCall(MainInteractor mainInteractor, int i) {
        this.mode = i;
        this.mainInteractor = mainInteractor;
    }

    @Override // rx.functions.Func0, java.util.concurrent.Callable
    public final Object call() {
        int i = this.mode;
        MainInteractor mainInteractor = this.mainInteractor;
        switch (i) {
            case 0:
                if (!mainInteractor.clientInstanceFeature.isEnabled()) {
                    return Completable.e();
                }
                IClientInstanceRepository iClientInstanceRepository = mainInteractor.clientInstanceRepository;
                Single<Long> lastUpdateTimeSingle = iClientInstanceRepository.getLastUpdateTime();
                lastUpdateTimeSingle.getClass();
                // BlockingSingle reads the stored time on the calling thread, so call() waits for
                // the repository. A null result means no update time was stored yet.
                Long lastUpdateTime = (Long) new BlockingSingle(lastUpdateTimeSingle).a();
                ISystemSettingsRepository iSystemSettingsRepository = mainInteractor.systemSettingsRepository;
                Long lastSyncTime = iSystemSettingsRepository.getLastSyncTime();
                // Sync again only when nothing was stored yet or more than a day has passed
                if (lastUpdateTime != null && lastSyncTime.longValue() - lastUpdateTime.longValue() <= 86400000L) {
                    // Example: lastSyncTime 90,000,000 and lastUpdateTime 10,000,000 differ by
                    // 80,000,000, which is not above 86,400,000, so nothing is sent.
                    return Completable.e();
                }
                String ringtoneUri = iSystemSettingsRepository.getRingtoneUri();
                String deviceModel = iSystemSettingsRepository.getDeviceModel();
                String osVersion = iSystemSettingsRepository.getOsVersion();
                iSystemSettingsRepository.getPlatformName();
                iSystemSettingsRepository.getAppVersion();
                return iClientInstanceRepository.updateSettingsClientInstance(new DeviceInfo.Update(ringtoneUri, deviceModel, osVersion, "Android", "2.46.1.172415723")).a(Completable.h(new ClientInstanceSyncCall(mainInteractor, 1))).k(new CallbackAdapter(mainInteractor));
            default:
                long lastSync = mainInteractor.systemSettingsRepository.getLastSyncTime();
                return mainInteractor.clientInstanceRepository.setLastUpdateTime(lastSync);
        }
    }
}
