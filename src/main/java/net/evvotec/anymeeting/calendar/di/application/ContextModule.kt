package net.evvotec.anymeeting.calendar.di.application

import android.content.Context
import dagger.Module

/**
 * Gives the calendar graph the application context.
 */
@Module
class ContextModule(val context: Context)
