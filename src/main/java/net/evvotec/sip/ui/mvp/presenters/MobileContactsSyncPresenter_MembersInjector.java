/*
 * A Dagger members injector for MobileContactsSyncPresenter that holds no providers; create
 * returns a new instance each time, made by the private constructor, which takes no arguments.
 */
package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MobileContactsSyncPresenter_MembersInjector implements MembersInjector<MobileContactsSyncPresenter> {
  private MobileContactsSyncPresenter_MembersInjector(
      ) {
  }

  public static MembersInjector<MobileContactsSyncPresenter> create(
      ) {
    return new MobileContactsSyncPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(MobileContactsSyncPresenter instance) {
  }
}
