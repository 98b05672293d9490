/*
 * Produces BatteryRepository objects by pairing a BatteryManager from one provider with a
 * BatteryChangedBroadcastReceiver from another.
 */
package net.evvotec.sip.data.repository.device;

import android.os.BatteryManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.broadcast.BatteryChangedBroadcastReceiver;
import net.evvotec.sip.broadcast.BatteryChangedBroadcastReceiver_Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BatteryRepository_Factory implements Factory<BatteryRepository> {
    public final Provider<BatteryManager> batteryManagerProvider;
    public final Provider<BatteryChangedBroadcastReceiver> batteryReceiverProvider;

    /**
     * The receiver source is taken as the concrete BatteryChangedBroadcastReceiver_Factory but
     * stored under the Provider interface, so get relies only on its get method.
     */
    public BatteryRepository_Factory(dagger.internal.Provider<BatteryManager> batteryManagerProvider,
            BatteryChangedBroadcastReceiver_Factory batteryReceiverProvider) {
        this.batteryManagerProvider = batteryManagerProvider;
        this.batteryReceiverProvider = batteryReceiverProvider;
    }

    @Override // javax.inject.Provider
    public BatteryRepository get() {
        BatteryManager batteryManager = batteryManagerProvider.get();
        // Whatever receiver that factory returns goes straight to the new repository. This factory
        // keeps no reference to it and builds a new repository on every call.
        BatteryChangedBroadcastReceiver receiver = batteryReceiverProvider.get();
        return new BatteryRepository(batteryManager, receiver);
    }
}
