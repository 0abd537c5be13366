/*
 * Hands a session to a servlet request's internal helper through reflection. The sessionHelper
 * field is looked up on the request's own class once and kept in a static field for all later
 * calls. setSession is searched for on the helper's class on every call, and the result is also
 * kept statically.
 */
package com.ralvafen.foundation.module.cluster;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;

public class SessionMethodTool {
    private static Field sessionHelperField = null;
    private static Method setSessionMethod = null;
    
    public static boolean invokeSetSession(ServletRequest request, HttpSession session){
        // reaches the request's private "sessionHelper" field and calls its setSession method
        boolean invokeSuccess = false;
        // Only fields declared directly by the request's concrete class are searched; if none is
        // named sessionHelper, the call does nothing.
        if(null == sessionHelperField){
            Field[] fields = request.getClass().getDeclaredFields();
            for(Field field : fields){
                if(field.getName().equals("sessionHelper")){
                    field.setAccessible(true);
                    sessionHelperField = field;
                }
            }
        }
        
        try {
            if(null != sessionHelperField){
                Object sessionHelper = sessionHelperField.get(request);
                Method[] methods = sessionHelper.getClass().getDeclaredMethods();
                for(Method method : methods){
                    if(method.getName().equals("setSession")){
                        method.setAccessible(true);
                        // If several declared methods are named setSession, the last one returned
                        // by getDeclaredMethods is kept.
                        setSessionMethod = method;
                    }
                }
                
                if(null != setSessionMethod){
                    // The session is passed as the only argument. Any reflection failure, or an
                    // exception thrown inside setSession, is rethrown wrapped in a
                    // RuntimeException.
                    setSessionMethod.invoke(sessionHelper, session);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        
        return invokeSuccess;
    }
}
