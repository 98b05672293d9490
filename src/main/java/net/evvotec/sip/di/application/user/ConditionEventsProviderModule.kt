/*
 * Dagger module class whose body holds only an empty companion object.
 */
package net.evvotec.sip.di.application.user

import androidx.compose.runtime.internal.StabilityInferred
import dagger.Module

@Module
@StabilityInferred(parameters = 0)
class ConditionEventsProviderModule {

    companion object
}
