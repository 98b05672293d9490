@file:JvmName("UpdateMessageEventExtensions")

package net.evvotec.sip.domain.extensions
