/*
 * Declares the singleton-scoped Dagger graph whose only entry point injects a
 * FragmentViewModelFactory.
 */
package net.evvotec.anymeeting.meeting.di

import javax.inject.Singleton
import net.evvotec.anymeeting.meeting.ui.util.FragmentViewModelFactory

@dagger.Component
@Singleton
interface MeetingComponent {

    fun inject(fragmentViewModelFactory: FragmentViewModelFactory)

}
