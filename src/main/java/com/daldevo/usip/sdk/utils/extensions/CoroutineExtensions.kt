package com.daldevo.usip.sdk.utils.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs [block] once [timeoutMillis] have passed, unless the returned job is cancelled first.
 */
fun CoroutineScope.launchWithTimeout(timeoutMillis: Long, block: suspend CoroutineScope.() -> Unit): Job =
    launch {
        delay(timeoutMillis)
        block()
    }
