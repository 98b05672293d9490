/*
 * Supplies IVideoPreviewManager as a VideoPreviewManager built with no arguments. Unlike the other
 * meeting managers in this package, it is given no SocketConnection or RTC factory.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.anymeeting.janus.features.media.video.IVideoPreviewManager
import net.evvotec.anymeeting.janus.features.media.video.VideoPreviewManager

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class MeetingModule_ProvideVideoPreviewManagerFactory(
  private val module: MeetingModule,
) : Factory<IVideoPreviewManager> {
  override fun get(): IVideoPreviewManager {
    return VideoPreviewManager()
  }
}
