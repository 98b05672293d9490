/*
 * Small top-level helpers that each fold a fixed sequence of steps into one call: string builders
 * that join their arguments, hash-combining arithmetic, and Compose helpers that forward to
 * composer, Intrinsics and layout calls in a set order. They keep no state, and each result
 * depends only on the arguments and the objects they act on.
 */
@file:JvmName("a_2")

package androidx.compose.animation

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntOffsetKt
import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory

/**
 * Appends in argument order, e.g. "a", "b", "c", "d", "e" gives "abcde".
 */
fun o(first: String, second: String, third: String, fourth: String, fifth: String): String =
    StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()

/**
 * The class is appended through its string form, which is "class " followed by the qualified name.
 */
fun m(prefix: String, clazz: Class<*>): String = StringBuilder(prefix).append(clazz).toString()

fun n(first: String, second: String): String = first + second

fun l(prefix: String, fragment: Fragment, suffix: String): String =
    StringBuilder(prefix).append(fragment).append(suffix).toString()

/**
 * The converted number is discarded; segment and name go to Intrinsics.f before composer.v runs
 * with changed, and C repeats this with a Modifier.
 */
fun B(number: Number, segment: Transition.Segment<*>?, name: String, composer: Composer, changed: Int) {
    number.toInt()
    Intrinsics.f(segment, name)
    composer.v(changed)
}

fun C(number: Number, modifier: Modifier?, name: String, composer: Composer, changed: Int) {
    number.toInt()
    Intrinsics.f(modifier, name)
    composer.v(changed)
}

/**
 * Builds the property reference from the four descriptor values.
 */
fun t(
    clazz: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    factory: ReflectionFactory
): MutablePropertyReference1Impl {
    val result = MutablePropertyReference1Impl(clazz, name, signature, flags)
    return result
}

fun A(composer: ComposerImpl, first: Boolean, second: Boolean, third: Boolean, fourth: Boolean) {
    composer.W(first)
    composer.W(second)
    composer.W(third)
    composer.W(fourth)
}

/**
 * Calls p with the key before k; v does the same on a ComposerImpl but starts with O0.
 */
fun u(key: Int, composer: Composer, marker: Int, block: Function2<Any?, Any?, Unit>) {
    composer.p(key)
    composer.k(marker, block)
}

/**
 * Invokes the block with the updater, composer and dirty flags, then passes end to v; x is the
 * ComposerImpl variant.
 */
fun w(dirty: Int, block: ComposableLambdaImpl, composer: SkippableUpdater<*>, update: Composer, end: Int) {
    block.invoke(composer, update, dirty)
    update.v(end)
}

/**
 * Returns the builder, not a string, so callers can keep appending, e.g. "w=", 5, "px" holds
 * "w=5px".
 */
fun s(base: String, value: Long, suffix: String): StringBuilder =
    StringBuilder(base).append(value).append(suffix)

fun v(key: Int, composer: ComposerImpl, marker: Int, block: Function2<Any?, Any?, Unit>) {
    composer.O0(key)
    composer.k(marker, block)
}

fun x(dirty: Int, block: ComposableLambdaImpl, composer: SkippableUpdater<*>, update: ComposerImpl, end: Int) {
    block.invoke(composer, update, dirty)
    update.v(end)
}

/**
 * The three named values go to Intrinsics.f first, and only then is the block invoked with arg1
 * and arg2 and its result returned.
 */
fun k(
    block: Function2<Any?, Any?, Any?>,
    blockName: String,
    first: Any?,
    firstName: String,
    second: Any?,
    secondName: String,
    arg1: Any?,
    arg2: Any?
): Any? {
    Intrinsics.f(block, blockName)
    Intrinsics.f(first, firstName)
    Intrinsics.f(second, secondName)
    return block.invoke(arg1, arg2)
}

fun y(changed: Int, block: Function2<Any?, Any?, Any?>, composer: ComposerImpl, first: Boolean, second: Boolean, third: Boolean) {
    block.invoke(composer, changed)
    composer.W(first)
    composer.W(second)
    composer.W(third)
}

/**
 * The Long keeps its bits as the packed color value passed to SnapshotStateKt.h, and composer.J
 * runs after the state is obtained.
 */
fun i(value: Long, composer: Composer): MutableState<Color> {
    val state = SnapshotStateKt.h(Color(value.toULong()), composer)
    composer.J()
    return state
}

/**
 * E.g. 3, 31, 4, 5 gives 102; Long overflow wraps without error.
 */
fun h(value: Long, multiplier: Long, first: Long, second: Long): Long = value * multiplier + first + second

/**
 * BoxKt.c is called between two composer.v calls, with flags before and end after.
 */
fun j(composer: ComposerImpl, flags: Int, alignment: BiasAlignment, propagate: Boolean, update: ComposerImpl, end: Int): MeasurePolicy {
    composer.v(flags)
    val result = BoxKt.c(alignment, propagate, update)
    composer.v(end)
    return result
}

/**
 * Writes into the caller's builder, so the returned text includes anything already in it.
 */
fun p(builder: StringBuilder, text: String, suffix: Char): String {
    builder.append(text)
    builder.append(suffix)
    return builder.toString()
}

/**
 * One hash-combining step, (hash + addend) * multiplier, with Int overflow wrapping; b, c, d and f
 * repeat it for other types. A Float hashes by its bit pattern.
 */
fun a(value: Float, addend: Int, multiplier: Int): Int = (value.hashCode() + addend) * multiplier

/**
 * Uses only the list size, not its contents, e.g. 3 items, 31 and 7 give 100.
 */
fun D(items: List<Any>, start: Int, end: Int): Int = items.size * start + end

/**
 * An Int hashes to itself, so 7, 10, 31 gives 527.
 */
fun b(value: Int, addend: Int, multiplier: Int): Int = (value.hashCode() + addend) * multiplier
fun d(style: TextStyle, addend: Int, multiplier: Int): Int = (style.hashCode() + addend) * multiplier
/**
 * A Long hashes by folding its high 32 bits into the low ones.
 */
fun c(value: Long, addend: Int, multiplier: Int): Int = (value.hashCode() + addend) * multiplier

/**
 * Unlike D, the list's content-based hash is used, then start is added and the sum multiplied by
 * end.
 */
fun e(items: List<Any>, start: Int, end: Int): Int = (items.hashCode() + start) * end

fun z(
    applier: Applier<*>?,
    applierName: String,
    writer: SlotWriter?,
    writerName: String,
    manager: RememberManager?,
    managerName: String
) {
    Intrinsics.f(applier, applierName)
    Intrinsics.f(writer, writerName)
    Intrinsics.f(manager, managerName)
}

/**
 * The offset is unpacked with IntOffset.c and delta is added; the sum goes to IntOffsetKt.a as its
 * second argument, after other.
 */
fun g(offset: Long, delta: Int, other: Int): Long =
    IntOffsetKt.a(other, IntOffset.c(offset) + delta)

fun q(builder: StringBuilder, first: String, second: String, third: String): String {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    return builder.toString()
}

/**
 * Boolean hashes are 1231 for true and 1237 for false, so true, 0, 31 gives 38161.
 */
fun f(value: Boolean, addend: Int, multiplier: Int): Int = (value.hashCode() + addend) * multiplier

/**
 * Like p, this writes into the caller's builder.
 */
fun r(builder: StringBuilder, value: Boolean, suffix: Char): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}
