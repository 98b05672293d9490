/*
 * Map lookup returning -1 for a null map, a key TextUtil deems empty, or a missing or null value.
 */
package net.evvotec.sip.utils.collection

import net.evvotec.sipdata.utils.TextUtil

class CollectionUtil {
    companion object {
        @JvmStatic
        fun getValueOrMinusOne(key: String?, map: Map<out String?, Long?>?) = if (map != null && !TextUtil.isEmpty(key)) map[key] ?: -1L else -1L
    }
}
