package net.evvotec.delta.domain

import java.io.Serializable

/** One operation of a rich-text delta: inserted text, a retained span or a deletion. */
sealed class DeltaOp : Serializable {
    data class Insert(val text: String, val attributes: List<DeltaOpAttribute> = emptyList()) : DeltaOp()

    data class Retain(val attributes: List<DeltaOpAttribute> = emptyList()) : DeltaOp()

    class Delete : DeltaOp() {
        override fun equals(other: Any?): Boolean = other is Delete

        override fun hashCode(): Int = javaClass.hashCode()
    }
}
