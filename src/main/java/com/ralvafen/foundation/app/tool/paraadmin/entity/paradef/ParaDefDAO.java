/*
 * Persistence contract for parameter definitions keyed by ParaDefPK. create returns the new key,
 * store, load and remove work on one definition, and the finders look one up by primary key or by
 * parameter name, returning either the key or the full model.
 */
package com.ralvafen.foundation.app.tool.paraadmin.entity.paradef;

public interface ParaDefDAO {

    public ParaDefPK create(ParaDefModel pParaDefModel) throws Exception;

    public void store(ParaDefModel pParaDefModel) throws Exception;

    public ParaDefModel load(ParaDefPK pk) throws Exception;

    public void remove(ParaDefPK pk) throws Exception;

    public ParaDefPK findByPrimaryKey(ParaDefPK pk) throws Exception;

    public ParaDefModel findModelByPrimaryKey(ParaDefPK pk) throws Exception;

    public ParaDefPK findByParaName(String paraName) throws Exception;

    public ParaDefModel findModelByParaName(String paraName) throws Exception;

}
