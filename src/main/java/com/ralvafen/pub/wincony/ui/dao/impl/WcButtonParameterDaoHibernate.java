/*
 * Creates, loads, updates and deletes button parameter entities through the inherited base DAO
 * helpers. Deleting first detaches the parameter from its owning button, so the button's parameter
 * collection no longer holds the deleted entity.
 */
package com.ralvafen.pub.wincony.ui.dao.impl;

import com.ralvafen.pub.wincony.core.BaseHibernateDao;
import com.ralvafen.pub.wincony.ui.dao.WcButtonParameterDao;
import com.ralvafen.pub.wincony.ui.model.WcButton;
import com.ralvafen.pub.wincony.ui.model.WcButtonParameter;

public class WcButtonParameterDaoHibernate extends BaseHibernateDao implements
        WcButtonParameterDao {

    public void createButtonParameter(WcButtonParameter btnParam) {
        addObject(btnParam);
    }

    public WcButtonParameter findButtonParameterById(long id) {
        return (WcButtonParameter) findObjectById(id,
                WcButtonParameter.class);
    }

    /**
     * Requires the parameter to have an owning button. Both sides of the link are cleared before
     * the entity itself is removed.
     */
    public void removeButtonParameter(WcButtonParameter btnParam) {
        WcButton button = btnParam.getButton();
        button.getButtonParameters().remove(btnParam);
        btnParam.setButton(null);
        removeObject(btnParam);
    }

    public void updateButtonParameter(WcButtonParameter btnParam) {
        updateObject(btnParam);
    }

}
