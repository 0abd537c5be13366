package com.ralvafen.pub.wincony.ui.dao;

import com.ralvafen.pub.wincony.core.exceptions.WcDataAccessException;
import com.ralvafen.pub.wincony.ui.model.WcDataComponent;
import com.ralvafen.pub.wincony.ui.model.WcDataItem;
import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;

import java.util.Collection;
import java.util.List;

/**
 * DAO层接口用于对WcDisplayItem对象进行存取。
 */
public interface WcDisplayItemDao {
    /**
     * 根据id查找WcDisplayItem对象。
     * 
     * @param id
     *        long 对象编号。
     * 
     * @return WcDisplayItem 返回的对象。
     */
    public WcDisplayItem findDisplayItemById(long id);

    /**
     * 更新WcDisplayItem对象。
     * 
     * @param form
     *        WcDisplayItem 要更新的对象。
     */
    public void updateDisplayItem(WcDisplayItem form);

    /**
     * 创建新对象。
     * 
     * @param form
     *        WcDisplayItem 要创建的对象。
     */
    public void createDisplayItem(WcDisplayItem form);

    /**
     * 从数据库中删除对象。
     * 
     * @param form
     *        WcDisplayItem 要删除的对象。
     */
    public void removeDisplayItem(WcDisplayItem form);

    /**
     * Finds the item at one grid cell of a component; row and col locate the cell.
     */
    public WcDisplayItem findDisplayItem(long dataComponentId, int row, int col);

    /**
     * 更新合并后的信息
     * 
     * @param componentId
     * @param itemId
     * @param tableCellSpanH
     * @param tableCellSpanV
     * @throws WcDataAccessException
     */
    public List updateMergeSplitCell(Long componentId, Integer itemId,
            Integer tableCellSpanH, Integer tableCellSpanV)
            throws WcDataAccessException;

    /**
     * Attaches one display item to the component.
     */
    public void addDisplayItem(WcDataComponent comp, WcDisplayItem item);

    /**
     * Attaches many items at once; the collection is untyped, so its elements must be
     * WcDisplayItem.
     */
    public void addDisplayItems(WcDataComponent comp, Collection items);

    /**
     * Finds the items of a component that are bound to the given model node.
     */
    public List findItemsByCompIdAndNodeId(Long dataComponentId, Long nodeId);

    /**
     * 根据itemId判断当前的Item是不是别人的孩子们中一员
     * 
     * @param diplayItemId
     * @return
     */
    public Boolean isChildItemOfOthers(Long diplayItemId);

    /**
     * 查找在某个dataComponentId的情况下，某个itemType的DataItem
     * 
     * @param dataComponentId
     * @param itemType
     * @return
     */
    public WcDataItem findDisplayItem(String dataComponentId, String itemType)
            throws WcDataAccessException;
}
