/*
 * Groups two background-typed resources and one skeleton-typed resource in a nullable triple, with
 * an optional name.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
data class SkeletonUiThemeResources(
    val resources: Triple<UiThemeResource<BgUiThemeResourceType>, UiThemeResource<BgUiThemeResourceType>, UiThemeResource<SkeletonUiThemeResourceType>>?,
    override val name: String?
) : UiThemeResources
