/*
 * A Dagger members injector for ContactsFragmentPresenter without dependencies; create makes a new
 * injector per call through the private constructor that takes no arguments.
 */
package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ContactsFragmentPresenter_MembersInjector implements MembersInjector<ContactsFragmentPresenter> {
  private ContactsFragmentPresenter_MembersInjector(
      ) {
  }

  public static MembersInjector<ContactsFragmentPresenter> create(
      ) {
    return new ContactsFragmentPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(ContactsFragmentPresenter instance) {
  }
}
