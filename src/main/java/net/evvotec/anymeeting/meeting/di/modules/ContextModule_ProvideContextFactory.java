/*
 * Dagger factory that hands out the Context held by ContextModule. Each get returns that same
 * field value rather than creating a new object.
 */
package net.evvotec.anymeeting.meeting.di.modules;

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
    Context context = module.context;
    // Throws a NullPointerException if the module holds no context, so a null never reaches the
    // code that injects it.
    Preconditions.checkNotNullFromProvides(context);
    return context;
  }
}
