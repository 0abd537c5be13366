/*
 * Data access contract for module limitation types: two queries split types by whether the given
 * module has them, plus deleting and creating an assignment.
 */
package com.ralvafen.foundation.module.web.action;

import java.util.Collection;

public interface MaintainLimitationDAO {
    Collection searchNotExistModuleLimitation(String moduleId) throws Exception;
    
    Collection searchExistModuleLimitation(String moduleId) throws Exception;
    
    void deleteModuleLimitationType(String typeId) throws Exception; 
    
    void createModuleLimitationType(String moduleId, String typeId) throws Exception; 
}
