/*
 * Empty abstract Dagger module; it contributes no bindings of its own.
 */
package net.evvotec.sip.di.application.user.meeting

import androidx.compose.runtime.internal.StabilityInferred
import dagger.Module

@Module
@StabilityInferred(parameters = 1)
public abstract class MeetingModule {}
