/*
 * Creates the builder for informational notifications by passing the Context from the context
 * provider to a new InfoNotificationsBuilder.
 */
package net.evvotec.sip.di.application;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.model.notifications.manager.InfoNotificationsBuilder;
import net.evvotec.sip.domain.repository.notifications.IInfoNotificationsBuilder;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UtilsModule_ProvideInfoNotificationsBuilderFactory implements Factory<IInfoNotificationsBuilder> {
  public final UtilsModule module;

  public final Provider<Context> contextProvider;

  public UtilsModule_ProvideInfoNotificationsBuilderFactory(UtilsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IInfoNotificationsBuilder get() {
    // The Context is fetched again on each call; it is not null-checked here.
    Context context = contextProvider.get();
    // A new InfoNotificationsBuilder is made per get, since this factory caches nothing.
    return new InfoNotificationsBuilder(context);
  }
}
