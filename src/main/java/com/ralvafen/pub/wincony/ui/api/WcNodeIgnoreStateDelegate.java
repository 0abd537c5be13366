/*
 * Static entry points to WcNodeIgnoreStateService for adding or removing a page's node ignore
 * information. Each call fetches the service from BeanFactory and rethrows any exception, checked
 * or not, wrapped in a RuntimeException, so callers declare nothing.
 */
package com.ralvafen.pub.wincony.ui.api;

import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.ui.services.WcNodeIgnoreStateService;

public class WcNodeIgnoreStateDelegate {
    public static void addPageIgnoreInfo(String dataModelName, Long pageId){
        WcNodeIgnoreStateService service = (WcNodeIgnoreStateService) BeanFactory.getFactory()
        .getObject(WcNodeIgnoreStateService.class);
    try {
        service.addPageIgnoreInfoNoTrans(dataModelName,pageId);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
    }
    
    public static void removePageIgnoreInfo(Long pageId){
        WcNodeIgnoreStateService service = (WcNodeIgnoreStateService) BeanFactory.getFactory()
        .getObject(WcNodeIgnoreStateService.class);
    try {
        service.removePageIgnoreInfoNoTrans(pageId);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
    }
}
