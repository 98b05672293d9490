/*
 * Supplies ISpeedTest through SpeedTest's no-argument constructor, so it needs no context, socket
 * or dispatcher from the graph.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.anymeeting.janus.data.datasource.android.network.SpeedTest
import net.evvotec.anymeeting.janus.data.datasource.network.ISpeedTest

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class MeetingModule_ProvideSpeedTestFactory(
  private val module: MeetingModule,
) : Factory<ISpeedTest> {
  override fun get(): ISpeedTest {
    return SpeedTest()
  }
}
