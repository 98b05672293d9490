/*
 * Supplies IMissedCallsWaiter to Dagger as a MissedCallsWaiter, and holds the SoftphoneModule it
 * was built with in a public final field.
 */
package net.evvotec.sip.di.application.user.softphone;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.domain.interactors.softphone.IMissedCallsWaiter;
import net.evvotec.sip.domain.interactors.softphone.MissedCallsWaiter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SoftphoneModule_ProvideMissedCallsWaiterFactory implements Factory<IMissedCallsWaiter> {
  public final SoftphoneModule module;

  public SoftphoneModule_ProvideMissedCallsWaiterFactory(SoftphoneModule module) {
    this.module = module;
  }

  /**
   * Returns a fresh MissedCallsWaiter on every call, built with its no-argument constructor.
   */
  @Override
  public IMissedCallsWaiter get() {
    return new MissedCallsWaiter();
  }
}
