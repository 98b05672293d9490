package net.evvotec.sip.di.application.user

import androidx.compose.runtime.internal.StabilityInferred
import dagger.Module

/**
 * Dagger module; the factories beside it build its bindings.
 */
@Module
@StabilityInferred(parameters = 0)
class ImageLoaderModule
