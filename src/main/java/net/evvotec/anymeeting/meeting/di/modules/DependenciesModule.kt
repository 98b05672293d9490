package net.evvotec.anymeeting.meeting.di.modules

import dagger.Module
import net.evvotec.anymeeting.meeting.api.MeetingDependencies

/**
 * Gives the meeting graph what the host app hands over.
 */
@Module
class DependenciesModule(@JvmField val meetingDependencies: MeetingDependencies)
