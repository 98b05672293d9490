/*
 * Dagger factory for DefaultSipEventListenerSafeHolder that gives each new holder a SipLogger from
 * the injected logger provider.
 */
package com.daldevo.usip.sdk.domain.events;

import com.daldevo.usip.sdk.utils.log.SipLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultSipEventListenerSafeHolder_Factory implements Factory<DefaultSipEventListenerSafeHolder> {
  public final Provider<SipLogger> loggerProvider;

  public DefaultSipEventListenerSafeHolder_Factory(dagger.internal.Provider<SipLogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public final DefaultSipEventListenerSafeHolder get() {
    // Every call returns a distinct holder object; nothing here caches one, so any sharing has to
    // come from how this factory is bound.
    return new DefaultSipEventListenerSafeHolder(loggerProvider.get());
  }
}
