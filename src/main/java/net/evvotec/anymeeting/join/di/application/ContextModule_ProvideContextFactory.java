/*
 * Dagger factory that returns the Context held by a ContextModule and checks it is not null on
 * each get call.
 */
package net.evvotec.anymeeting.join.di.application;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContextModule_ProvideContextFactory implements Factory<Context> {
  public final ContextModule module;

  public ContextModule_ProvideContextFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Reads the module field on every call; this factory caches nothing.
    Context context = module.context;
    Preconditions.checkNotNullFromProvides(context);
    return context;
  }
}
