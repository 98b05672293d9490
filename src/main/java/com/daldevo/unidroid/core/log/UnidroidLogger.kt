package com.daldevo.unidroid.core.log

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Reading this without a provider throws; being static, a new value recomposes the whole subtree.
 */
val LocalUnidroidLogger = staticCompositionLocalOf<UnidroidLogger> {
    error("No LocalUnidroidLogger provided")
}

/**
 * The host app's logger, handed to the kit's composables through [LocalUnidroidLogger].
 */
interface UnidroidLogger
