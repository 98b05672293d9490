/*
 * Declares an empty abstract Dagger module that holds no bindings.
 */
package net.evvotec.sip.di.application.user.main

import androidx.compose.runtime.internal.StabilityInferred
import dagger.Module

@Module
@StabilityInferred(parameters = 0)
abstract class MainModuleBinds
