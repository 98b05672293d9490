package net.evvotec.sipdata.utils.db;

/**
 * A query for a list of contacts, with the projection columns that hold each field.
 */
public class ListQueryParams extends QueryParams {
    public final int listType;
    public String mColumnId;
    public String mColumnDataId;
    public String mColumnName;
    public String mColumnMimeType;
    public String mColumnFavorite;
    public String mColumnData;
    public String mColumnData2;
    public String mColumnData3;
    public String mColumnData4;
    public String mColumnData5;

    public ListQueryParams(int listType) {
        this.listType = listType;
    }
}
