/*
 * A Dagger members injector for ChatsChooserPresenter with no provider fields; create returns a
 * new instance from the private no-argument constructor on each call.
 */
package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ChatsChooserPresenter_MembersInjector implements MembersInjector<ChatsChooserPresenter> {
  private ChatsChooserPresenter_MembersInjector(
      ) {
  }

  public static MembersInjector<ChatsChooserPresenter> create(
      ) {
    return new ChatsChooserPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(ChatsChooserPresenter instance) {
  }
}
