/*
 * Carries the Context from which the join component's context provider is built.
 */
package net.evvotec.anymeeting.join.di.application

import android.content.Context
import dagger.Module

@Module
class ContextModule(@JvmField val context: Context)
