/*
 * Holds composable lambdas as properties of an internal object so the same instances can be passed
 * around. Two lambdas take an AvatarImageBuilderSpec and pass its content, avatarSize, shapeSize
 * and shape unchanged, one to AvatarImageBuilderSpec and one to AvatarBuilder. The third builds a
 * preview list of Avatar items. It covers every size and shape pair, then each indicator once.
 */
package com.daldevo.unidroid.common.component.avatar

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.daldevo.unidroid.common.preview.UnidroidPreviewLazy

/**
 * Composable lambdas for the avatar image builders and the avatar preview
 */
internal object ComposableSingletons {
    // AvatarSpec
    val avatarSpecLambda =
        @Composable { builderSpec: AvatarImageBuilderSpec ->
            AvatarImageBuilderSpec(builderSpec.content, builderSpec.avatarSize, builderSpec.shapeSize, builderSpec.shape)
        }

    /**
     * Argument order matches the spec lambda above, so a spec built by one feeds the other
     * unchanged.
     */
    val avatarBuilderLambda =
        @Composable { it: AvatarImageBuilderSpec ->
            AvatarBuilder(it.content, it.avatarSize, it.shapeSize, it.shape)
        }

    val avatarPreviewLambda =
        @Composable {
            UnidroidPreviewLazy {
                // Each size and shape pair adds three list items: a row of URL avatars, one
                // initials avatar and a row of resource avatars. For example, 3 sizes and 2 shapes
                // would give 6 pairs and 18 items.
                AvatarSize.values().forEach { size ->
                    AvatarShape.values().forEach { shape ->
                        item {
                            // The three avatars in this row share size, shape and the Busy
                            // indicator and differ only in the URL passed as content.
                            LazyRow {
                                item { Avatar(modifier = Modifier.padding(top = 8.dp), content = AvatarContent.Url("dadada"), size, shape, AvatarIndicator.Busy) }
                                item { Avatar(modifier = Modifier.padding(top = 8.dp), content = AvatarContent.Url("https://placekitten.com/50/50"), size, shape, AvatarIndicator.Busy) }
                                item { Avatar(modifier = Modifier.padding(top = 8.dp), content = AvatarContent.Url("https://placekitten.com/100/100"), size, shape, AvatarIndicator.Busy) }
                            }
                        }
                        // Initials is built with no arguments, so the preview shows its default
                        // content.
                        item {
                            Avatar(
                                modifier = Modifier.padding(top = 8.dp),
                                content = AvatarContent.Initials(),
                                avatarSize = size,
                                shape = shape,
                                indicator = AvatarIndicator.Away
                            )
                        }
                        item {
                            LazyRow {
                                // Every background is paired with each icon except
                                // VideoConference, so the row holds backgrounds times one fewer
                                // than the icon count.
                                AvatarBackground.values().forEach { bg ->
                                    AvatarIcon.values().filter { it != AvatarIcon.VideoConference }.forEach { icon ->
                                        item {
                                            Avatar(
                                                modifier = Modifier.padding(top = 8.dp),
                                                AvatarContent.Resource(icon, bg),
                                                avatarSize = size,
                                                shape = shape,
                                                indicator = AvatarIndicator.OnBreak
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // This loop sits outside the size and shape loops, so it adds one item per
                // indicator after all pairs, leaving size and shape to Avatar's defaults.
                AvatarIndicator.values().forEach { avatarIndicatorType ->
                    item {
                        Avatar(
                            modifier = Modifier.padding(top = 8.dp),
                            AvatarContent.Resource(),
                            indicator = avatarIndicatorType
                        )
                    }
                }
            }
        }
}
