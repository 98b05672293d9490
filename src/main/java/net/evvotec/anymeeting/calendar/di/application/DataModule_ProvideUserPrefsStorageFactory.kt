/*
 * Dagger factory that builds the user preference storage from the graph's Context and Gson.
 */
package net.evvotec.anymeeting.calendar.di.application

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
class DataModule_ProvideUserPrefsStorageFactory(
    contextProvider: dagger.internal.Provider<Context>,
    gsonProvider: Provider<Gson>
) : Factory<PrefsStorage> {
    val contextProvider: Provider<Context> = contextProvider

    val gsonProvider: Provider<Gson> = gsonProvider

    override fun get(): PrefsStorage {
        val context = contextProvider.get()
        val gson = gsonProvider.get()
        // Builds a new PrefsStorage on each call with the same fixed name; any reuse across calls
        // depends on the component's scoping, not on this factory.
        return PrefsStorage(context, gson, "PREF_USER")
    }
}
