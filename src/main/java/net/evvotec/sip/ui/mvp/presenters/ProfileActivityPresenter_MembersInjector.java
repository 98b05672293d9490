package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for ProfileActivityPresenter, which has no @Inject fields: injectMembers leaves it unchanged.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ProfileActivityPresenter_MembersInjector implements MembersInjector<ProfileActivityPresenter> {

  private ProfileActivityPresenter_MembersInjector() {
  }

  public static MembersInjector<ProfileActivityPresenter> create() {
    return new ProfileActivityPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(ProfileActivityPresenter instance) {
  }
}
