/*
 * Sets up the app's notification channels in one call, with no result to report what was created.
 */
package net.evvotec.sip.domain.repository.notifications

interface INotificationChannelsRepository {
    fun createChannels()
}
