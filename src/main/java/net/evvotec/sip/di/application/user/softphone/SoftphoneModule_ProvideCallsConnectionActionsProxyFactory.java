/*
 * Supplies ICallsConnectionActionsProxy to Dagger by building the CallsConnectionActionsProxy
 * implementation, and keeps the SoftphoneModule passed in as a public final field.
 */
package net.evvotec.sip.di.application.user.softphone;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.service.call.CallsConnectionActionsProxy;
import net.evvotec.sip.service.call.ICallsConnectionActionsProxy;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SoftphoneModule_ProvideCallsConnectionActionsProxyFactory implements Factory<ICallsConnectionActionsProxy> {
  public final SoftphoneModule module;

  public SoftphoneModule_ProvideCallsConnectionActionsProxyFactory(SoftphoneModule module) {
    this.module = module;
  }

  /**
   * Each call constructs a new CallsConnectionActionsProxy with no arguments, so this factory
   * itself never hands out the same instance twice.
   */
  @Override
  public ICallsConnectionActionsProxy get() {
    return new CallsConnectionActionsProxy();
  }
}
