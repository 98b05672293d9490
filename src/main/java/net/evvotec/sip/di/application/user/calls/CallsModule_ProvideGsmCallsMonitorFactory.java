/*
 * Builds the GSM calls monitor, exposed as IGsmCallsMonitor. It takes a Context and a
 * PermissionsManager from their providers and hands both to GsmCallsMonitor, creating a new
 * monitor on each get call.
 */
package net.evvotec.sip.di.application.user.calls;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.call.GsmCallsMonitor;
import net.evvotec.sip.domain.interactors.call.IGsmCallsMonitor;
import net.evvotec.sip.utils.permissions.PermissionsManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallsModule_ProvideGsmCallsMonitorFactory implements Factory<IGsmCallsMonitor> {
  public final CallsModule module;

  public final Provider<Context> contextProvider;

  // Passed straight through: the factory itself checks no permission, so any permission handling
  // happens inside the monitor or the manager.
  public final Provider<PermissionsManager> permissionsManagerProvider;

  public CallsModule_ProvideGsmCallsMonitorFactory(CallsModule module,
      dagger.internal.Provider<Context> contextProvider,
      dagger.internal.Provider<PermissionsManager> permissionsManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
  }

  @Override
  public IGsmCallsMonitor get() {
    Context context = contextProvider.get();
    PermissionsManager permissionsManager = permissionsManagerProvider.get();
    return new GsmCallsMonitor(context, permissionsManager);
  }
}
