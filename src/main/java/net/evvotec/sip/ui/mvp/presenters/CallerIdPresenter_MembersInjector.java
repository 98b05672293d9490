package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for CallerIdPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CallerIdPresenter_MembersInjector implements MembersInjector<CallerIdPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.settings.ICallerIdInteractor> callerIdInteractorProvider;

  private CallerIdPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.settings.ICallerIdInteractor> callerIdInteractorProvider) {
    this.callerIdInteractorProvider = callerIdInteractorProvider;
  }

  public static MembersInjector<CallerIdPresenter> create(Provider<net.evvotec.sip.domain.interactors.settings.ICallerIdInteractor> callerIdInteractorProvider) {
    return new CallerIdPresenter_MembersInjector(callerIdInteractorProvider);
  }

  @Override
  public void injectMembers(CallerIdPresenter instance) {
    instance.callerIdInteractor = callerIdInteractorProvider.get();
  }
}
