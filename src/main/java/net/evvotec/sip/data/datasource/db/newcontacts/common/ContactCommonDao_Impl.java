/*
 * Concrete subclass of ContactCommonDao that adds no members, overrides or state.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.common;

public final class ContactCommonDao_Impl extends ContactCommonDao {
}
