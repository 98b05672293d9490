/*
 * Dagger injector for ForwardVoicemailPresenter. Its injectMembers override contains no statements
 * and changes nothing on the instance.
 */
package net.evvotec.sip.ui.mvp.presenters.fwdvoicemail;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ForwardVoicemailPresenter_MembersInjector implements MembersInjector<ForwardVoicemailPresenter> {
  @Override
  public void injectMembers(ForwardVoicemailPresenter instance) {
  }
}
