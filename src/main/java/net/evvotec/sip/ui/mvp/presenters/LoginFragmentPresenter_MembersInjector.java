/*
 * A Dagger members injector for LoginFragmentPresenter with no provider fields; create builds a
 * fresh one on each call through the private no-argument constructor.
 */
package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class LoginFragmentPresenter_MembersInjector implements MembersInjector<LoginFragmentPresenter> {
  private LoginFragmentPresenter_MembersInjector(
      ) {
  }

  public static MembersInjector<LoginFragmentPresenter> create(
      ) {
    return new LoginFragmentPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(LoginFragmentPresenter instance) {
  }
}
