package com.daldevo.usip.sdk.utils

import com.daldevo.usip.sdk.domain.exception.USipException

/**
 * Runs SDK methods one after another and hands back their result.
 */
interface MethodRunner {
    /**
     * Runs [block] and waits for it.
     *
     * @throws USipException whatever the block threw, mapped.
     */
    @Throws(USipException::class)
    fun execute(block: suspend () -> Any?): Any?
}
