/*
 * Module instance handed to each ProfileNavigationModule factory; their get() methods never call
 * it.
 */
package net.evvotec.sip.di.application.user.profile

import androidx.compose.runtime.internal.StabilityInferred
import dagger.Module

@Module
@StabilityInferred(parameters = 1)
class ProfileNavigationModule
