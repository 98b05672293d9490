/*
 * Data classes here compare by value, so two ops with equal formats are equal.
 */
package net.evvotec.delta.domain

import java.io.Serializable

/** A format of a delta op. A list carries its indent (nesting level). */
sealed class DeltaOpAttribute : Serializable {
    data class Bold(val value: Boolean) : DeltaOpAttribute()

    data class Italic(val value: Boolean) : DeltaOpAttribute()

    data class Underline(val value: Boolean) : DeltaOpAttribute()

    data class Link(val value: String) : DeltaOpAttribute()

    data class Indent(val value: Int) : DeltaOpAttribute()

    data class Mention(val value: String) : DeltaOpAttribute()

    /**
     * Each list kind defines its own equals: the two kinds never compare equal, even at the same
     * indent. Their hash codes also differ: BulletList(2) hashes to 2 and OrderedList(2) to 33.
     */
    sealed class List(val indent: Int) : DeltaOpAttribute() {
        class BulletList(indent: Int) : List(indent) {
            override fun equals(other: Any?): Boolean = other is BulletList && indent == other.indent

            override fun hashCode(): Int = indent
        }

        class OrderedList(indent: Int) : List(indent) {
            override fun equals(other: Any?): Boolean = other is OrderedList && indent == other.indent

            override fun hashCode(): Int = 31 + indent
        }
    }
}
