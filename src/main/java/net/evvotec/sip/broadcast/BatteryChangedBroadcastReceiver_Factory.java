/*
 * Dagger-generated provider that builds a new BatteryChangedBroadcastReceiver on every get call,
 * since the receiver's constructor takes no dependencies and no scope is declared.
 */
package net.evvotec.sip.broadcast;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BatteryChangedBroadcastReceiver_Factory implements Factory<BatteryChangedBroadcastReceiver> {
    @Override
    public BatteryChangedBroadcastReceiver get() {
        return new BatteryChangedBroadcastReceiver();
    }
}
