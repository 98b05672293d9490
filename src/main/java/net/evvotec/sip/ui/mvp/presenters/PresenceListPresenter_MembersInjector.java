package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for PresenceListPresenter, which has no @Inject fields: injectMembers leaves it unchanged.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class PresenceListPresenter_MembersInjector implements MembersInjector<PresenceListPresenter> {

  private PresenceListPresenter_MembersInjector() {
  }

  public static MembersInjector<PresenceListPresenter> create() {
    return new PresenceListPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(PresenceListPresenter instance) {
  }
}
