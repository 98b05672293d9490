/*
 * Supplies EglBase from its static create() with no shared context passed. get() keeps no
 * reference, so each call returns whatever create() produces.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import am.webrtc.EglBase

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class MeetingModule_ProvideEglBaseFactory(
  private val module: MeetingModule,
) : Factory<EglBase> {
  override fun get(): EglBase {
    return EglBase.create()
  }
}
