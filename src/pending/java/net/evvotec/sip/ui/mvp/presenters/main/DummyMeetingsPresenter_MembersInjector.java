/*
 * Members injector for DummyMeetingsPresenter with an injectMembers that does nothing. Passing any
 * instance, even null, has no effect.
 */
package net.evvotec.sip.ui.mvp.presenters.main;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class DummyMeetingsPresenter_MembersInjector implements MembersInjector<DummyMeetingsPresenter> {
  @Override
  public void injectMembers(DummyMeetingsPresenter instance) {
  }
}
