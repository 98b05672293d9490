package com.daldevo.unidroid.common.component.avatar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Person
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The contact an initials avatar stands for; it picks the avatar's background. */
@JvmInline
value class ContactId(val value: String)

/** The name an initials avatar takes its letters from. */
@JvmInline
value class ContactName(val value: String)

/** The avatar's width and height. */
enum class AvatarSize(val size: Dp) { Small(24.dp), Medium(40.dp), Large(64.dp) }

enum class AvatarShape { Circle, Square }

/** Fills behind an avatar's icon or initials, the same in light and dark themes. */
enum class AvatarBackground(val color: Color) {
    Default(Color(0xFF3F5FB5)),
    Alternate(Color(0xFF7B5E57)),
    Red(Color(0xFFC62828)),
    Yellow(Color(0xFF9E7700)),
    Neutral(Color(0xFF607480)),
    Orange(Color(0xFFC25E00)),
    Green(Color(0xFF2E7D32)),
    Teal(Color(0xFF00796B)),
}

enum class AvatarIcon(val image: ImageVector) {
    External(Icons.Filled.Person),
    VideoConference(Icons.Filled.Call),
}

/** The presence dot at the avatar's bottom end. */
enum class AvatarIndicator(val color: Color) {
    Busy(Color(0xFFE53935)),
    Away(Color(0xFFF9A825)),
    OnBreak(Color(0xFFFB8C00)),
}
