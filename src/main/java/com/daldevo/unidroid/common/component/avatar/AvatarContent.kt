/*
 * Describes what an avatar shows: a remote URL, a bundled icon with a background, or a contact's
 * initials. Each variant overrides equals, hashCode and toString by hand, so instances compare by
 * their field values the way data classes do. Together with @Immutable, this lets Compose treat an
 * equal new instance as unchanged content.
 */
package com.daldevo.unidroid.common.component.avatar

import androidx.compose.runtime.Immutable

@Immutable
sealed class AvatarContent {

    @Immutable
    class Url(
        val url: String
    ) : AvatarContent() {

        /**
         * These fallbacks are fixed and not constructor parameters, so two Url instances with the
         * same url always compare equal, even though equals and hashCode also check them.
         */
        val fallbackIcon: AvatarIcon = AvatarIcon.External
        val fallbackBackground: AvatarBackground = AvatarBackground.Default

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Url) return false

            if (url != other.url) return false
            if (fallbackIcon != other.fallbackIcon) return false
            if (fallbackBackground != other.fallbackBackground) return false

            return true
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            // Fields are combined with the multiplier 31 in the same order that equals checks
            // them, so equal instances always produce equal hashes.
            result = 31 * result + fallbackIcon.hashCode()
            result = 31 * result + fallbackBackground.hashCode()
            return result
        }

        override fun toString(): String {
            return "Url(url=$url, fallbackIcon=$fallbackIcon, fallbackBackground=$fallbackBackground)"
        }
    }

    @Immutable
    class Resource(
        val icon: AvatarIcon = AvatarIcon.External,
        val background: AvatarBackground = AvatarBackground.Default
    ) : AvatarContent() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Resource) return false

            if (icon != other.icon) return false
            if (background != other.background) return false

            return true
        }

        override fun hashCode(): Int {
            var result = icon.hashCode()
            result = 31 * result + background.hashCode()
            return result
        }

        override fun toString(): String {
            return "Resource(icon=$icon, background=$background)"
        }
    }

    @Immutable
    class Initials(
        val contactId: ContactId = ContactId("MTNfBJnhZ6yDzzm32yy"),
        val contactName: ContactName = ContactName("this powerful"),
    ) : AvatarContent() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Initials) return false
            if (contactId != other.contactId) return false
            if (contactName != other.contactName) return false

            return true
        }

        override fun hashCode(): Int {
            var result = contactId.hashCode()
            result = 31 * result + contactName.hashCode()
            return result
        }

        override fun toString(): String {
            return "Initials(contactId=${contactId}, contactName=$contactName)"
        }
    }
}
