/*
 * Dagger factory that returns the JoinDependencies object stored in a JoinDependenciesModule,
 * failing at once when that object is null.
 */
package net.evvotec.anymeeting.join.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.anymeeting.join.api.JoinDependencies;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class JoinDependenciesModule_ProvideJoinDependenciesFactory implements Factory<JoinDependencies> {
  public final JoinDependenciesModule module;

  public JoinDependenciesModule_ProvideJoinDependenciesFactory(JoinDependenciesModule module) {
    this.module = module;
  }

  @Override
  public JoinDependencies get() {
    JoinDependencies joinDependencies = module.joinDependencies;
    // Throws NullPointerException if the module holds null, so consumers of this factory never
    // receive a null JoinDependencies.
    Preconditions.checkNotNullFromProvides(joinDependencies);
    return joinDependencies;
  }
}
