/*
 * Dagger MembersInjector for ReleaseNotesPresenter. injectMembers returns immediately and sets no
 * field on the presenter it receives.
 */
package net.evvotec.sip.ui.mvp.presenters.main;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ReleaseNotesPresenter_MembersInjector implements MembersInjector<ReleaseNotesPresenter> {
  @Override
  public void injectMembers(ReleaseNotesPresenter instance) {
  }
}
