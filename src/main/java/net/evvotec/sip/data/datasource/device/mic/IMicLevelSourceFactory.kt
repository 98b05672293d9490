/*
 * Creates microphone level sources that report each level through a callback.
 */
package net.evvotec.sip.data.datasource.device.mic

interface IMicLevelSourceFactory {

    fun createMicLevelSource(levelCallback : (micLevel: Int) -> Unit): MicLevelSource
}
