/*
 * Data source for the lookup dialog's table. It does not run a query: it rebuilds rows from the
 * code table already held by the code-table component named in the data table's "codeTableId"
 * attribute. The three parallel lists of ids, codes and descriptions are combined into one
 * CodeTable bean per index. Start row, page size, conditions and sort settings are ignored, so
 * every entry is returned at once and the count equals the number of ids.
 */
package com.ralvafen.foundation.web.taglib.codetable;

import com.ralvafen.facesone.component.codetable.CodeTableComponent;
import com.ralvafen.foundation.web.faces.pagination.DataSet;
import com.ralvafen.foundation.web.faces.pagination.IDatasetProviderBase;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.myfaces.component.html.ext.HtmlDataTable;

public class TwoTextProvider implements IDatasetProviderBase {
    /**
     * Set and read only through its accessors; getDataset does not use it.
     */
    private String keyword;

    /**
     * @return the keyword
     */
    public String getKeyword() {
        return keyword;
    }

    /**
     * @param keyword the keyword to set
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    
    public Map buildConditions(HtmlDataTable dataTable) {
        return null;
    }
    
    
    public Object createBlankListObject(HtmlDataTable dataTable) {
        return null;
    }

    public DataSet getDataset(int startRow, int pageSize, Map conditions, 
            String sortColumn, boolean sortAscending,HtmlDataTable dataTable) {
        
        DataSet ds = new DataSet();
        
        String codeTableId = (String)dataTable.getAttributes().get("codeTableId");
        CodeTableComponent twoTextComponent = (CodeTableComponent)FacesHelper.getCurrentInstance().findComponent(codeTableId);
        
        List[] codeTableList = twoTextComponent.getCodeTable();
        List idList = codeTableList[0];
        List codeList = codeTableList[1];
        List descList = codeTableList[2];
        List<CodeTable> results = new ArrayList<CodeTable>();
        // The loop length comes from the id list, so the code and description lists need at least
        // as many entries. For example, ids [1,2], codes [A,B] and descriptions [x,y] give rows
        // (1,A,x) and (2,B,y).
        int size = idList.size();
        
        for(int i=0;i<size;i++){
            CodeTable codeTable = new CodeTable();
            codeTable.setId((String)idList.get(i));
            codeTable.setCode((String)codeList.get(i));
            codeTable.setDesc((String)descList.get(i));
            results.add(codeTable);
        }
        
        
        ds.setResults(results);
        ds.setCount(results.size());

        return ds;
    }
    
 
    
    public List getSelectedRows(HtmlDataTable dataTable) {
        return null;
    }

}
