package net.evvotec.sip.data.model.settings.huntgroups

/** isActive: the user takes the group's calls now; null when the server does not say. */
class HuntGroupEntity(val id: String?, val name: String?, val number: String?, val isActive: Boolean?, val type: String?)

class HuntGroupsEntity(val huntGroups: List<HuntGroupEntity>)
