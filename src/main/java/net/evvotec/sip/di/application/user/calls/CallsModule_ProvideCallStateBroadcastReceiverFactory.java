/*
 * Supplies a CallStateBroadcastReceiver through its no-argument constructor, returning a new
 * receiver on every get call. The module passed in is only kept in a field.
 */
package net.evvotec.sip.di.application.user.calls;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.broadcast.CallStateBroadcastReceiver;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallsModule_ProvideCallStateBroadcastReceiverFactory implements Factory<CallStateBroadcastReceiver> {
  public final CallsModule module;

  public CallsModule_ProvideCallStateBroadcastReceiverFactory(CallsModule module) {
    this.module = module;
  }

  @Override
  public CallStateBroadcastReceiver get() {
    return new CallStateBroadcastReceiver();
  }
}
