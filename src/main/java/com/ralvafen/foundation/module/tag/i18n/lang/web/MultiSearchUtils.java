/*
 * Runs paged searches and counts on multilingual code tables, where the description filter is
 * passed as a clause parameter instead of being written into the search clause. Both search and
 * getCount take the description column's entry from keyValues, turn it into a LIKE pattern and
 * append it after the marshalled params before calling CodeTable. Because the filter is built the
 * same way in both, the page and the count use the same condition. search also maps each returned
 * row to its code and its description, masking the description when a sensitive type is
 * configured.
 */
package com.ralvafen.foundation.module.tag.i18n.lang.web;

import com.ralvafen.foundation.module.crypt.ISensitiveTypeHandler;
import com.ralvafen.foundation.module.crypt.SensitiveTypeConfig;
import com.ralvafen.foundation.module.crypt.SensitiveTypeConfigManager;
import com.ralvafen.foundation.module.crypt.SensitiveTypeHandlerFactory;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.foundation.module.util.i18n.Table;
import com.ralvafen.foundation.module.util.i18n.TableClauseParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * Description: utility for search multiple data of code table
 * </p>
 */
public class MultiSearchUtils {

	public static List<Map<String, String>> search(String tableName,
            String whereClause, Map<String, String> keyValues,
            String searchClause, String params, int pageNo, int pageSize,
            String orgId) throws Exception {
		// Delegates with a null sensitiveType.
		return search( tableName,
	             whereClause,  keyValues,
	             searchClause,  params,  pageNo,  pageSize, orgId, null);
	}
	
	/**
	 * search multiple data of code table
	 * 
	 * @param tableName
	 * @param whereClause
	 * @param keyValues
	 * @param searchClause
	 * @param params
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public static List<Map<String, String>> search(String tableName,
            String whereClause, Map<String, String> keyValues,
            String searchClause, String params, int pageNo, int pageSize,
            String orgId, String sensitiveType) throws Exception {
        List<Map<String, String>> aryData = new ArrayList<Map<String, String>>();

        Table table = CodeTable.checkReload(tableName);
        String descColumnName = table.getDescColumn();
        String codeColumnName = table.getCodeColumn();

        String descValue = keyValues.get(descColumnName);

        // A blank value becomes % so every description matches; otherwise abc becomes %abc% for a
        // contains match.
        if(StringUtils.isBlank(descValue)){
        	descValue = "%" ;
        }else{
        	descValue = "%" +  descValue + "%";
        }


        // Append the desc search value to the clause parameters
        TableClauseParams clauseParams = null;
        // Existing clause parameters arrive marshalled in params; the description pattern is added
        // after all of them.
        if (StringUtils.isBlank(params)) {
            clauseParams = new TableClauseParams();
        } else {
            clauseParams = TableClauseParams.unmarshal(params);
        }

        clauseParams.add(descValue);

        List<String[]> ret = CodeTable.queryMulti(tableName,
                searchClause,whereClause,TableClauseParams.marshal(clauseParams),
                null,null, pageNo, pageSize, null, orgId);
        SensitiveTypeConfig config = SensitiveTypeConfigManager.getConfig(sensitiveType);
        
        ISensitiveTypeHandler handler = SensitiveTypeHandlerFactory.getHandler();
        for (String[] sa : ret) {
            HashMap<String, String> hmData = new HashMap<String, String>();
           
            hmData.put(codeColumnName, sa[2]);
            // Rows carry the code at index 2 and the description at index 3; with a config for
            // sensitiveType the stored description is decoded and then masked, and it is stored
            // under the description column plus _desc, for example name_desc for a column called
            // name.
            hmData.put(descColumnName + "_desc", (config ==null) ? sa[3]: handler.mask(sensitiveType, handler.decode(sensitiveType, sa[3])));

            aryData.add(hmData);
        }
        return aryData;
    }


	/**
	 * 
	 * @param tableName
	 * @param whereClause
	 * @param keyValues
	 * @param searchClause
	 * @param params
	 * @return
	 * @throws Exception
	 */
	public static int getCount(String tableName, String whereClause,
			HashMap<String, String> keyValues, String searchClause,
			String params, String orgId) throws Exception {
        Table table = CodeTable.checkReload(tableName);
        String descColumnName = table.getDescColumn();

        String descValue = keyValues.get(descColumnName);

        if(StringUtils.isBlank(descValue)){
        	descValue = "%" ;
        }else{
        	descValue = "%" +  descValue + "%";
        }

        // Append the desc search value to the clause parameters
        TableClauseParams clauseParams = null;
        if (StringUtils.isBlank(params)) {
            clauseParams = new TableClauseParams();
        } else {
            clauseParams = TableClauseParams.unmarshal(params);
        }

        // Built exactly as in search so that the total counts the same rows that search pages
        // through.
        clauseParams.add(descValue);

        return CodeTable.queryCountMulti(tableName, searchClause, whereClause,TableClauseParams.marshal(clauseParams),orgId);
	}
}
