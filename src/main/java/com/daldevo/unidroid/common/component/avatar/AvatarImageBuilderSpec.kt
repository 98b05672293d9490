package com.daldevo.unidroid.common.component.avatar

import androidx.compose.ui.unit.Dp

/**
 *  A specification for an avatar image request builder that depends on the
 *  avatar URL and the required avatar shape parameters.
 */
internal data class AvatarImageBuilderSpec(
    val content: AvatarContent.Url,
    val avatarSize: AvatarSize,
    val shapeSize: Dp,
    val shape: AvatarShape,
)
