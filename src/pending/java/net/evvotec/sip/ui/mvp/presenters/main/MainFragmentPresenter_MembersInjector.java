/*
 * MembersInjector for MainFragmentPresenter. injectMembers has no body statements, so calling it
 * leaves the presenter unchanged.
 */
package net.evvotec.sip.ui.mvp.presenters.main;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class MainFragmentPresenter_MembersInjector implements MembersInjector<MainFragmentPresenter> {
  @Override
  public void injectMembers(MainFragmentPresenter instance) {
  }
}
