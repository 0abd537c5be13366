/*
 * Three text properties, each starting null, carry the console's input in and its output back out.
 */
package com.ralvafen.foundation.app.tool.sqlexec;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Form of the SQL console: connect string, SQL text and the sqlplus output.
 */
public class SqlExecForm extends GenericForm {

    /**
     * The underscore carries into getConnect_string and setConnect_string, so bean binding knows
     * the property as connect_string.
     */
    private String connect_string;
    private String sql;
    private String result;

    public String getConnect_string() {
        return connect_string;
    }

    public void setConnect_string(String connect_string) {
        this.connect_string = connect_string;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
