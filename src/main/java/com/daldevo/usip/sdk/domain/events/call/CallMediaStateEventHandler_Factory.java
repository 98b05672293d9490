/*
 * Builds CallMediaStateEventHandler instances for Dagger from four providers: an endpoint manager,
 * a media repository, a call conference repository and a logger. The factory stores the providers
 * and resolves them only in get(), producing a new handler on each call.
 */
package com.daldevo.usip.sdk.domain.events.call;

import com.daldevo.usip.sdk.data.datasource.repository.CallConferenceRepository;
import com.daldevo.usip.sdk.data.datasource.repository.MediaRepository;
import com.daldevo.usip.sdk.domain.manager.EndpointManager;
import com.daldevo.usip.sdk.utils.log.SipLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallMediaStateEventHandler_Factory implements Factory<CallMediaStateEventHandler> {
  public final Provider<EndpointManager> managerProvider;

  public final Provider<MediaRepository> repositoryProvider;

  public final Provider<CallConferenceRepository> conferenceRepositoryProvider;

  public final Provider<SipLogger> loggerProvider;

  /**
   * Each provider is kept as given, and no value is fetched here, so this constructor can run
   * before the dependencies themselves are created.
   */
  public CallMediaStateEventHandler_Factory(dagger.internal.Provider<EndpointManager> managerProvider,
      dagger.internal.Provider<MediaRepository> repositoryProvider,
      dagger.internal.Provider<CallConferenceRepository> conferenceRepositoryProvider,
      dagger.internal.Provider<SipLogger> loggerProvider) {
    this.managerProvider = managerProvider;
    this.repositoryProvider = repositoryProvider;
    this.conferenceRepositoryProvider = conferenceRepositoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public final CallMediaStateEventHandler get() {
    // Java evaluates the four get() calls left to right, the manager first and the logger last; if
    // any provider throws, no handler is created.
    return new CallMediaStateEventHandler(managerProvider.get(), repositoryProvider.get(), conferenceRepositoryProvider.get(), loggerProvider.get());
  }
}
