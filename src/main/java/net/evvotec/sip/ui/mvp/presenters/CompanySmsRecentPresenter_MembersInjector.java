/*
 * A Dagger members injector for CompanySmsRecentPresenter holding no providers; the static create
 * method is the only way to build one, since the constructor is private.
 */
package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CompanySmsRecentPresenter_MembersInjector implements MembersInjector<CompanySmsRecentPresenter> {
  private CompanySmsRecentPresenter_MembersInjector(
      ) {
  }

  public static MembersInjector<CompanySmsRecentPresenter> create(
      ) {
    return new CompanySmsRecentPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(CompanySmsRecentPresenter instance) {
  }
}
