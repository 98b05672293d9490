/*
 * Members injector for MeetingsPresenter. Its injectMembers is empty and alters no state on the
 * instance given.
 */
package net.evvotec.sip.ui.mvp.presenters.main;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class MeetingsPresenter_MembersInjector implements MembersInjector<MeetingsPresenter> {
  @Override
  public void injectMembers(MeetingsPresenter instance) {
  }
}
