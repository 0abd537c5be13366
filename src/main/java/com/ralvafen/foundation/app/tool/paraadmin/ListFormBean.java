/*
 * Form bean used by the list, detail and value-deletion actions. The actions read ids such as
 * paraId and moduleId, and the delcondition string, from the submitted instance. The show actions
 * build a new instance holding loaded results (para, paraType, paraValues) and store it as the
 * action_form request attribute. Fields that are never set keep Java defaults, so ids read as 0
 * and objects as null.
 */
package com.ralvafen.foundation.app.tool.paraadmin;

import com.ralvafen.foundation.app.tool.paraadmin.entity.ParaType;
import com.ralvafen.foundation.app.tool.paraadmin.util.ParaVO;
import com.ralvafen.foundation.module.web.base.GenericForm;

import java.util.Collection;

public class ListFormBean extends GenericForm
{

	/**
	 * 分类id
	 */
	private int cateId;
	/**
	 * 类型id
	 */
	private long typeId;
	/**
	 * 模块id
	 */
	private int moduleId;
	/**
	 * 组件id
	 */
	private int componentId;
	/**
	 * 组件名
	 */
	private String componentName;
	/**
	 * 模块名
	 */
	private String moduleName;

	/**
	 * 参数
	 */
	private ParaVO para;
	/**
	 * Holds what ParaType.getParaType returns for a module id, and ShowParaListAction sets it only
	 * when no paraId was given.
	 */
	private ParaType paraType;
	/**
	 * 参数值列表
	 */
	private Collection paraValues;
	/**
	 * 删除条件
	 */
	private String delcondition;

	/**
	 * 参数id
	 */
	private long paraId;

	public int getCateId()
	{
		return cateId;
	}

	public void setCateId(int cateId)
	{
		this.cateId = cateId;
	}

	public ParaVO getPara()
	{
		return para;
	}

	public void setPara(ParaVO para)
	{
		this.para = para;
	}

	public long getTypeId()
	{
		return typeId;
	}

	public void setTypeId(long typeId)
	{
		this.typeId = typeId;
	}

	/**
	 * Raw Collection that ShowParaValueListAction fills from ParaType.findParaValue for one
	 * paraId.
	 */
	public Collection getParaValues()
	{
		return paraValues;
	}

	/**
	 * Zero, the default for an unset long, is treated by ShowParaListAction as no parameter
	 * selected.
	 */
	public long getParaId()
	{
		return paraId;
	}

	public int getModuleId()
	{
		return moduleId;
	}

	public int getComponentId()
	{
		return componentId;
	}

	public void setParaValues(Collection paraValues)
	{
		this.paraValues = paraValues;
	}

	public void setParaId(long paraId)
	{
		this.paraId = paraId;
	}

	public void setModuleId(int moduleId)
	{
		this.moduleId = moduleId;
	}

	public void setComponentId(int componentId)
	{
		this.componentId = componentId;
	}

	public String getComponentName()
	{
		return componentName;
	}

	public void setComponentName(String componentName)
	{
		this.componentName = componentName;
	}

	public String getModuleName()
	{
		return moduleName;
	}

	public void setModuleName(String moduleName)
	{
		this.moduleName = moduleName;
	}

	public ParaType getParaType()
	{
		return paraType;
	}

	public void setParaType(ParaType paraType)
	{
		this.paraType = paraType;
	}

	/**
	 * Read by DeleteParaValueAction as the only input to ParaType.delParaValue.
	 */
	public String getDelcondition()
	{
		return delcondition;
	}

	public void setDelcondition(String delcondition)
	{
		this.delcondition = delcondition;
	}
}
