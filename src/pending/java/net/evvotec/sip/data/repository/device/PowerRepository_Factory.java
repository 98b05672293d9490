/*
 * Yields a new PowerRepository around the PowerManager obtained from its single provider each time
 * get is called.
 */
package net.evvotec.sip.data.repository.device;

import android.os.PowerManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PowerRepository_Factory implements Factory<PowerRepository> {
    public final Provider<PowerManager> powerManagerProvider;

    /**
     * Only the provider is stored, so the PowerManager is not requested until the first get.
     */
    public PowerRepository_Factory(dagger.internal.Provider<PowerManager> powerManagerProvider) {
        this.powerManagerProvider = powerManagerProvider;
    }

    @Override // javax.inject.Provider
    public PowerRepository get() {
        PowerManager powerManager = powerManagerProvider.get();
        return new PowerRepository(powerManager);
    }
}
