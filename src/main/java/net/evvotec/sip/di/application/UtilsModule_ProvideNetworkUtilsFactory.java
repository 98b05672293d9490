/*
 * Creates the network helper. Each call to get takes a Context, writes a debug line through the
 * module's logger and returns a new NetworkUtils bound to it.
 */
package net.evvotec.sip.di.application;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.utils.network.INetworkUtils;
import net.evvotec.sip.utils.network.NetworkUtils;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UtilsModule_ProvideNetworkUtilsFactory implements Factory<INetworkUtils> {
  public final UtilsModule module;

  public final Provider<Context> contextProvider;

  public UtilsModule_ProvideNetworkUtilsFactory(UtilsModule module,
      dagger.internal.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public INetworkUtils get() {
    Context context = contextProvider.get();
    // The module's logger must be set before get runs, since it is read here on every call; null
    // is passed as the second argument.
    module.logger.debug("[UtilsModule.provideNetworkUtils]", null);
    // A new NetworkUtils is built per call.
    return new NetworkUtils(context);
  }
}
