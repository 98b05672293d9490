/*
 * Declares an encryption manager contract with streams of nullable status, nullable key text,
 * key-id state and three boolean flags, plus suspending calls to unlock, change the passphrase and
 * refresh keys.
 */
package net.evvotec.anymeeting.janus.features.settings

import kotlinx.coroutines.flow.Flow
import net.evvotec.anymeeting.janus.data.model.settings.E2eeState
import net.evvotec.anymeeting.janus.features.IManager

interface IE2eeManager : IManager {
    fun observeE2eeStatus(): Flow<Int?>
    fun observeE2eeKeys(): Flow<String?>
    fun observeE2eeKeyIds(): Flow<E2eeState>
    fun observeE2eeEnabled(): Flow<Boolean>
    fun observeE2eeErrors(): Flow<Boolean>
    fun observeE2eeSession(): Flow<Boolean>
    suspend fun unlockE2ee(passphrase: String)
    suspend fun changePassphrase(newPassphrase: String, oldPassphrase: String)
    suspend fun refreshE2eeKeys()
}
