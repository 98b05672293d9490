/*
 * Defines a fixed set of text styles. All ten base styles share unidroidFontFamily, zero letter
 * spacing and disabled font padding, and differ only in weight, size and line height. The role
 * getters (body, caption, button, buttonSmall, buttonLabel) hold no style of their own: each
 * returns one of the ten base styles. Equality, hashing and the string form use only the ten base
 * styles, since the getters derive from them. Every instance builds identical styles, so any two
 * instances compare equal.
 */
package com.daldevo.unidroid.core

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Design system typography variants, provided through [LocalUnidroidTypography].
 */
@Immutable
class Typography {
    /**
     * 32px, semibold
     */
    val header1 = TextStyle(
        fontFamily = unidroidFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 32.sp,
        letterSpacing = 0.sp,
        lineHeight = 44.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )

    /**
     * 24px, bold
     */
    val header2 = TextStyle(
        fontFamily = unidroidFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 24.sp,
        letterSpacing = 0.sp,
        lineHeight = 32.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )

    /**
     * 20px, semibold
     */
    val header3 = TextStyle(
        fontFamily = unidroidFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 20.sp,
        letterSpacing = 0.sp,
        lineHeight = 26.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )

    /**
     * 20px, medium
     */
    val link1 = TextStyle(
        fontFamily = unidroidFontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 20.sp,
        letterSpacing = 0.sp,
        lineHeight = 26.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )

    /**
     * 16px, medium
     */
    val body1 = TextStyle(
        fontFamily = unidroidFontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp,
        letterSpacing = 0.sp,
        lineHeight = 16.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )

    /**
     * 16px, regular
     */
    val body2 = TextStyle(
        fontFamily = unidroidFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        letterSpacing = 0.sp,
        lineHeight = 22.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )

    /**
     * 14px, medium
     */
    val label1 = TextStyle(
        fontFamily = unidroidFontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp,
        letterSpacing = 0.sp,
        lineHeight = 20.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )

    /**
     * 14px, regular
     */
    val label2 = TextStyle(
        fontFamily = unidroidFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        letterSpacing = 0.sp,
        lineHeight = 20.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )

    /**
     * 12px, medium
     */
    val label3 = TextStyle(
        fontFamily = unidroidFontFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 12.sp,
        letterSpacing = 0.sp,
        lineHeight = 16.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )

    /**
     * 12px, regular
     */
    val label4 = TextStyle(
        fontFamily = unidroidFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        letterSpacing = 0.sp,
        lineHeight = 16.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )

    /** Body text: [body2]. */
    val body: TextStyle get() = body2

    /** Small text such as badges and captions: [label4]. */
    val caption: TextStyle get() = label4

    /** Text of default and medium buttons: [body1]. */
    val button: TextStyle get() = body1

    /** Text of small buttons: [label1]. */
    val buttonSmall: TextStyle get() = label1

    /** Label under a round icon button: [label3]. */
    val buttonLabel: TextStyle get() = label3

    /**
     * Checks the base styles one by one and stops at the first mismatch; the role getters need no
     * check because each returns one of these fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Typography) return false

        if (body1 != other.body1) return false
        if (body2 != other.body2) return false
        if (header1 != other.header1) return false
        if (header2 != other.header2) return false
        if (header3 != other.header3) return false
        if (label1 != other.label1) return false
        if (label2 != other.label2) return false
        if (label3 != other.label3) return false
        if (label4 != other.label4) return false
        if (link1 != other.link1) return false

        return true
    }

    /**
     * Covers the same ten fields as equals, so equal instances always give equal hashes.
     */
    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next hash, so after two steps
        // the value is 31 * hash(body1) + hash(body2); the field order changes the number but not
        // the agreement with equals.
        var result = body1.hashCode()
        result = 31 * result + body2.hashCode()
        result = 31 * result + header1.hashCode()
        result = 31 * result + header2.hashCode()
        result = 31 * result + header3.hashCode()
        result = 31 * result + label1.hashCode()
        result = 31 * result + label2.hashCode()
        result = 31 * result + label3.hashCode()
        result = 31 * result + label4.hashCode()
        result = 31 * result + link1.hashCode()
        return result
    }

    /**
     * Prints only the ten base styles, in the same order as equals and hashCode; the role getters
     * are left out because they would repeat these values.
     */
    override fun toString(): String {
        return "Typography(body1=$body1, body2=$body2, header1=$header1, header2=$header2, header3=$header3" +
            ", label1=$label1, label2=$label2, label3=$label3, label4=$label4, link1=$link1)"
    }
}
