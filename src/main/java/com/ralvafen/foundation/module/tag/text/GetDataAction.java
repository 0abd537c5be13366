package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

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
		String data = getData(codeForm.getTypeCode(),codeForm.getCode());
		// The answer is the data as plain text, empty when the table holds no such code.
		response.getWriter().print(data == null ? "" : data);
		response.getWriter().flush();
		return null;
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
		DBean db = new DBean(false);
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			db.connect();
			pst = db.getConnection().prepareStatement(sql);
			pst.setString(1, code);
			rs = pst.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} finally {
			DBean.closeAll(rs, pst, db);
		}
	}
}
