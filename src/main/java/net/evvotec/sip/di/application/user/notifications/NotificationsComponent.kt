package net.evvotec.sip.di.application.user.notifications

import dagger.Subcomponent

/**
 * Child of the user component for notifications; it installs NotificationsBindsModule.
 */
@Subcomponent(modules = [NotificationsBindsModule::class])
interface NotificationsComponent
