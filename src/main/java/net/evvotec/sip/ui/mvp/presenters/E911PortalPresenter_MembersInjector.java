/*
 * A Dagger members injector for E911PortalPresenter holding no providers; create returns a new one
 * through the private constructor, which takes nothing.
 */
package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class E911PortalPresenter_MembersInjector implements MembersInjector<E911PortalPresenter> {
  private E911PortalPresenter_MembersInjector(
      ) {
  }

  public static MembersInjector<E911PortalPresenter> create(
      ) {
    return new E911PortalPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(E911PortalPresenter instance) {
  }
}
