/*
 * A Dagger members injector for IncomingCallFragmentPresenter with no providers; create returns a
 * new injector each call, made by the private constructor with no parameters.
 */
package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class IncomingCallFragmentPresenter_MembersInjector implements MembersInjector<IncomingCallFragmentPresenter> {
  private IncomingCallFragmentPresenter_MembersInjector(
      ) {
  }

  public static MembersInjector<IncomingCallFragmentPresenter> create(
      ) {
    return new IncomingCallFragmentPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(IncomingCallFragmentPresenter instance) {
  }
}
