/*
 * Dagger members injector for MainActivityPresenter. The injectMembers override is empty and
 * writes no dependencies into the presenter.
 */
package net.evvotec.sip.ui.mvp.presenters.main;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class MainActivityPresenter_MembersInjector implements MembersInjector<MainActivityPresenter> {
  @Override
  public void injectMembers(MainActivityPresenter instance) {
  }
}
