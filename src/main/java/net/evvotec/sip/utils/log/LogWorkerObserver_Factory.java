/*
 * Dagger factory that builds a LogWorkerObserver from providers of the logger interactor and the
 * logger config interactor. The providers are kept, not resolved, when the factory is made. Each
 * get() asks both for their current instances and builds a new observer.
 */
package net.evvotec.sip.utils.log;

import net.evvotec.sip.domain.interactors.logger.ILoggerConfigInteractor;
import net.evvotec.sip.domain.interactors.logger.ILoggerInteractor;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LogWorkerObserver_Factory implements Factory<LogWorkerObserver> {
  private final Provider<ILoggerInteractor> loggerInteractorProvider;

  private final Provider<ILoggerConfigInteractor> configInteractorProvider;

  public LogWorkerObserver_Factory(Provider<ILoggerInteractor> loggerInteractorProvider, Provider<ILoggerConfigInteractor> configInteractorProvider) {
    this.loggerInteractorProvider = loggerInteractorProvider;
    this.configInteractorProvider = configInteractorProvider;
  }

  @Override
  public LogWorkerObserver get() {
    // The logger interactor is asked first, then the config interactor, in the constructor's
    // parameter order.
    return newInstance(loggerInteractorProvider.get(), configInteractorProvider.get());
  }

  public static LogWorkerObserver_Factory create(Provider<ILoggerInteractor> loggerInteractorProvider, Provider<ILoggerConfigInteractor> configInteractorProvider) {
    return new LogWorkerObserver_Factory(loggerInteractorProvider, configInteractorProvider);
  }

  /**
   * For callers that already hold both interactors.
   */
  public static LogWorkerObserver newInstance(ILoggerInteractor loggerInteractor, ILoggerConfigInteractor configInteractor) {
    return new LogWorkerObserver(loggerInteractor, configInteractor);
  }
}
