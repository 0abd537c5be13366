/*
 * Plain holder for a parameter definition: id, name, category, data type and three relation flags.
 * The three flag getters replace a null or empty value with "N" and store it back, so callers
 * never get null or an empty string from them.
 */
package com.ralvafen.foundation.app.tool.paraadmin;

public class ParaDefineBean
{

	/**
	 * 参数ID
	 */
	private long paraId;
	/**
	 * 参数名称
	 */
	private String paraName;
	/**
	 * 参数类别
	 */
	private long paraCate;
	/**
	 * 参数类型
	 */
	private String dataType;

	/**
	 * 机构关联
	 */
	private String organRela;
	/**
	 * 部门关联
	 */
	private String deptRela;
	/**
	 * 时间关联
	 */
	private String timeRela;

	public long getParaId()
	{
		return paraId;
	}

	public void setParaId(long paraId)
	{
		this.paraId = paraId;
	}

	public String getParaName()
	{
		return paraName;
	}

	public void setParaName(String paraName)
	{
		this.paraName = paraName;
	}

	public long getParaCate()
	{
		return paraCate;
	}

	public void setParaCate(long paraCate)
	{
		this.paraCate = paraCate;
	}

	public String getDataType()
	{
		return dataType;
	}

	public void setDataType(String dataType)
	{
		this.dataType = dataType;
	}

	public String getOrganRela()
	{
		// The default is written to the field, so after setOrganRela("") the first getOrganRela
		// call returns "N" and leaves "N" stored for later calls.
		if (organRela == null || organRela.equals(""))
			organRela = "N";
		return organRela;
	}

	public void setOrganRela(String organRela)
	{
		this.organRela = organRela;
	}

	public String getDeptRela()
	{
		// Same default as getOrganRela: null or "" becomes "N", while any other string, even " ",
		// is returned unchanged.
		if (deptRela == null || deptRela.equals(""))
			deptRela = "N";
		return deptRela;
	}

	public void setDeptRela(String deptRela)
	{
		this.deptRela = deptRela;
	}

	public String getTimeRela()
	{
		// The null check runs before equals(""), so a null field gets the default instead of
		// throwing.
		if (timeRela == null || timeRela.equals(""))
			timeRela = "N";
		return timeRela;
	}

	public void setTimeRela(String timeRela)
	{
		this.timeRela = timeRela;
	}

}
