/*
 * Dagger factory for LoggerProvider: create wraps a Context provider, and get() or newInstance
 * build the object from it. Nothing here caches the result, so each call builds a fresh
 * LoggerProvider.
 */
package net.evvotec.sip.utils.log;

import android.content.Context;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LoggerProvider_Factory implements Factory<LoggerProvider> {
  private final Provider<Context> contextProvider;

  public LoggerProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LoggerProvider get() {
    // The Context is read from its provider at each get(), not once at construction.
    return newInstance(contextProvider.get());
  }

  public static LoggerProvider_Factory create(Provider<Context> contextProvider) {
    return new LoggerProvider_Factory(contextProvider);
  }

  public static LoggerProvider newInstance(Context context) {
    return new LoggerProvider(context);
  }
}
