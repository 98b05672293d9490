/*
 * Declares an abstract Dagger module with an empty body.
 */
package net.evvotec.sip.di.application.user

import androidx.compose.runtime.internal.StabilityInferred
import dagger.Module

@Module
@StabilityInferred(parameters = 0)
abstract class BaseActivityModule
