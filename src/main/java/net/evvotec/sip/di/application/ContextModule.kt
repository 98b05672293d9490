/*
 * Holds the Context supplied when the component is created and returns that same object for every
 * Context request.
 */
package net.evvotec.sip.di.application

import android.content.Context
import dagger.Module
import dagger.Provides

@Module
class ContextModule(
    @JvmField val context: Context
) {
    @Provides
    fun provideContext(): Context {
        return context
    }
}
