/*
 * A Dagger members injector for CropPhotoActivityPresenter that carries no providers, so create
 * simply builds a new one with the private no-argument constructor each time.
 */
package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CropPhotoActivityPresenter_MembersInjector implements MembersInjector<CropPhotoActivityPresenter> {
  private CropPhotoActivityPresenter_MembersInjector(
      ) {
  }

  public static MembersInjector<CropPhotoActivityPresenter> create(
      ) {
    return new CropPhotoActivityPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(CropPhotoActivityPresenter instance) {
  }
}
