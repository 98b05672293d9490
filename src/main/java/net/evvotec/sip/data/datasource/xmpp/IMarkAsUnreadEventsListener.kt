/*
 * Callback that reports the user JIDs whose unread mark changed to the given unread value.
 */
package net.evvotec.sip.data.datasource.xmpp

interface IMarkAsUnreadEventsListener {
    fun onMarkedAsUnread(userJids: Collection<String>, unread: Boolean)
}
