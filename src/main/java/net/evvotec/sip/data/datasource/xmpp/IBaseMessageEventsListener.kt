/*
 * Gives the message-history callback contract a base listener name and adds no members.
 */
package net.evvotec.sip.data.datasource.xmpp

interface IBaseMessageEventsListener : IMessageHistoryEventsListener
