/*
 * Each get() constructs a SocketMapper with no arguments, and this factory keeps no reference to
 * it.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class JanusModule_ProvideSocketMapperFactory(private val module: JanusModule) : Factory<SocketMapper> {
  override fun get(): SocketMapper = SocketMapper()
}
