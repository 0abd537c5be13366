/*
 * Serializable holder for one page section's id, name and data model id, all kept as Strings;
 * PageSectionListAction fills it through the no-arg constructor and setters and puts it in the
 * "sections" request attribute.
 */
package com.ralvafen.pub.wincony.demo;

import java.io.Serializable;

/**
 * 
 * Page Section VO.
 *
 */
public class PageSectionVO implements Serializable 
{
    private String pageSectionId;
    private String name;
    /**
     * Stays null when the section has no data model.
     */
    private String dataModelId;
    
    public PageSectionVO()
    {
    }
    
    public String getDataModelId() 
    {
        return dataModelId;
    }
    
    public void setDataModelId(String dataModelId) 
    {
        this.dataModelId = dataModelId;
    }
    
    public String getPageSectionId() 
    {
        return pageSectionId;
    }
    
    public void setPageSectionId(String pageSectionId) 
    {
        this.pageSectionId = pageSectionId;
    }
    
    public String getName() 
    {
        return name;
    }

    public void setName(String name) 
    {
        this.name = name;
    } 
}
