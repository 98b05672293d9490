/*
 * Holds one tab's title and an indicator string that may be null.
 */
package com.daldevo.unidroid.common.component.tab

data class ScrollableTab(
    val title: String,
    val indicator: String?
)
