/*
 * Splits the given groups once, at construction, by exact type string; any other type stays only
 * in huntGroups.
 */
package net.evvotec.sip.domain.model.settings.huntgroups

class HuntGroups(val huntGroups: MutableList<HuntGroup>) {
    val callCenters = arrayListOf<HuntGroup>()
    val huntGroupList = arrayListOf<HuntGroup>()

    init {
        huntGroups.forEach {
            when (it.type) {
                "HuntGroup" -> huntGroupList.add(it)
                "CallCenter" -> callCenters.add(it)
            }
        }
    }
}
