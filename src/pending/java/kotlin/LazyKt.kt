@file:kotlin.jvm.JvmName("LazyKt")
@file:kotlin.jvm.JvmMultifileClass

package kotlin

/**
 * Creates a new instance of the [Lazy] that uses the specified initialization function [initializer]
 * and the thread-safety [mode].
 */
public fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> {
    // Each mode maps to its own Lazy implementation, and no other mode exists.
    return when (mode) {
        LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyImpl(initializer)
        LazyThreadSafetyMode.PUBLICATION -> SafePublicationLazyImpl(initializer)
        LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
    }
}

/**
 * This always uses the synchronized implementation, the same as choosing SYNCHRONIZED in
 * lazy(mode, initializer).
 */
public fun <T> b(initializer: () -> T): Lazy<T> {
    return SynchronizedLazyImpl(initializer)
}
