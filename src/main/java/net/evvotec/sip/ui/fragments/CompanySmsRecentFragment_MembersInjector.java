package net.evvotec.sip.ui.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for CompanySmsRecentFragment: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CompanySmsRecentFragment_MembersInjector implements MembersInjector<CompanySmsRecentFragment> {
  private final Provider<net.evvotec.sip.ui.navigation.messaging.MessagingSmartRouter> routerProvider;
  private final Provider<net.evvotec.sip.ui.mvp.presenters.messaging.MessagingNavigationHistory> navigationHistoryProvider;

  private CompanySmsRecentFragment_MembersInjector(Provider<net.evvotec.sip.ui.navigation.messaging.MessagingSmartRouter> routerProvider, Provider<net.evvotec.sip.ui.mvp.presenters.messaging.MessagingNavigationHistory> navigationHistoryProvider) {
    this.routerProvider = routerProvider;
    this.navigationHistoryProvider = navigationHistoryProvider;
  }

  public static MembersInjector<CompanySmsRecentFragment> create(Provider<net.evvotec.sip.ui.navigation.messaging.MessagingSmartRouter> routerProvider, Provider<net.evvotec.sip.ui.mvp.presenters.messaging.MessagingNavigationHistory> navigationHistoryProvider) {
    return new CompanySmsRecentFragment_MembersInjector(routerProvider, navigationHistoryProvider);
  }

  @Override
  public void injectMembers(CompanySmsRecentFragment instance) {
    instance.router = routerProvider.get();
    instance.navigationHistory = navigationHistoryProvider.get();
  }
}
