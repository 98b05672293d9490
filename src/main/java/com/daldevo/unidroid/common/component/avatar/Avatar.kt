/*
 * Draws an avatar at one of the fixed sizes. Avatar picks a renderer by content kind: a URL image
 * loaded through Glide into Compose state, an icon on a coloured fill, or initials on a fill
 * chosen from the contact id. Each renderer clips to the Shape that toShape derives from the
 * avatar shape and size. When an indicator is given, a presence dot a quarter of the avatar's side
 * is drawn over the bottom end.
 */
package com.daldevo.unidroid.common.component.avatar

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.daldevo.unidroid.core.format.formatLogoName
import com.daldevo.unidroid.core.format.formatLogoNameLegacy
import com.daldevo.unidroid.core.theme.LocalUnidroidBackground
import com.daldevo.unidroid.core.theme.UnidroidTheme

/**
 * A contact's or a chat's picture: an image from a URL, an icon, or the initials of a name, cut
 * to [shape], with an optional presence [indicator].
 */
@Composable
fun Avatar(
    modifier: Modifier = Modifier,
    content: AvatarContent,
    avatarSize: AvatarSize = AvatarSize.Medium,
    shape: AvatarShape = AvatarShape.Circle,
    indicator: AvatarIndicator? = null
) {
    // Medium gives 40dp here, and the presence dot below is then 10dp.
    val shapeSize = avatarSize.size
    Box(modifier = modifier.size(shapeSize)) {
        when (content) {
            is AvatarContent.Url -> AvatarBuilder(content, avatarSize, shapeSize, shape)
            is AvatarContent.Resource -> AvatarIconContent(content.icon, content.background, avatarSize, shapeSize, shape)
            is AvatarContent.Initials -> AvatarInitials(content, avatarSize, shapeSize, shape)
        }
        // Drawn after the content so it sits on top; its border takes the page background colour,
        // setting the dot off from the picture.
        if (indicator != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(shapeSize / 4)
                    .border(1.dp, LocalUnidroidBackground.current, CircleShape)
                    .background(indicator.color, CircleShape)
            )
        }
    }
}

/**
 * Loads the image at the URL into the avatar; until it has loaded, or when it can't be loaded,
 * the content's fallback icon stands in its place.
 */
@Composable
fun AvatarBuilder(content: AvatarContent.Url, avatarSize: AvatarSize, shapeSize: Dp, shape: AvatarShape) {
    // Glide.with on the application context ties the request to the application rather than to a
    // screen, so the request is cleared by hand in onDispose below.
    val context = LocalContext.current.applicationContext
    // The target's size in pixels: 40dp at density 2.0 asks Glide for an 80×80 bitmap.
    val sizePx = with(LocalDensity.current) { shapeSize.roundToPx() }
    // Keyed on the URL, so a new URL starts again from null and shows the fallback until its own
    // image arrives.
    var bitmap by remember(content.url) { mutableStateOf<Bitmap?>(null) }
    // Restarts the load when the URL or pixel size changes; onDispose clears the old target before
    // the new request starts.
    DisposableEffect(content.url, sizePx) {
        val target = object : CustomTarget<Bitmap>(sizePx, sizePx) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // Writing Compose state recomposes this function, which then draws the image
                // instead of the fallback.
                bitmap = resource
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // Glide calls this when it clears the target, so a bitmap Glide has released is no
                // longer drawn.
                bitmap = null
            }
        }
        Glide.with(context).asBitmap().load(content.url).centerCrop().into(target)
        onDispose { Glide.with(context).clear(target) }
    }
    // A local copy of the delegated state, so the null check below can smart-cast it.
    val image = bitmap
    if (image == null) {
        AvatarIconContent(content.fallbackIcon, content.fallbackBackground, avatarSize, shapeSize, shape)
    } else {
        Image(
            bitmap = image.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier.size(shapeSize).clip(shape.toShape(shapeSize)),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
private fun AvatarIconContent(
    icon: AvatarIcon,
    background: AvatarBackground,
    avatarSize: AvatarSize,
    shapeSize: Dp,
    shape: AvatarShape
) {
    Box(
        modifier = Modifier.size(shapeSize).clip(shape.toShape(shapeSize)).background(background.color),
        contentAlignment = Alignment.Center
    ) {
        // The icon takes 60% of the avatar's side: 24dp at Medium.
        Icon(icon.image, contentDescription = null, modifier = Modifier.size(avatarSize.size * 0.6f), tint = Color.White)
    }
}

/**
 * The name's initials on a background that the contact id picks, so one contact keeps its colour.
 */
@Composable
private fun AvatarInitials(content: AvatarContent.Initials, avatarSize: AvatarSize, shapeSize: Dp, shape: AvatarShape) {
    val name = content.contactName.value
    // formatLogoName uses a Unicode block the platform has only from API 34 (UPSIDE_DOWN_CAKE) on;
    // older releases take the legacy form.
    val initials = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        formatLogoName(name)
    } else {
        formatLogoNameLegacy(name)
    }
    val backgrounds = AvatarBackground.values()
    // floorMod keeps the index within 0..7 even when hashCode is negative: a hash of -3 gives 5,
    // which is Orange. String.hashCode depends only on the text, so one contact id always gets the
    // same background.
    val background = backgrounds[Math.floorMod(content.contactId.value.hashCode(), backgrounds.size)]
    val style = when (avatarSize) {
        AvatarSize.Small -> UnidroidTheme.typography.label3
        AvatarSize.Medium -> UnidroidTheme.typography.label1
        AvatarSize.Large -> UnidroidTheme.typography.header3
    }
    Box(
        modifier = Modifier.size(shapeSize).clip(shape.toShape(shapeSize)).background(background.color),
        contentAlignment = Alignment.Center
    ) {
        // One line only, so the initials never wrap inside the box.
        Text(text = initials, color = Color.White, style = style, maxLines = 1)
    }
}

private fun AvatarShape.toShape(shapeSize: Dp): Shape = when (this) {
    AvatarShape.Circle -> CircleShape
    // Square corners are a quarter of the side: 10dp at Medium.
    AvatarShape.Square -> RoundedCornerShape(shapeSize / 4)
}
