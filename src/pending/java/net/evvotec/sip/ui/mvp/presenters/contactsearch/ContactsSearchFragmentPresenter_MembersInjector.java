/*
 * Dagger members injector for ContactsSearchFragmentPresenter. injectMembers is a no-op that sets
 * no fields and calls no methods on the instance.
 */
package net.evvotec.sip.ui.mvp.presenters.contactsearch;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ContactsSearchFragmentPresenter_MembersInjector implements MembersInjector<ContactsSearchFragmentPresenter> {
  @Override
  public void injectMembers(ContactsSearchFragmentPresenter instance) {
  }
}
