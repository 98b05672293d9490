package net.evvotec.sipdata.utils.db;

import android.net.Uri;

/**
 * The arguments of one content resolver query.
 */
public class QueryParams {
    public Uri uri;
    public String[] projection;
    public String selection;
    public String[] selectionArgs;
    public String sortOrder;
}
