/*
 * Supplies the Context held by ContextModule to the Dagger graph through get.
 */
package net.evvotec.anymeeting.calendar.di.application

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions

@DaggerGenerated
class ContextModule_ProvideContextFactory(val module: ContextModule) : Factory<Context> {
    /**
     * Returns the stored context; checkNotNullFromProvides throws if it is null.
     */
    override fun get(): Context = Preconditions.checkNotNullFromProvides(module.context)
}
