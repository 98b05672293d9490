/*
 * Creates the WebRTC peer factory from three inputs: the Android context, the EGL rendering
 * context taken out of an injected EglBase, and the application name from EnvConfig.
 */
package net.evvotec.anymeeting.meeting.di.data

import am.webrtc.EglBase
import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.EnvConfig
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.RtcPeerFactory
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerFactory

@Suppress("unused")
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class MeetingModule_ProvideRtcPeerFactoryFactory(
  private val module: MeetingModule,
  private val contextProvider: Provider<Context>,
  private val eglBaseProvider: Provider<EglBase>
) : Factory<IRtcPeerFactory> {
  override fun get(): IRtcPeerFactory {
    val context = contextProvider.get()
    val eglBase = eglBaseProvider.get()
    // Only the EglBase's context is handed to RtcPeerFactory; this factory does not keep the
    // EglBase object itself.
    val eglBaseContext: EglBase.Context = eglBase.eglBaseContext
    // EnvConfig.appName is read each time get runs, not when the factory is created.
    return RtcPeerFactory(context, eglBaseContext, EnvConfig.appName)
  }
}
