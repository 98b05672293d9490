package net.evvotec.sip.data.datasource.storages.preferences
