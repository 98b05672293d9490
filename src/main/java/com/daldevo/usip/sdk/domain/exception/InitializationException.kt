package com.daldevo.usip.sdk.domain.exception

import com.daldevo.usip.sdk.utils.errors.USipError

sealed class InitializationException(error: USipError) : USipException(error) {
    /** The library was already initialized and not destroyed since. */
    class AlreadyInitialized(error: USipError) : InitializationException(error)
}
