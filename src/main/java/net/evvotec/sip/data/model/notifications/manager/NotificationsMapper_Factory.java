/*
 * A Dagger factory for NotificationsMapper that keeps a provider for each of the mapper's five
 * constructor arguments. On each get(), it pulls one value from every provider and passes them to
 * the constructor in the constructor's own order.
 */
package net.evvotec.sip.data.model.notifications.manager;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.model.call.CallForwardingMapper;
import net.evvotec.sip.domain.repository.configuration.ICountryCodeRepository;
import net.evvotec.sip.ui.mvp.model.chat.mapper.UiChatContactsMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NotificationsMapper_Factory implements Factory<NotificationsMapper> {
  public final Provider<Context> contextProvider;
  public final Provider<NotificationsDataMapper> dataMapperProvider;
  public final Provider<UiChatContactsMapper> contactsMapperProvider;
  public final Provider<ICountryCodeRepository> countryCodeRepositoryProvider;
  public final Provider<CallForwardingMapper> callForwardingMapperProvider;

  /**
   * The providers are only stored here and nothing is read from them yet, so building the factory
   * creates no context, mapper or repository.
   */
  public NotificationsMapper_Factory(
      Provider<Context> contextProvider,
      Provider<NotificationsDataMapper> dataMapperProvider,
      Provider<UiChatContactsMapper> contactsMapperProvider,
      Provider<ICountryCodeRepository> countryCodeRepositoryProvider,
      Provider<CallForwardingMapper> callForwardingMapperProvider) {
    this.contextProvider = contextProvider;
    this.dataMapperProvider = dataMapperProvider;
    this.contactsMapperProvider = contactsMapperProvider;
    this.countryCodeRepositoryProvider = countryCodeRepositoryProvider;
    this.callForwardingMapperProvider = callForwardingMapperProvider;
  }

  @Override
  public NotificationsMapper get() {
    // Every call builds a new NotificationsMapper from the current provider values. This is the
    // full construction, unlike the context-only one the call services use for their fallback
    // notification.
    return new NotificationsMapper(contextProvider.get(), dataMapperProvider.get(), contactsMapperProvider.get(),
        countryCodeRepositoryProvider.get(), callForwardingMapperProvider.get());
  }
}
