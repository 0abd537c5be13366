/*
 * Forwards create, update, remove and load for EbaoBbsForum straight to the static methods of
 * EbaoBbsForumDao. It adds a null-guarded lookup by forum id that narrows the DAO's list result to
 * one entity.
 */
package com.ralvafen.foundation.app.demo.bbs.data;

import com.ralvafen.foundation.app.demo.bbs.data.impl.dao.EbaoBbsForumDao;
import com.ralvafen.foundation.app.demo.bbs.data.o.EbaoBbsForum;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.action.ObjectNotFoundException;

import java.util.List;

public class EbaoBbsForumDelegate {
    private static Log logger = Log.getLogger(EbaoBbsForumDelegate.class);
    
    public static Integer create(EbaoBbsForum entity) {
        // Returns the id already set on the entity, because the DAO inserts it as given and does
        // not generate one.
        return EbaoBbsForumDao.insert(entity);
    }
    
    public static void update(EbaoBbsForum entity) {
        EbaoBbsForumDao.update(entity);
    }
    
    public static void remove(Integer forumId) {
        EbaoBbsForumDao.delete(forumId);
    }
    
    public static EbaoBbsForum load(Integer forumId) throws ObjectNotFoundException {
        // The DAO returns null when no row matches rather than throwing.
        return EbaoBbsForumDao.load(forumId);
    }
    
    public static EbaoBbsForum findByForumId(Integer forumId) {
        if (logger.isDebugEnabled()) {
            logger.debug("findByForumId start:" + forumId);
        }
        if (forumId == null) {
            return null;
        }
       
        // find by unique fields
        List list = null;        
        // The DAO gives an empty list, never null, when nothing matches, so the size check picks
        // the first row or null.
        list = EbaoBbsForumDao.findByForumId(forumId);
        
        // return first element in list
        return list.size() != 0 ? (EbaoBbsForum) list.get(0) : null;
    }

}
