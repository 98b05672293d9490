package net.evvotec.sip.domain.model.messaging.exceptions
