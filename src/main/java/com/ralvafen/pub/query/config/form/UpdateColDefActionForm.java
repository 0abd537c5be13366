/*
 * Form bean carrying column-definition edits for one table: a table name plus seven String arrays,
 * each stored and returned as the very array reference given, with no copying and no check on
 * length or content.
 */
package com.ralvafen.pub.query.config.form;

import com.ralvafen.pub.framework.GenericForm;

public class UpdateColDefActionForm extends GenericForm{
    
    /**
     * Every value, even one that looks numeric such as an order or area id, is held as text, so
     * parsing it and pairing entries of different arrays by index are left to the code that reads
     * the form.
     */
    private String[] display_order;
    private String[] column_name;
    private String[] display_fk_code;
    private String[] area_id;
    private String[] list_order;
    private String[] process_fk_link;
    private String table_name;
    private String[] display_org_data;

    /**
     * The public no-argument constructor lets the form be created reflectively before its setters
     * are called.
     */
    public UpdateColDefActionForm() {
        
    }
    
    public String[] getColumn_name() {
        return column_name;
    }
    public String[] getDisplay_order() {
        return display_order;
    }
    public String[] getDisplay_fk_code() {
        return display_fk_code;
    }
    public String[] getArea_id() {
        return area_id;
    }

    public String[] getList_order() {
        return list_order;
    }

    /**
     * @return Returns the process_fk_link.
     */
    public String[] getProcess_fk_link() {
        return process_fk_link;
    }

    public void setDisplay_order(String[] display_order) {
        this.display_order = display_order;
    }
    public void setColumn_name(String[] column_name) {
        this.column_name = column_name;
    }

    public void setDisplay_fk_code(String[] display_fk_code) {
        this.display_fk_code = display_fk_code;
    }

    public void setArea_id(String[] area_id) {
        this.area_id = area_id;
    }
    public void setList_order(String[] list_order) {
        this.list_order = list_order;
    }

    /**
     * @param process_fk_link The process_fk_link to set.
     */
    public void setProcess_fk_link(String[] process_fk_link) {
        this.process_fk_link = process_fk_link;
    }
    /**
     * @return Returns the table_name.
     */
    public String getTable_name() {
        return table_name;
    }
    /**
     * @param table_name The table_name to set.
     */
    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }
    /**
     * @return Returns the display_org_data.
     */
    public String[] getDisplay_org_data() {
        return display_org_data;
    }
    /**
     * @param display_org_data The display_org_data to set.
     */
    public void setDisplay_org_data(String[] display_org_data) {
        this.display_org_data = display_org_data;
    }
    
}
