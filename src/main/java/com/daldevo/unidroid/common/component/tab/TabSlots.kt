package com.daldevo.unidroid.common.component.tab

/** The parts that [TabRowSurface] subcomposes, each measured on its own. */
internal enum class TabSlots { Tabs, Divider, Indicator }
