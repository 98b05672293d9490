/*
 * A Dagger members injector for IpsConnectionPresenter holding no dependencies; the private
 * constructor takes no arguments and create is the only way to get one.
 */
package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class IpsConnectionPresenter_MembersInjector implements MembersInjector<IpsConnectionPresenter> {
  private IpsConnectionPresenter_MembersInjector(
      ) {
  }

  public static MembersInjector<IpsConnectionPresenter> create(
      ) {
    return new IpsConnectionPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(IpsConnectionPresenter instance) {
  }
}
