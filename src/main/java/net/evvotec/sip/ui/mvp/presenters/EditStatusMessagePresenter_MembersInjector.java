/*
 * A Dagger members injector for EditStatusMessagePresenter without provider fields; create is the
 * factory and returns a fresh injector from the private no-argument constructor on every call.
 */
package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class EditStatusMessagePresenter_MembersInjector implements MembersInjector<EditStatusMessagePresenter> {
  private EditStatusMessagePresenter_MembersInjector(
      ) {
  }

  public static MembersInjector<EditStatusMessagePresenter> create(
      ) {
    return new EditStatusMessagePresenter_MembersInjector();
  }

  @Override
  public void injectMembers(EditStatusMessagePresenter instance) {
  }
}
