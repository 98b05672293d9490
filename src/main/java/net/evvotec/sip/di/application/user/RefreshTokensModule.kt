/*
 * Declares an empty abstract Dagger module with no bindings of its own.
 */
package net.evvotec.sip.di.application.user

import androidx.compose.runtime.internal.StabilityInferred
import dagger.Module

@Module
@StabilityInferred(parameters = 0)
abstract class RefreshTokensModule
