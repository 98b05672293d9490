package net.evvotec.sip.data.datasource.db.newcontacts.common

/** Type mapping between private contacts and the phone book; PrivateContactsDataMapper maps the types itself so far. */
class PrivateContactsDataTypesMapper
