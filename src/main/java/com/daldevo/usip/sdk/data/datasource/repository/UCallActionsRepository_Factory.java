/*
 * Dagger factory for UCallActionsRepository, which combines the call storage transaction, a
 * timeout value, the media storage, a SIP URI validator, a DTMF tone event factory and a logger.
 * Every get() takes each dependency once from its provider, in that order, and returns a new
 * repository.
 */
package com.daldevo.usip.sdk.data.datasource.repository;

import com.daldevo.usip.sdk.data.datasource.storage.CallStorage;
import com.daldevo.usip.sdk.data.datasource.storage.MediaStorage;
import com.daldevo.usip.sdk.domain.dtmf.DtmfToneEventFactory;
import com.daldevo.usip.sdk.utils.log.SipLogger;
import com.daldevo.usip.sdk.utils.network.SipUriValidator;
import com.daldevo.usip.sdk.utils.transactions.Transaction;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UCallActionsRepository_Factory implements Factory<UCallActionsRepository> {
  public final Provider<Transaction<CallStorage>> callsStorageTransactionProvider;

  /**
   * The timeout arrives as a boxed Long from its own binding. This factory gives it no unit or
   * default and passes on whatever the provider returns.
   */
  public final Provider<Long> timeoutProvider;

  public final Provider<MediaStorage> mediaStorageProvider;

  public final Provider<SipUriValidator> sipUriValidatorProvider;

  public final Provider<DtmfToneEventFactory> dtmfToneEventFactoryProvider;

  public final Provider<SipLogger> loggerProvider;

  public UCallActionsRepository_Factory(dagger.internal.Provider<Transaction<CallStorage>> callsStorageTransactionProvider,
      dagger.internal.Provider<Long> timeoutProvider,
      dagger.internal.Provider<MediaStorage> mediaStorageProvider,
      dagger.internal.Provider<SipUriValidator> sipUriValidatorProvider,
      dagger.internal.Provider<DtmfToneEventFactory> dtmfToneEventFactoryProvider,
      dagger.internal.Provider<SipLogger> loggerProvider) {
    this.callsStorageTransactionProvider = callsStorageTransactionProvider;
    this.timeoutProvider = timeoutProvider;
    this.mediaStorageProvider = mediaStorageProvider;
    this.sipUriValidatorProvider = sipUriValidatorProvider;
    this.dtmfToneEventFactoryProvider = dtmfToneEventFactoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public UCallActionsRepository get() {
    // Arguments are evaluated left to right, so the storage transaction provider is asked first
    // and the logger last. A provider that throws stops creation at that point.
    return new UCallActionsRepository(callsStorageTransactionProvider.get(), timeoutProvider.get(), mediaStorageProvider.get(), sipUriValidatorProvider.get(), dtmfToneEventFactoryProvider.get(), loggerProvider.get());
  }
}
