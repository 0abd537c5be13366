/*
 * Caches display items by id in the display-item region, loading from displayItemDao on a
 * CacheObjectNotFoundException and storing the result. updateDisplayItem writes through the DAO
 * and then calls clearCache. clearCache evicts the item's own entry and its html-content entry,
 * then passes the item's data component to the inherited clearCache.
 */
package com.ralvafen.pub.wincony.ui.services.impl.callback;

import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.ui.CacheManager;
import com.ralvafen.pub.wincony.ui.dao.WcDisplayItemDao;
import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;

import java.util.Iterator;
import java.util.List;

/**
 * DisplayItemService回调类
 */
public abstract class WcDisplayItemServiceCallBack
	extends WcPageSectionServiceCallBack{

	protected final WcDisplayItemDao displayItemDao
		= (WcDisplayItemDao) BeanFactory.getFactory().getObject(
	WcDisplayItemDao.class);

	/**
	 * 显示单元缓存键前缀
	 */
	private final String KEY_DISPLAY_ITEM_ID = "__display_item_id_";

	/**
	 * 根据id查找显示单元
	 *
	 * @param id
	 */
	public WcDisplayItem findDisplayItemById(long id){

		WcDisplayItem item = null;
		try {
			item = (WcDisplayItem)CacheManager.get("wincony_cache_region_display_item",
					                               KEY_DISPLAY_ITEM_ID+id);
		} catch (CacheObjectNotFoundException nfe) {
			item = this.displayItemDao.findDisplayItemById(id);
			// 更新
			CacheManager.put("wincony_cache_region_display_item",
					         KEY_DISPLAY_ITEM_ID+id,
					         item);
		}

		return item;
	}

	//根据组件id和x坐标,y坐标查找编辑单元
	public WcDisplayItem findDisplayItem(long groupId, int indexX, int indexY)
	{
		// The grid search scans the group's items from the inherited getFromGroupSortedItems and
		// returns the first item whose X and Y both match, or null if none does.
		List items = this.getFromGroupSortedItems(new Long(groupId));

		for(Iterator itr = items.iterator(); itr.hasNext();)
		{
			WcDisplayItem item = (WcDisplayItem)itr.next();

			if(item.getIndexX().intValue() == indexX
					&& item.getIndexY().intValue() == indexY)
			return item;
		}

		return null;
	}

	public void updateDisplayItem(WcDisplayItem item) {
		displayItemDao.updateDisplayItem(item);
		clearCache(item);
	}

	/**
	 * 清楚组件的缓存
	 * @param item
	 */
	protected void clearCache(WcDisplayItem item){

		// The html-content entry is keyed by the same item id, so a changed item drops both its
		// object entry and that entry.
		CacheManager.clear("wincony_cache_region_display_item",
				           KEY_DISPLAY_ITEM_ID+item.getDisplayItemId());

		// page HTML 缓存
		CacheManager.clear("wincony_cache_region_html_content",
				"__jo_item"+item.getDisplayItemId());

		// 清理Section
		super.clearCache(item.getWcDataComponent());
	}

}
