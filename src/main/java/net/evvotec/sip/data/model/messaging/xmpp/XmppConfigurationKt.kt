package net.evvotec.sip.data.model.messaging.xmpp
