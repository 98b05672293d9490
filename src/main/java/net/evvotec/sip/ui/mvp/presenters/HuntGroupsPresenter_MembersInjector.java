/*
 * A Dagger members injector for HuntGroupsPresenter that needs no dependencies, so create builds a
 * new one through the private empty constructor.
 */
package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class HuntGroupsPresenter_MembersInjector implements MembersInjector<HuntGroupsPresenter> {
  private HuntGroupsPresenter_MembersInjector(
      ) {
  }

  public static MembersInjector<HuntGroupsPresenter> create(
      ) {
    return new HuntGroupsPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(HuntGroupsPresenter instance) {
  }
}
