package com.daldevo.unidroid.common.component.button

/** Height and padding of a button: 48, 40 and 32 dp high. */
enum class ButtonSize { Default, Medium, Small }

/** Where a button's icon slot stands beside its text. */
enum class ButtonSlot { None, BeforeText, End }

enum class PrimaryButtonRole { Default, Destructive }

enum class SecondaryButtonRole { Default, Destructive }

enum class TertiaryButtonRole { Default, Destructive }

enum class SquareIconButtonRole { Default, Destructive }
