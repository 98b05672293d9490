/*
 * Supplies a RegistrationBroadcastReceiver through its no-argument constructor, creating a new
 * receiver on every get call.
 */
package net.evvotec.sip.di.application.user.calls;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.broadcast.RegistrationBroadcastReceiver;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallsModule_ProvideRegistrationBroadcastReceiverFactory implements Factory<RegistrationBroadcastReceiver> {
  public final CallsModule module;

  public CallsModule_ProvideRegistrationBroadcastReceiverFactory(CallsModule module) {
    this.module = module;
  }

  @Override
  public RegistrationBroadcastReceiver get() {
    return new RegistrationBroadcastReceiver();
  }
}
