package net.evvotec.delta.domain

import java.io.Serializable

/** One operation of a rich-text delta: inserted text, a retained span or a deletion (length: characters spanned). */
sealed class DeltaOp : Serializable {
    data class Insert(val text: String, val attributes: List<DeltaOpAttribute> = emptyList()) : DeltaOp()

    data class Retain(val attributes: List<DeltaOpAttribute> = emptyList(), val length: Int = 0) : DeltaOp()

    class Delete(val length: Int = 0) : DeltaOp() {
        override fun equals(other: Any?): Boolean = other is Delete && length == other.length

        override fun hashCode(): Int = length
    }
}
