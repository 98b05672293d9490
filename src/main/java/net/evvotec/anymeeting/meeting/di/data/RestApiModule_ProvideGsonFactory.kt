/*
 * Builds a new Gson with default settings on each get, so no instance is shared between callers.
 */
package net.evvotec.anymeeting.meeting.di.data

import com.google.gson.Gson
import dagger.internal.DaggerGenerated
import dagger.internal.Factory

@DaggerGenerated
class RestApiModule_ProvideGsonFactory(val module: RestApiModule) : Factory<Gson> {
    override fun get(): Gson = Gson()
}
