// Stand-in for the argon2kt library (Argon2 in a native library that doesn't load on the host JVM): the members that
// RtcPeerFactory calls, hashing with BouncyCastle's Argon2.
package com.lambdapioneer.argon2kt

import java.nio.ByteBuffer
import org.bouncycastle.crypto.generators.Argon2BytesGenerator
import org.bouncycastle.crypto.params.Argon2Parameters

enum class Argon2Mode(internal val type: Int) { ARGON2_ID(Argon2Parameters.ARGON2_id) }

enum class Argon2Version(internal val version: Int) { V13(Argon2Parameters.ARGON2_VERSION_13) }

/** The raw hash, in a direct buffer. */
class Argon2KtResult(val rawHash: ByteBuffer)

class Argon2Kt {
    /** Hashes the bytes that [password] and [salt] hold from their positions on, leaving both buffers as they are. */
    fun hash(
        mode: Argon2Mode,
        password: ByteBuffer,
        salt: ByteBuffer,
        tCostInIterations: Int,
        mCostInKibibyte: Int,
        parallelism: Int,
        hashLengthInBytes: Int,
        version: Argon2Version
    ): Argon2KtResult {
        val parameters = Argon2Parameters.Builder(mode.type).withVersion(version.version).withIterations(tCostInIterations)
            .withMemoryAsKB(mCostInKibibyte).withParallelism(parallelism).withSalt(salt.bytes()).build()
        val hash = ByteArray(hashLengthInBytes)
        Argon2BytesGenerator().apply { init(parameters) }.generateBytes(password.bytes(), hash)
        return Argon2KtResult(ByteBuffer.allocateDirect(hashLengthInBytes).put(hash).also { it.flip() })
    }

    private fun ByteBuffer.bytes() = ByteArray(remaining()).also { duplicate().get(it) }
}
