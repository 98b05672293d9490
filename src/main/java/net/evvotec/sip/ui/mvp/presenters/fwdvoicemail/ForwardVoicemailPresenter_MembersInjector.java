package net.evvotec.sip.ui.mvp.presenters.fwdvoicemail;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for ForwardVoicemailPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ForwardVoicemailPresenter_MembersInjector implements MembersInjector<ForwardVoicemailPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.fwdvoicemail.IForwardVoicemailInteractor> forwardVoicemailInteractorProvider;

  private ForwardVoicemailPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.fwdvoicemail.IForwardVoicemailInteractor> forwardVoicemailInteractorProvider) {
    this.forwardVoicemailInteractorProvider = forwardVoicemailInteractorProvider;
  }

  public static MembersInjector<ForwardVoicemailPresenter> create(Provider<net.evvotec.sip.domain.interactors.fwdvoicemail.IForwardVoicemailInteractor> forwardVoicemailInteractorProvider) {
    return new ForwardVoicemailPresenter_MembersInjector(forwardVoicemailInteractorProvider);
  }

  @Override
  public void injectMembers(ForwardVoicemailPresenter instance) {
    instance.forwardVoicemailInteractor = forwardVoicemailInteractorProvider.get();
  }
}
