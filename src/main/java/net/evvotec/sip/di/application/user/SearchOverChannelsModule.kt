/*
 * Declares an empty Dagger module with no bindings, so including it adds nothing to a component.
 */
package net.evvotec.sip.di.application.user

import androidx.compose.runtime.internal.StabilityInferred
import dagger.Module

@StabilityInferred(parameters = 0)
@Module
public class SearchOverChannelsModule
