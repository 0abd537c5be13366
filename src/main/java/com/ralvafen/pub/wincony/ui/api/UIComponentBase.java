/*
 * Base for UI component definitions that are stored as page sections. A subclass turns itself into
 * a WcPageSection in encodeComponent, and initializeComponent checks the data model name, calls it
 * and saves the result through a WcPageSectionDao taken from BeanFactory. Each component also
 * carries a name, a common flag and event listeners.
 */
package com.ralvafen.pub.wincony.ui.api;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.ui.dao.WcPageSectionDao;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public abstract class UIComponentBase implements Serializable {

    private String name;

    private boolean common;

    /**
     * Maps an event name to a single listener name; adding the same event again replaces the
     * earlier listener.
     */
    private Map events = new HashMap();

    public boolean isCommon() {
        return common;
    }

    public void setCommon(boolean common) {
        this.common = common;
    }

    protected String getName() {
        return name;
    }

    protected void setName(String name) {
        this.name = name;
    }

    protected abstract WcPageSection encodeComponent(String dataModelName);

    /**
     * initialize components in DB.
     * @param dataModelName
     * @throws GenericException
     */
    public void initializeComponent(String dataModelName) throws GenericException {
        // Blank names, null included, are rejected before any encoding or database work.
        if (StringUtils.isBlank(dataModelName)) {
            throw new IllegalArgumentException("The invalid data model name - " + dataModelName);
        }

        WcPageSection pageSection = this.encodeComponent(dataModelName);
        BeanFactory beanFactory = BeanFactory.getFactory();
        WcPageSectionDao pageSectionDao = (WcPageSectionDao) beanFactory
                .getObject(WcPageSectionDao.class);
        pageSectionDao.createPageSection(pageSection);
    }

    public void addEventListener(String eventName, String listenerName) {
        // A blank event or listener name is silently ignored, and nothing is stored.
        if (StringUtils.isNotBlank(eventName) && StringUtils.isNotBlank(listenerName)) {
            this.events.put(eventName, listenerName);
        }
    }

    /**
     * 获取当前组件事件的监听器名称
     * 
     * 如果不存在返回null
     * 
     * @param eventName
     * @return
     */
    public String getEventListener(String eventName) {
        // A blank name returns null without consulting the map.
        if (StringUtils.isBlank(eventName)) {
            return null;
        }

        return (String) this.events.get(eventName);
    }
}
