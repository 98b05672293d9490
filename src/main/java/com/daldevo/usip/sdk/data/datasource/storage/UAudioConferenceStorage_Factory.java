/*
 * Dagger factory that builds a new UAudioConferenceStorage on each get(). It takes the SipLogger
 * from its provider at that moment, not when the factory is constructed, so the logger is resolved
 * once per build.
 */
package com.daldevo.usip.sdk.data.datasource.storage;

import com.daldevo.usip.sdk.utils.log.SipLogger;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UAudioConferenceStorage_Factory implements Factory<UAudioConferenceStorage> {
  public final Provider<SipLogger> loggerProvider;

  public UAudioConferenceStorage_Factory(dagger.internal.Provider<SipLogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public UAudioConferenceStorage get() {
    return new UAudioConferenceStorage(loggerProvider.get());
  }
}
