/*
 * MembersInjector implementation for DialPadSearchFragmentPresenter whose injectMembers body is
 * empty, leaving the supplied presenter exactly as it was.
 */
package net.evvotec.sip.ui.mvp.presenters.contactsearch;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class DialPadSearchFragmentPresenter_MembersInjector implements MembersInjector<DialPadSearchFragmentPresenter> {
  @Override
  public void injectMembers(DialPadSearchFragmentPresenter instance) {
  }
}
