package net.evvotec.sip

import java.lang.reflect.Proxy

/** An interface whose calls are written to [calls] ("name arg ...") and answered by [answer]. */
inline fun <reified T> fake(calls: MutableList<String> = mutableListOf(), crossinline answer: (String, List<Any?>) -> Any? = { _, _ -> null }): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, m, args ->
        val list = args?.toList().orEmpty()
        when (m.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === list[0]
            "toString" -> T::class.java.simpleName
            else -> {
                calls += (listOf(m.name) + list).joinToString(" ")
                answer(m.name, list)
            }
        }
    } as T
