package net.evvotec.delta.presentation.spans

/** A span (what) found in a text, with where it lies, its text and flags. */
class Span(
    @JvmField val what: Any,
    @JvmField val text: CharSequence?,
    @JvmField val start: Int,
    @JvmField val end: Int,
    @JvmField val flags: Int,
) {
    constructor(what: Any, start: Int, end: Int) : this(what, null, start, end, 0)
}
