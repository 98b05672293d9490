/*
 * Implements MembersInjector for ContactCardFragmentPresenter. The injectMembers override is empty
 * and leaves every field of the instance untouched.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ContactCardFragmentPresenter_MembersInjector implements MembersInjector<ContactCardFragmentPresenter> {
  @Override
  public void injectMembers(ContactCardFragmentPresenter instance) {
  }
}
