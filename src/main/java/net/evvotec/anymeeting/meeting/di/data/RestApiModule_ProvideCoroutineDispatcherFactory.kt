/*
 * Returns the shared Dispatchers.IO pool itself with no parallelism limit. Unlike the socket
 * dispatcher built on limitedParallelism(1), coroutines dispatched here may run concurrently.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class RestApiModule_ProvideCoroutineDispatcherFactory(val module: RestApiModule) : Factory<CoroutineDispatcher> {
  /** The meeting REST calls run on the IO pool. */
  override fun get(): CoroutineDispatcher = Dispatchers.IO
}
