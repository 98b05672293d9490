/*
 * Empty abstract Dagger module that declares no bindings or providers.
 */
package net.evvotec.sip.di.application.user.profile

import androidx.compose.runtime.internal.StabilityInferred
import dagger.Module

@Module
@StabilityInferred(parameters = 1)
public abstract class ProfileBindsModule {}
