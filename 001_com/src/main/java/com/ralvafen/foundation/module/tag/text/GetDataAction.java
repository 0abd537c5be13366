package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Description: 用来查询代码表
 * 完整代码表名为codeTypeCode 代码代码code
 *
 */
public class GetDataAction extends GenericAction {

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		CodeForm codeForm = (CodeForm)form;
		getData(codeForm.getTypeCode(),codeForm.getCode());
		// This action always throws after looking up the data; it never returns a forward.
		throw new UnsupportedOperationException("Method process() not yet implemented.");
	}

	/**
	 * 根据代码表名称和代码查询 返回代码表里对应的数据
	 * @param typeCode
	 * @param code
	 * @return
	 * @throws Exception
	 */
	public String getData(String typeCode,String code) throws Exception{
		//用获取的typeCode 和缓存get
		String sql = (String)Cache.get("GET_CODE_DATA_SQL",typeCode);
		return null;
	}
}
