/*
 * Declares an empty concrete Dagger module that the MobileContacts factories hold as their module
 * field.
 */
package net.evvotec.sip.di.application.user

import androidx.compose.runtime.internal.StabilityInferred
import dagger.Module

@Module
@StabilityInferred(parameters = 0)
class MobileContactsModule
