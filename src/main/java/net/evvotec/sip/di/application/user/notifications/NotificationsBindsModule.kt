/*
 * Abstract Dagger module with no body, so it adds no bindings.
 */
package net.evvotec.sip.di.application.user.notifications

import androidx.compose.runtime.internal.StabilityInferred
import dagger.Module

@Module
@StabilityInferred(parameters = 1)
abstract class NotificationsBindsModule
