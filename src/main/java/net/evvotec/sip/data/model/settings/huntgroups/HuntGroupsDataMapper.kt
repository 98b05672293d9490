package net.evvotec.sip.data.model.settings.huntgroups

/** Maps hunt groups between server and domain; HuntGroupsRepository maps the server's list itself so far. */
class HuntGroupsDataMapper
