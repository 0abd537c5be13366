/*
 * Decides whether an object graph can be serialized by walking the live object rather than its
 * declared types. Maps are judged by their values and other Iterables by their elements.
 * Serializable classes outside packages whose names start with "java" are judged by the current
 * values of their own declared fields, and any other non-null object fails. An identity set of
 * visited objects is created once per public call and passed through the recursion, which stops
 * cycles and repeated references.
 */
package com.ralvafen.foundation.module.cluster;

import com.ralvafen.foundation.core.logging.Log;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Map;

public class ObjectSerializableTool {
    private static Log log
        = Log.getLogger(ObjectSerializableTool.class);
    public static boolean isSerializable(Object object){
        return isSerializable(object, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
    }

    /**
     * A revisited object counts as passing, since its check is already under way or finished; null
     * values also pass.
     */
    private static boolean isSerializable(Object object, Set<Object> visited){
        if (null != object) {
            if (!visited.add(object)) {
                return true;
            }
            Class<?> clazz = object.getClass();
            if (clazz.isPrimitive()) {
                return true;
            } else if (clazz.isInterface()){
                return true;
            } else if (Map.class.isAssignableFrom(clazz)){
                Map castObject = (Map)object;
                Iterator<Object> itr = castObject.values().iterator();
                while(itr.hasNext()){
                    if (!isSerializable(itr.next(), visited)){
                        return false;
                    }
                }
                return true;
            } else if (Iterable.class.isAssignableFrom(clazz)){
                Iterable castObject = (Iterable)object;
                Iterator<Object> itr = castObject.iterator();
                while(itr.hasNext()){
                    if (!isSerializable(itr.next(), visited)){
                        return false;
                    }
                }
                return true;
            } else if(Serializable.class.isAssignableFrom(clazz)){
                if(clazz.getPackage() != null){
                    // Any package whose name starts with "java", including javax, is accepted
                    // without looking at field values.
                    if(clazz.getPackage().getName().startsWith("java")){
                        return true;
                    } else {//non java package and serializable
                        // Only fields declared by the object's own class are read, including
                        // static and transient ones; inherited fields are not visited.
                        Field[] fields = clazz.getDeclaredFields();
                        for(Field field : fields){
                            try{
                                field.setAccessible(true);
                                if(!isSerializable(field.get(object), visited)){
                                    return false;
                                }
                            }catch(Exception e){
                                // A field that cannot be read is logged and skipped, so it does
                                // not make the result false.
                                log.error(e);
                            }
                        }
                        return true;
                    }
                }else{//non package
                    // Classes with no package take the same field walk as the non-java branch
                    // above.
                    Field[] fields = clazz.getDeclaredFields();
                    for(Field field : fields){
                        try{
                            field.setAccessible(true);
                            if(!isSerializable(field.get(object), visited)){
                                return false;
                            }
                        }catch(Exception e){
                            log.error(e);
                        }
                    }
                    return true;
                }
            } else {//not serializable
                // An object whose class is not a Map, not an Iterable and does not implement
                // Serializable fails the check.
                return false;
            }
        } else {
            return true;
        }
    }
}
