/*
 * Declares storage for page sections and for the form groups, items and button parameters inside
 * them. Beyond lookup by id or name and create, update and remove, it rewrites section references
 * in expressions after a rename and returns the next sequence numbers for new items, panels and
 * groups. Containers are addressed by Long ids, and most list results are raw, so callers must
 * know what each one holds.
 */
package com.ralvafen.pub.wincony.ui.dao;

import com.ralvafen.pub.wincony.core.exceptions.WcDataAccessException;
import com.ralvafen.pub.wincony.ui.model.WcFormGroup;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.model.WcSmartForm;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * DAO层接口用于对WcPageSection对象进行存取。
 */
public interface WcPageSectionDao {
    /**
     * 根据id查找WcPageSection对象。
     * 
     * @param id
     *        long 对象编号。
     * 
     * @return WcPageSection 返回的对象。
     */
    public WcPageSection findPageSectionById(long id);

    /**
     * 根据名称查找PageSection。注意：这个方法只在检测用户输入的名称是否重复的时候使用
     * 
     * @param name
     * @return
     */
    public WcPageSection findPageSectionByName(String name);

    /**
     * 根据指定表的id删除其相关联的表的记录
     * 
     * @param tableSectionId
     */
    public void removeTableByDataSource(Long tableSectionId);

    /**
     * 更新WcPageSection对象。
     * 
     * @param form
     *        WcPageSection 要更新的对象。
     */
    public void updatePageSection(WcPageSection form);

    /**
     * 创建新对象。
     * 
     * @param form
     *        WcPageSection 要创建的对象。
     */
    public void createPageSection(WcPageSection form);

    /**
     * 从数据库中删除对象。
     * 
     * @param form
     *        WcPageSection 要删除的对象。
     */
    public void removePageSection(WcPageSection form);

    /**
     * 将页面片段中的expr中的 $xxx替换为新的名称，一般用在修改页面片段名称的时候
     * 
     * @param sectionId
     * @param sectionName
     */
    public void updateSectionNameInExpr(Long sectionId, String sectionName);

    /**
     * Removes a group by form and group ids, while the add methods take the form and group
     * objects.
     */
    public void removeFormGroup(Long formId, Long groupId);

    public void addFormGroup(WcSmartForm form, WcFormGroup buf)
            throws WcDataAccessException;

    /**
     * Takes a raw Set, so the element type is not checked at compile time; a wrong element type
     * only fails inside an implementation.
     */
    public void addFormGroups(WcSmartForm form, Set groups)
            throws WcDataAccessException;

    public List getFormGroupsByFormId(Long formId) throws WcDataAccessException;

    public List getSortedItems(Long containerId) throws WcDataAccessException;

    public void removePageSectionItems(Collection items)
            throws WcDataAccessException;

    /**
     * Returns an Integer, so a caller unboxing it to int gets NullPointerException if an
     * implementation returns null.
     */
    public Integer getNextItemSeq(Long containerId) throws WcDataAccessException;

    /**
     * 获得下一个panel的序号
     * 
     * @param sectionId
     * @return
     * @throws WcDataAccessException
     */
    public Integer getNextPanelItemSeq(Long sectionId)
            throws WcDataAccessException;

    public List findButtonParams(Long formId) throws WcDataAccessException;

    /**
     * Group numbering is scoped to one form id, separate from the item and panel counters.
     */
    public Integer getNextGroupSeq(Long formId) throws WcDataAccessException;

    /**
     * Filters shared sections by a Long section type code.
     */
    public List getCommonSectionByType(Long sectionType)
            throws WcDataAccessException;

    public List findAllPageSectionsByDataModelId(Long dataModelId)
            throws WcDataAccessException;
}
