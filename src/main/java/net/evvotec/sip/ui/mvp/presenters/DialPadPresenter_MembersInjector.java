/*
 * A Dagger members injector for DialPadPresenter with no dependencies; instances come only from
 * create, which calls the private empty constructor.
 */
package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DialPadPresenter_MembersInjector implements MembersInjector<DialPadPresenter> {
  private DialPadPresenter_MembersInjector(
      ) {
  }

  public static MembersInjector<DialPadPresenter> create(
      ) {
    return new DialPadPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(DialPadPresenter instance) {
  }
}
