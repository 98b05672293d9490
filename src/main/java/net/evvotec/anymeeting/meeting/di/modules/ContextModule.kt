package net.evvotec.anymeeting.meeting.di.modules

import android.content.Context
import dagger.Module

/**
 * Gives the meeting graph the application context.
 */
@Module
class ContextModule(@JvmField val context: Context)
