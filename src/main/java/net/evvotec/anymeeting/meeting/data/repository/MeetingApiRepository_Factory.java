/*
 * Dagger factory for MeetingApiRepository. It stores providers for two REST API types, a data
 * mapper and a coroutine dispatcher, and calls each one once per get to build a new repository.
 */
package net.evvotec.anymeeting.meeting.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import net.evvotec.anymeeting.meeting.data.datasource.rest.FirebirdApi;
import net.evvotec.anymeeting.meeting.data.datasource.rest.FirebirdAuthenticatedApi;
import net.evvotec.anymeeting.meeting.data.model.firebird.mapper.FirebirdDataMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MeetingApiRepository_Factory implements Factory<MeetingApiRepository> {
  public final Provider<FirebirdApi> firebirdApiProvider;

  public final Provider<FirebirdAuthenticatedApi> firebirdAuthenticatedApiProvider;

  public final Provider<FirebirdDataMapper> firebirdDataMapperProvider;

  /**
   * Resolved only inside get, so the dispatcher is chosen at the moment the repository is built.
   */
  public final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  /**
   * The dispatcher parameter is typed as dagger.internal.Provider but is assigned to a
   * javax.inject.Provider field. This compiles because the Dagger type extends the javax one.
   */
  public MeetingApiRepository_Factory(Provider<FirebirdApi> firebirdApiProvider,
      Provider<FirebirdAuthenticatedApi> firebirdAuthenticatedApiProvider,
      Provider<FirebirdDataMapper> firebirdDataMapperProvider,
      dagger.internal.Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.firebirdApiProvider = firebirdApiProvider;
    this.firebirdAuthenticatedApiProvider = firebirdAuthenticatedApiProvider;
    this.firebirdDataMapperProvider = firebirdDataMapperProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public MeetingApiRepository get() {
    // Argument order follows the repository constructor: plain API, authenticated API, mapper,
    // dispatcher.
    return new MeetingApiRepository(firebirdApiProvider.get(), firebirdAuthenticatedApiProvider.get(), firebirdDataMapperProvider.get(), coroutineDispatcherProvider.get());
  }
}
