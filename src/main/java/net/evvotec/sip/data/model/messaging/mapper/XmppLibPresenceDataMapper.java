/*
 * Declares an empty mapper class with no fields or methods.
 */
package net.evvotec.sip.data.model.messaging.mapper;

public class XmppLibPresenceDataMapper {
}
