package net.evvotec.sip.ui.mvp.presenters.main;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for MainActivityPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MainActivityPresenter_MembersInjector implements MembersInjector<MainActivityPresenter> {
  private final Provider<net.evvotec.sip.domain.usecase.CreateSmsJidUseCase> createSmsJidUseCaseProvider;
  private final Provider<net.evvotec.anymeeting.common.ui.MeetingIntentParser> meetingIntentParserProvider;

  private MainActivityPresenter_MembersInjector(Provider<net.evvotec.sip.domain.usecase.CreateSmsJidUseCase> createSmsJidUseCaseProvider, Provider<net.evvotec.anymeeting.common.ui.MeetingIntentParser> meetingIntentParserProvider) {
    this.createSmsJidUseCaseProvider = createSmsJidUseCaseProvider;
    this.meetingIntentParserProvider = meetingIntentParserProvider;
  }

  public static MembersInjector<MainActivityPresenter> create(Provider<net.evvotec.sip.domain.usecase.CreateSmsJidUseCase> createSmsJidUseCaseProvider, Provider<net.evvotec.anymeeting.common.ui.MeetingIntentParser> meetingIntentParserProvider) {
    return new MainActivityPresenter_MembersInjector(createSmsJidUseCaseProvider, meetingIntentParserProvider);
  }

  @Override
  public void injectMembers(MainActivityPresenter instance) {
    instance.createSmsJidUseCase = createSmsJidUseCaseProvider.get();
    instance.meetingIntentParser = meetingIntentParserProvider.get();
  }
}
