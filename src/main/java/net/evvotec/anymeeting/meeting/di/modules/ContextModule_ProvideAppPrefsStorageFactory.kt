/*
 * Builds a PrefsStorage for the dependency graph from an injected Context and Gson, passing the
 * fixed name "PREF_MEETING". The two sibling factories in this package differ only in the name
 * they pass.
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
class ContextModule_ProvideAppPrefsStorageFactory(
  private val module: ContextModule,
  private val contextProvider: Provider<Context>,
  private val gsonProvider: dagger.internal.Provider<Gson>
) : Factory<PrefsStorage> {
  /**
   * This class caches nothing, so every call resolves both providers again and returns a new
   * PrefsStorage.
   */
  override fun get(): PrefsStorage {
    val context = contextProvider.get()
    val gson = gsonProvider.get()
    return PrefsStorage(context, gson, "PREF_MEETING")
  }
}
