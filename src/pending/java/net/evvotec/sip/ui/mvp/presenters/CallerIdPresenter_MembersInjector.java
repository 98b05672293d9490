/*
 * A Dagger members injector for CallerIdPresenter; calling injectMembers leaves the given instance
 * exactly as it was.
 */
package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CallerIdPresenter_MembersInjector implements MembersInjector<CallerIdPresenter> {
  @Override
  public void injectMembers(CallerIdPresenter instance) {
  }
}
