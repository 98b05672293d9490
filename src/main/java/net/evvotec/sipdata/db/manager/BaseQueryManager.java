package net.evvotec.sipdata.db.manager;

import java.util.Locale;

/**
 * Base of the classes that build the app's content resolver queries, with the LIKE patterns for
 * what the user typed (compared in lower case).
 */
public abstract class BaseQueryManager {

    /** Matches the text anywhere: "%text%". */
    protected static String getEscapedQuery(String query) {
        return "%" + normalized(query) + "%";
    }

    /** Matches values that start with the text: "text%". */
    protected static String getSafeQuery(String query) {
        return normalized(query) + "%";
    }

    private static String normalized(String query) {
        return query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
    }
}
