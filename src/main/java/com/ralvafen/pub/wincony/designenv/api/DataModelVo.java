/*
 * Carries a data model name plus a map of field name to field type id, which
 * WcDataModelDelegate.createOrUpdateDataModelNoTrans expands into model nodes.
 */
package com.ralvafen.pub.wincony.designenv.api;

import java.util.HashMap;
import java.util.Map;

public class DataModelVo {
    private Map map=new HashMap();
    private String DataModelName=null;

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }

    public String getDataModelName() {
        return DataModelName;
    }

    public void setDataModelName(String dataModelName) {
        DataModelName = dataModelName;
    }
}
