package com.daldevo.unidroid.core.theme

/**
 * A named theme value: a [ThemeColor] or a [ThemeGradient].
 */
interface ThemeResource {
    val name: String?
}

/** The kinds of UI theme values (the enums named `Ui...ThemeResourceType`). */
interface UiThemeResourceType

/** The kinds of mobile theme values (the enums named `Mob...ThemeResourceType`). */
interface MobThemeResourceType

/** A named set of UI theme values. */
interface UiThemeResources {
    val name: String?
}

/** A named set of mobile theme values. */
interface MobThemeResources {
    val name: String?
}
