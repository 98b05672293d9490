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
class MeetingModule_ProvideSocketDispatcherFactory(
  private val module: MeetingModule,
) : Factory<CoroutineDispatcher> {
  /** One at a time: the sockets launch each event they receive, and the managers take them, in the order they came. */
  override fun get(): CoroutineDispatcher {
    return Dispatchers.IO.limitedParallelism(1)
  }
}
