/*
 * Declares two calls: clearing channels and reading a channel id string.
 */
package net.evvotec.sip.data.datasource.storages

interface INotificationChannelsStorage {
    fun clearChannels()
    fun getChannelId(): String
}
