/*
 * Lets a caller stop a running microphone level source.
 */
package net.evvotec.sip.data.datasource.device.mic

interface IMicLevelSource {

    fun stopListening()
}
