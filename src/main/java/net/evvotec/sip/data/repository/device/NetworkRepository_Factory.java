/*
 * Supplies NetworkRepository instances, each wrapping the ConnectivityManager that its single
 * provider yields at the time get is called.
 */
package net.evvotec.sip.data.repository.device;

import android.net.ConnectivityManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkRepository_Factory implements Factory<NetworkRepository> {
    public final Provider<ConnectivityManager> connectivityManagerProvider;

    /**
     * The provider is stored rather than called here, so constructing the factory never requests
     * the ConnectivityManager.
     */
    public NetworkRepository_Factory(dagger.internal.Provider<ConnectivityManager> connectivityManagerProvider) {
        this.connectivityManagerProvider = connectivityManagerProvider;
    }

    @Override // javax.inject.Provider
    public NetworkRepository get() {
        ConnectivityManager connectivityManager = connectivityManagerProvider.get();
        return new NetworkRepository(connectivityManager);
    }
}
