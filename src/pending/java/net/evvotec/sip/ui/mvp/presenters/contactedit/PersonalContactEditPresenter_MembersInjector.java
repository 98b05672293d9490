/*
 * Members injector for PersonalContactEditPresenter with an empty injectMembers. The presenter
 * passed in, null or not, is left unchanged.
 */
package net.evvotec.sip.ui.mvp.presenters.contactedit;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class PersonalContactEditPresenter_MembersInjector implements MembersInjector<PersonalContactEditPresenter> {
  @Override
  public void injectMembers(PersonalContactEditPresenter instance) {
  }
}
