package com.daldevo.unidroid.core.format

/*
 * Text shown in place of a missing logo or avatar picture. The plain forms read
 * UnicodeBlock.SUPPLEMENTAL_SYMBOLS_AND_PICTOGRAPHS, which Android has from API 34 on; the legacy
 * forms do without it for older releases.
 */

fun formatLogoName(name: String): String = name.initials()

fun formatLogoNameLegacy(name: String): String = name.initialsOf()

fun String.toDisplayText(): String = initials()

fun String.toLegacyDisplayText(): String = initialsOf()
