/*
 * Mutable holder for a channel's title, description and privacy flag, which starts blank and not
 * private.
 */
package net.evvotec.sip.domain.model.messaging

class ChannelProvisional {

    var title = ""
    var description = ""
    var isPrivate = false
}
