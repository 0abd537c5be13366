/*
 * Describes a form by name and encodes it as a WcSmartForm page section bound to a data model. The
 * constructor rejects blank names. encodeComponent, reached through initializeComponent, copies
 * the inherited size, title, common and read-only settings and the onCreate listener into a new
 * WcSmartForm, then attaches the data model found by name.
 */
package com.ralvafen.pub.wincony.ui.api;

import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.ui.ComponentConstants;
import com.ralvafen.pub.wincony.ui.dao.WcDataModelDao;
import com.ralvafen.pub.wincony.ui.model.WcDataModel;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.model.WcSmartForm;

import org.apache.commons.lang.StringUtils;

public class UIForm extends UIDataComponent {

    public static final String EVENT_ON_CREATE = "onCreate";

    public UIForm(String formName) {
        super();
        if (StringUtils.isBlank(formName)) {
            throw new IllegalArgumentException("The invalid ui form name - " + formName);
        }

        this.setName(formName);
    }

    public WcPageSection encodeComponent(String dataModelName) {
        WcSmartForm smartForm = new WcSmartForm();
        smartForm.setName(this.getName());
        smartForm.setSectionType(ComponentConstants.PAGE_SEC_TYPE_FORM);
        smartForm.setHeight(new Integer(this.getHeight()));
        smartForm.setWidth(new Integer(this.getWidth()));
        smartForm.setTitle(this.getTitle());
        smartForm.setIsCommon(new Boolean(this.isCommon()));
        smartForm.setReadonly(new Boolean(this.isReadOnly()));

        // Null is stored when no onCreate listener was registered.
        smartForm.setOnCreate(this.getEventListener(UIForm.EVENT_ON_CREATE));

        // retrieve data model
        BeanFactory beanFactory = BeanFactory.getFactory();
        WcDataModelDao dataModelDao = (WcDataModelDao) beanFactory
                .getObject(WcDataModelDao.class);
        // Whatever the DAO returns for this name is attached without a null check.
        WcDataModel wcDataModel = dataModelDao.findDataModelByName(dataModelName);
        smartForm.setDataModel(wcDataModel);
        return smartForm;
    }

}
