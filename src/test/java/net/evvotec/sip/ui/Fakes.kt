package net.evvotec.sip.ui

import java.lang.reflect.Proxy

/**
 * A test stand-in for interface [T]: each call is written to [calls] as "name arg ..." and
 * answered by [answer]; a null answer gives the return type's zero (a stream that never emits).
 */
inline fun <reified T> fake(
    calls: MutableList<String> = mutableListOf(),
    crossinline answer: (String, List<Any?>) -> Any? = { _, _ -> null }
): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, m, args ->
    val list = args?.toList().orEmpty()
    when (m.name) {
        "hashCode" -> System.identityHashCode(proxy)
        "equals" -> proxy === list[0]
        "toString" -> T::class.java.simpleName
        else -> {
            calls += (listOf(m.name) + list).joinToString(" ")
            answer(m.name, list) ?: when (m.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                java.lang.Float.TYPE -> 0f
                io.reactivex.Observable::class.java -> io.reactivex.Observable.never<Any>()
                rx.Observable::class.java -> rx.Observable.never<Any>()
                else -> null
            }
        }
    }
} as T
