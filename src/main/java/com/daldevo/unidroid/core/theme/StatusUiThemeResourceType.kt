/*
 * Lists five status resource types: success, away, warning, error and neutral.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
enum class StatusUiThemeResourceType : UiThemeResourceType {
    UiStatusSuccess, UiStatusAway, UiStatusWarning, UiStatusError, UiStatusNeutral;
}
