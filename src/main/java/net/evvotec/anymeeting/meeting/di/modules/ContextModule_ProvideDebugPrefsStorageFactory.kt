/*
 * Builds the debug PrefsStorage from an injected Context and Gson under the name "PREF_DEBUG". It
 * matches the app and user factories apart from that literal.
 */
package net.evvotec.anymeeting.meeting.di.modules

import android.content.Context

import com.google.gson.Gson

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import javax.inject.Provider

import net.evvotec.anymeeting.common.data.cache.PrefsStorage

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class ContextModule_ProvideDebugPrefsStorageFactory(
  private val module: ContextModule,
  private val contextProvider: Provider<Context>,
  private val gsonProvider: Provider<Gson>
) : Factory<PrefsStorage> {
  /**
   * Nothing is kept between calls, so each get resolves the providers and constructs a fresh
   * storage object.
   */
  override fun get(): PrefsStorage {
    val context = contextProvider.get()
    val gson = gsonProvider.get()
    return PrefsStorage(context, gson, "PREF_DEBUG")
  }
}
