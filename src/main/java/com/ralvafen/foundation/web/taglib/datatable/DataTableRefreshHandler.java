package com.ralvafen.foundation.web.taglib.datatable;

import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handler for datatabale refresh, normally used in ajax operations. this handler will store the
 * data tables to refresh as a thread bound resource for later access.
 */

public class DataTableRefreshHandler {
    private static final String TO_REFRESH_DATA_TABLE_LIST = "to_refresh_data_table_list";

    /**
     * refresh the data tables bound to the current thread and clear the list
     */
    public static void refreshDataTables() {
        // get to refresh data tables:
        List tables = (List) ThreadBindResourceManager
                .getBindResource(TO_REFRESH_DATA_TABLE_LIST);
        // Each queued table is refreshed in the order it was added, then the binding is reset to
        // null so the next call finds nothing to refresh.
        if (tables != null) {
            Iterator it = tables.iterator();
            while (it.hasNext()) {
                DataTable dataTable = (DataTable) it.next();
                dataTable._refresh();
            }
            ThreadBindResourceManager.bindOrRefreshResource(TO_REFRESH_DATA_TABLE_LIST, null);
        }
    }

    /**
     * add data table to refresh, this table will be refreshed by refreshDataTables
     * 
     * @param dataTable
     */
    public static void setDataTableToRefresh(DataTable dataTable) {
        // Null tables are ignored; the same table added twice is queued and refreshed twice.
        if (dataTable != null) {
            List tables = (List) ThreadBindResourceManager
                    .getBindResource(TO_REFRESH_DATA_TABLE_LIST);
            if (tables == null) {
                tables = new ArrayList();
            }
            tables.add(dataTable);
            ThreadBindResourceManager.bindOrRefreshResource(TO_REFRESH_DATA_TABLE_LIST, tables);
        }
    }
}
