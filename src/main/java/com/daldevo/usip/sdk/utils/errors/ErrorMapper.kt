package com.daldevo.usip.sdk.utils.errors

import com.daldevo.usip.sdk.domain.exception.USipException

/**
 * Turns whatever an SDK method threw into the [USipException] its caller gets.
 */
interface ErrorMapper {
    fun map(throwable: Throwable): USipException
}
