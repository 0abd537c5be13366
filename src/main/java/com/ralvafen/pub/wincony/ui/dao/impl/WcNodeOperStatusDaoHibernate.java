/*
 * Thin data access for node operation status entities, with create, update and delete delegated to
 * the inherited base DAO helpers. Lookup takes a composite key object rather than a long id, so it
 * uses the base class's composite-id fetch instead of findObjectById.
 */
package com.ralvafen.pub.wincony.ui.dao.impl;

import com.ralvafen.pub.wincony.core.BaseHibernateDao;
import com.ralvafen.pub.wincony.ui.dao.WcNodeOperStatusDao;
import com.ralvafen.pub.wincony.ui.model.WcNodeOperStatus;
import com.ralvafen.pub.wincony.ui.model.WcNodeOperStatusId;

public class WcNodeOperStatusDaoHibernate extends BaseHibernateDao implements
        WcNodeOperStatusDao {

    public void createNodeOperStatus(WcNodeOperStatus nodeOperStatus) {
        addObject(nodeOperStatus);
    }

    public WcNodeOperStatus findNodeOperStatusById(WcNodeOperStatusId id) {
        return (WcNodeOperStatus) getObjectByCompositeId(id,
                WcNodeOperStatus.class);
    }

    public void removeNodeOperStatus(WcNodeOperStatus nodeOperStatus) {
        removeObject(nodeOperStatus);
    }

    public void updateNodeOperStatus(WcNodeOperStatus nodeOperStatus) {
        updateObject(nodeOperStatus);
    }

}
