/*
 * Declares an abstract Dagger module whose companion object is itself marked as a module.
 */
package net.evvotec.sip.di.application.user

import androidx.compose.runtime.internal.StabilityInferred
import dagger.Module

@Module
@StabilityInferred(parameters = 0)
abstract class RepositoryModule {

    @Module
    companion object
}
