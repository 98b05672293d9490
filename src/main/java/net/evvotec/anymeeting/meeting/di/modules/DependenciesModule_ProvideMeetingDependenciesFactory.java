/*
 * Dagger factory that returns the MeetingDependencies object stored in DependenciesModule. It
 * reads the module field on each get and creates nothing itself.
 */
package net.evvotec.anymeeting.meeting.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.anymeeting.meeting.api.MeetingDependencies;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DependenciesModule_ProvideMeetingDependenciesFactory implements Factory<MeetingDependencies> {
  public final DependenciesModule module;

  public DependenciesModule_ProvideMeetingDependenciesFactory(DependenciesModule module) {
    this.module = module;
  }

  @Override
  public MeetingDependencies get() {
    MeetingDependencies meetingDependencies = module.meetingDependencies;
    // A null field stops injection here with a NullPointerException instead of passing null on to
    // dependents.
    Preconditions.checkNotNullFromProvides(meetingDependencies);
    return meetingDependencies;
  }
}
