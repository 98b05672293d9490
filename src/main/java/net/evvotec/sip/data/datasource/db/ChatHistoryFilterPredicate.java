/*
 * Keeps or drops items for a filter, with the branch chosen by type. Type 0 keeps chat history
 * entries that have a last item. Any other type keeps string JIDs whose local part, as
 * JidUtils.getLocalPart returns it, is not a phone number by PhoneUtils.isPhoneNumber.
 */
package net.evvotec.sip.data.datasource.db;

import java.util.function.Predicate;

import net.evvotec.sip.data.model.messaging.db.ChatHistoryEntry;
import net.evvotec.sip.utils.messaging.JidUtils;
import net.evvotec.sipdata.utils.phone.PhoneUtils;

public final class ChatHistoryFilterPredicate implements Predicate {
    public final int type;

    public ChatHistoryFilterPredicate(int type) {
        this.type = type;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.type) {
            case 0:
                return ((ChatHistoryEntry) obj).getLastItem() != null;
            default:
                return !PhoneUtils.isPhoneNumber(JidUtils.getLocalPart((String) obj));
        }
    }
}
