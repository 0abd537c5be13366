/*
 * Holds one role's access rights on one table: a role id, a table id and name, and four raw right
 * codes. The setters store each code exactly as given. The boolean getters read those codes, so a
 * right counts as granted only when its code is exactly its own letter, and null or any other
 * value reads as denied.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.right.data;

import com.ralvafen.foundation.app.sys.commdatamgr.data.GenericTabModel;

public class TTabMtAccessSetting extends GenericTabModel
{

    private java.lang.String role_Id;

    private java.lang.String table_Id;
    
    private String table_Name;

    private java.lang.String add_Right;

    private java.lang.String delete_Right;

    private java.lang.String update_Right;

    private java.lang.String read_Right;

    public java.lang.String getRole_Id()
    {
        return this.role_Id;
    }

    public void setRole_Id(java.lang.String role_Id)
    {
        this.role_Id = role_Id;
    }

    public java.lang.String getTable_Id()
    {
        return this.table_Id;
    }

    public void setTable_Id(java.lang.String table_Id)
    {
        this.table_Id = table_Id;
    }

    /**
     * Example: add_Right "A" gives true; "a", "" or null give false, because the null check comes
     * first and equals is case-sensitive.
     */
    public boolean getAdd()
    {
        return (this.add_Right != null && this.add_Right
                .equals("A"));
    }

    public boolean getDelete()
    {
        return (this.delete_Right != null && this.delete_Right
                .equals("D"));
    }

    public boolean getUpdate()
    {
        return (this.update_Right != null && this.update_Right
                .equals("U"));
    }

    public boolean getRead()
    {
        return (this.read_Right != null && this.read_Right
                .equals("R"));
    }

    /**
     * Stores the code unchecked; a value other than "A" is kept, but getAdd reads it as false.
     */
    public void setAdd_Right(java.lang.String add_Right)
    {
        this.add_Right = add_Right;
    }

    public void setDelete_Right(java.lang.String delete_Right)
    {
        this.delete_Right = delete_Right;
    }

    public void setUpdate_Right(java.lang.String update_Right)
    {
        this.update_Right = update_Right;
    }

    public void setRead_Right(java.lang.String read_Right)
    {
        this.read_Right = read_Right;
    }

   
    /**
     * @return Returns the table_Name.
     */
    public String getTable_Name()
    {
        return table_Name;
    }
    /**
     * @param table_Name The table_Name to set.
     */
    public void setTable_Name(String table_Name)
    {
        this.table_Name = table_Name;
    }
}
