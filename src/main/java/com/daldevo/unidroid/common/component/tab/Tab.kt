/*
 * Immutable tab model carrying only the title text shown for it.
 */
package com.daldevo.unidroid.common.component.tab

import androidx.compose.runtime.Immutable

@Immutable
data class Tab(val title: String)
