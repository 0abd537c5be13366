/*
 * Forwards create, update, remove and load for EbaoBbsTopic to the static methods of
 * EbaoBbsTopicDao. It adds a lookup by topic id that skips the DAO for a null id, logs how many
 * rows came back, and keeps the first.
 */
package com.ralvafen.foundation.app.demo.bbs.data;

import com.ralvafen.foundation.app.demo.bbs.data.impl.dao.EbaoBbsTopicDao;
import com.ralvafen.foundation.app.demo.bbs.data.o.EbaoBbsTopic;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.action.ObjectNotFoundException;

import java.util.List;

public class EbaoBbsTopicDelegate {
    private static Log logger = Log.getLogger(EbaoBbsTopicDelegate.class);
    
    public static Integer create(EbaoBbsTopic entity) {
        return EbaoBbsTopicDao.insert(entity);
    }
    
    public static void update(EbaoBbsTopic entity) {
        EbaoBbsTopicDao.update(entity);
    }
    
    public static void remove(Integer topicId) {
        EbaoBbsTopicDao.delete(topicId);
    }
    
    public static EbaoBbsTopic load(Integer topicId) throws ObjectNotFoundException {
        return EbaoBbsTopicDao.load(topicId);
    }
    
    public static EbaoBbsTopic findByTopicId(Integer topicId) {
        if (logger.isDebugEnabled()) {
            logger.debug("findByTopicId start:" + topicId);
        }
        // A null id returns before any DAO call, so the caller gets null without a query.
        if (topicId == null) {
            return null;
        }
       
        // find by unique fields
        List list = null;        
        list = EbaoBbsTopicDao.findByTopicId(topicId);
        // Logs the count before the list is narrowed, which shows whether one id matched several
        // rows; only element 0 is returned.
        if (logger.isDebugEnabled()) {
            logger.debug("findByTopicId found:" + list.size());
        }
        // return first element in list
        return list.size() != 0 ? (EbaoBbsTopic) list.get(0) : null;
    }

}
