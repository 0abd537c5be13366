/*
 * Provides cached lookups of page sections, their sorted items, button parameters and the sections
 * bound to a data model, all kept in the page-section meta cache region. Each finder reads the
 * cache first. When the cache reports a miss by throwing, the finder loads the value from the
 * shared DAO and stores it under a prefixed key, for example the id prefix followed by 42. Removal
 * finds the section in the database, clears its cache entries, then deletes it. clearCache follows
 * smart forms and form groups so that related sections lose their entries as well.
 */
package com.ralvafen.pub.wincony.ui.services.impl.callback;

import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.foundation.module.db.transaction.template.CallbackHandler;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.core.exceptions.WcDataAccessException;
import com.ralvafen.pub.wincony.ui.CacheManager;
import com.ralvafen.pub.wincony.ui.dao.WcPageSectionDao;
import com.ralvafen.pub.wincony.ui.model.WcDataComponent;
import com.ralvafen.pub.wincony.ui.model.WcDataModel;
import com.ralvafen.pub.wincony.ui.model.WcFormGroup;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.model.WcSmartForm;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class WcPageSectionServiceCallBack implements CallbackHandler {
   /**
    * Looked up once when the class loads, and shared by every subclass instance.
    */
   protected static final WcPageSectionDao pageSectionDao= (WcPageSectionDao) BeanFactory.getFactory().getObject( WcPageSectionDao.class);

   /**
    * Each prefix is joined with an id or a name, which keeps entries of different kinds apart
    * within the same cache region.
    */
   private static final String KEY_PAGESECTION_ID= "__pagesection_id_";

   private static final String KEY_PAGESECTION_NAME= "__pagesection_name_";

   private static final String KEY_PAGESECTION_SORT_ITEMS= "__pagesection_sort_items_";

   private static final String KEY_BUTTON_PARAMS= "__button_params_";

   private static final String KEY_MODEL_SECTIONS= "__model_sections_model_id_";

   public static final String KEY_TABLE_INDEX= "__table_index_";

   public WcPageSection findPageSectionById( long id) {
      WcPageSection section= null;
      try {
         // A miss surfaces as CacheObjectNotFoundException rather than a null return, so the
         // database fallback lives in the catch block.
         section= (WcPageSection) CacheManager.get( "wincony_cache_page_section_meta", KEY_PAGESECTION_ID
               + id);
      } catch( CacheObjectNotFoundException nfe) {
         /**
          * query from db and cache
          */
         section= pageSectionDao.findPageSectionById( id);
         // The DAO result is stored under the same key the get used, so a later call with this id
         // is served from the cache.
         CacheManager.put( "wincony_cache_page_section_meta", KEY_PAGESECTION_ID + id, section);
      }

      return section;
   }

   public WcPageSection findPageSectionByName( String name) {
      WcPageSection section= null;
      try {
         section= (WcPageSection) CacheManager.get( "wincony_cache_page_section_meta", KEY_PAGESECTION_NAME
               + name);
      } catch( CacheObjectNotFoundException nfe) {
         /**
          * query from db and cache
          */
         section= pageSectionDao.findPageSectionByName( name);
         CacheManager.put( "wincony_cache_page_section_meta", KEY_PAGESECTION_NAME + name, section);
      }

      return section;
   }

   public void removePageSection( String pageSectionName) {
      // Reads the database directly rather than the cache, so removal acts on the stored row.
      WcPageSection pageSection= pageSectionDao.findPageSectionByName( pageSectionName);
      if( pageSection != null) {
         // Entries are cleared before the delete, while the section object still supplies the name
         // and ids that make up the keys.
         clearCache( pageSection);
         pageSectionDao.removePageSection( pageSection);
      }
   }
   
    public void removePageSection(Long id){
        WcPageSection pageSection = pageSectionDao.findPageSectionById(id);
        if (pageSection != null) {
              clearCache(pageSection);
            pageSectionDao.removePageSection(pageSection);
        }
      }

   public List getFromGroupSortedItems( Long formGroupId) {
      List items= null;
      try {
         items= (List) CacheManager.get( "wincony_cache_page_section_meta", KEY_PAGESECTION_SORT_ITEMS
               + formGroupId);
      } catch( CacheObjectNotFoundException nfe) {
         /**
          * query from db and cache
          */
         items= pageSectionDao.getSortedItems( formGroupId);
         // Keyed by the form group id passed in, so clearSectionCache drops this entry only when a
         // section with that same id is cleared.
         CacheManager.put( "wincony_cache_page_section_meta", KEY_PAGESECTION_SORT_ITEMS + formGroupId,
               items);
      }
      return items;
   }

   /**
    * the params of a button
    */
   public List findButtonParams( Long buttonId) {
      List btnParams= null;
      try {
         btnParams= (List) CacheManager.get( "wincony_cache_page_section_meta", KEY_BUTTON_PARAMS
               + buttonId);
      } catch( CacheObjectNotFoundException nfe) {
         /**
          * query from db and cache
          */
         btnParams= pageSectionDao.findButtonParams( buttonId);
         CacheManager.put( "wincony_cache_page_section_meta", KEY_BUTTON_PARAMS + buttonId, btnParams);
      }
      return btnParams;
   }

   public List findAllPageSectionsByDataModelId( Long dataModelId) throws WcDataAccessException {
      List sections= null;
      try {
         sections= (List) CacheManager.get( "wincony_cache_page_section_meta", KEY_MODEL_SECTIONS
               + dataModelId);
      } catch( CacheObjectNotFoundException nfe) {
         /**
          * query from db and cache
          */
         sections= pageSectionDao.findAllPageSectionsByDataModelId( dataModelId);
         CacheManager.put( "wincony_cache_page_section_meta", KEY_MODEL_SECTIONS + dataModelId, sections);
      }
      return sections;
   }

   protected void clearCache( WcPageSection section) {
      if( section == null) return;
      // A form group is not cleared on its own here; the call recurses on whatever getWebForm
      // returns, and for a smart form that clears each of its groups.
      if( section instanceof WcFormGroup) { // clear webform cache
         clearCache( ( (WcFormGroup) section).getWebForm());
      } else if( section instanceof WcSmartForm) {
         // For a smart form, each member group is cleared first and then the form itself; a null
         // group set just skips the loop.
         Set groups= ( (WcSmartForm) section).getFormGroups();
         if( groups != null) {
            Iterator itr= groups.iterator();
            while( itr.hasNext()) {
               WcFormGroup group= (WcFormGroup) itr.next();
               clearSectionCache( group);
            }
         }
         clearSectionCache( section);
      } else {
         clearSectionCache( section);
      }
   }

   private void clearSectionCache( WcPageSection section) {
      // Drops the name and id lookups, the sorted-items and button-params entries keyed by this
      // section's id, and its rendered HTML entry in a separate region.
      CacheManager.clear( "wincony_cache_page_section_meta", KEY_PAGESECTION_NAME + section.getName());
      CacheManager.clear( "wincony_cache_page_section_meta", KEY_PAGESECTION_ID
            + section.getPageSectionId());
      CacheManager.clear( "wincony_cache_page_section_meta", KEY_PAGESECTION_SORT_ITEMS
            + section.getPageSectionId());
      CacheManager.clear( "wincony_cache_page_section_meta", KEY_BUTTON_PARAMS + section.getPageSectionId());
      CacheManager.clear( "wincony_cache_region_html_content", "__jo_sec" + section.getPageSectionId());
      // Data components also invalidate their model's section list, so the next
      // findAllPageSectionsByDataModelId call for that model reloads from the DAO.
      if( section instanceof WcDataComponent) {
         WcDataModel model= ( (WcDataComponent) section).getDataModel();
         if( model != null) {
            clearSectionModelCache( model.getDataModelId());
         }
      }
   }

   /**
    * Takes only the model id, so it can be called without a section object in hand.
    */
   protected void clearSectionModelCache( Long dataModelId) {
      CacheManager.clear( "wincony_cache_page_section_meta", KEY_MODEL_SECTIONS + dataModelId);
   }
}
