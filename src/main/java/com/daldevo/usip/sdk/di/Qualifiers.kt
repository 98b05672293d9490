package com.daldevo.usip.sdk.di

/**
 * Names of the bindings that share a type.
 */
object Qualifiers {
    object CallStorage {
        const val ACTIVE_CALLS_STORAGE_NAME = "active_calls_storage"
        const val INACTIVE_CALLS_STORAGE_NAME = "inactive_calls_storage"
    }
}
