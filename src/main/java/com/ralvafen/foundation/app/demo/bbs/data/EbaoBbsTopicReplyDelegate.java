/*
 * Forwards create, update, remove and load for EbaoBbsTopicReply to the static methods of
 * EbaoBbsTopicReplyDao. It adds a lookup by reply id that returns null for a null id without
 * querying, logs the number of rows found, and keeps only the first of them.
 */
package com.ralvafen.foundation.app.demo.bbs.data;

import com.ralvafen.foundation.app.demo.bbs.data.impl.dao.EbaoBbsTopicReplyDao;
import com.ralvafen.foundation.app.demo.bbs.data.o.EbaoBbsTopicReply;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.action.ObjectNotFoundException;

import java.util.List;

public class EbaoBbsTopicReplyDelegate {
    private static Log logger = Log.getLogger(EbaoBbsTopicReplyDelegate.class);
    
    public static Integer create(EbaoBbsTopicReply entity) {
        return EbaoBbsTopicReplyDao.insert(entity);
    }
    
    public static void update(EbaoBbsTopicReply entity) {
        EbaoBbsTopicReplyDao.update(entity);
    }
    
    public static void remove(Integer replyId) {
        EbaoBbsTopicReplyDao.delete(replyId);
    }
    
    public static EbaoBbsTopicReply load(Integer replyId) throws ObjectNotFoundException {
        return EbaoBbsTopicReplyDao.load(replyId);
    }
    
    public static EbaoBbsTopicReply findByReplyId(Integer replyId) {
        if (logger.isDebugEnabled()) {
            logger.debug("findByReplyId start:" + replyId);
        }
        // The null check comes after the start log, so a null id is still logged before returning
        // null.
        if (replyId == null) {
            return null;
        }
       
        // find by unique fields
        List list = null;        
        // The list may hold several rows; the return below keeps element 0 and gives null when the
        // list is empty.
        list = EbaoBbsTopicReplyDao.findByReplyId(replyId);
        // Logging the size here shows whether one reply id matched more than one row.
        if (logger.isDebugEnabled()) {
            logger.debug("findByReplyId found:" + list.size());
        }
        // return first element in list
        return list.size() != 0 ? (EbaoBbsTopicReply) list.get(0) : null;
    }

}
