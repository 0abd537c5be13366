/*
 * Declares storage of unique-index items for editable tables: queries by table id plus index name,
 * by table and temporary component id, or all for a table, plus batch creation and removal.
 */
package com.ralvafen.pub.wincony.ui.dao;

import com.ralvafen.pub.wincony.ui.model.WcEditTableUniqueIndexItem;

import java.util.List;

public interface WcEditTableUniqueIndexDao {
    public List<WcEditTableUniqueIndexItem> findUniqueIndexItemsByTableIdAndIDXName(Long tableId,
            String uniqueIndexName);

    public List<WcEditTableUniqueIndexItem> findEditTableUniqueIndexItems(Long tableComponentId,
            Long tmpComponentId);

    /**
     * Removal is keyed by table and index name, not by single item.
     */
    public void removeEditTableUniqueIndex(Long tableComponentId,
            String uniqueIndexName);

    public void createEditTableUniqueIndexItems(List<WcEditTableUniqueIndexItem> entities);

    public List<String> findAllUniqueIndexNames(Long tableComponentId);

    public List<WcEditTableUniqueIndexItem> findAllUniqueIndexItemsByTableId(Long tableId);
}
