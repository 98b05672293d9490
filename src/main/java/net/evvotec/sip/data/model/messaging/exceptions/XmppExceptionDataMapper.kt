/*
 * Holds no members, only an empty companion object that can receive companion extension functions.
 */
package net.evvotec.sip.data.model.messaging.exceptions

class XmppExceptionDataMapper {
    companion object
}
