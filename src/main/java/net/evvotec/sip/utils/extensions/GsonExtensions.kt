package net.evvotec.sip.utils.extensions
