/*
 * Declares a Dagger module class with no provider methods of its own.
 */
package net.evvotec.sip.di.application.user.main

import androidx.compose.runtime.internal.StabilityInferred
import dagger.Module

@Module
@StabilityInferred(parameters = 0)
class MainNavigationModule
