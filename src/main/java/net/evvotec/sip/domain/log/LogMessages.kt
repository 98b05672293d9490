package net.evvotec.sip.domain.log
