/*
 * Exposes entity persistence, lookup, example and HQL querying, criteria creation and LOB
 * construction as static calls, each forwarded to one shared EMSServiceImpl held in a static
 * field. Callers never hold an instance: the private constructor blocks creation, so every call
 * goes through that single implementation object, which is built when the class is first
 * initialised. Paging rules (firstRow at least 0, fetchSize above 0) are checked inside the
 * implementation, not here, so a bad page request still reaches it and fails there with
 * EMSException.
 */
package com.ralvafen.pub.ems.service;

import com.ralvafen.pub.ccp.service.ems.entity.Entity;
import com.ralvafen.pub.ems.EMSException;

import java.io.InputStream;
import java.io.Reader;
import java.io.Serializable;
import java.sql.Blob;
import java.sql.Clob;
import java.util.List;
import java.util.Map;

@Deprecated
public class EMSService {

    /**
     * Typed as the concrete class rather than its interface, so every public method of the
     * implementation can be called, including the reader- and stream-based LOB factories; one
     * instance is shared by all callers of this class.
     */
    private static EMSServiceImpl service = new EMSServiceImpl();
    
    /**
     * Private so the class is used only through its static methods.
     */
    private EMSService() {
    }

    public static <E extends Entity> E cloneEntity(E entity)
            throws EMSException {
        throw new EMSException("not implementation!");
    }

    public static <E extends Entity> E newEntity(Class<E> entityClz)
            throws EMSException {
        return service.newEntity(entityClz);
    }

    public static void persist(Entity entity) throws EMSException {
        service.persist(entity);
    }

    public static <E extends Entity> E get(Class<E> entityClz,
            Serializable primaryKey) throws EMSException {
        return service.get(entityClz, primaryKey);
    }

    public static <E extends Entity> E load(Class<E> entityClz,
            Serializable primaryKey) throws EMSException {
        return service.load(entityClz, primaryKey);
    }

    public static void remove(Entity entity) throws EMSException {
        service.remove(entity);
    }

    public static void remove(Class<? extends Entity> entityClz,
            Serializable primaryKey) throws EMSException {
        service.remove(entityClz, primaryKey);
    }

    /**
     * The implementation's merge is generic, but here the result is typed as plain Entity, so
     * callers must cast it back to their own entity class.
     */
    public static Entity merge(Entity entity) throws EMSException {
        return service.merge(entity);
    }

    /**
     * Unpaged form: the implementation runs the entity query with paging switched off and zero
     * bounds, so every matching row comes back; orderBy is passed through unchanged.
     */
    public static <E extends Entity> List<E> queryEntity(E entity, String[][] orderBy)
            throws EMSException {
        return service.queryEntity(entity, orderBy);
    }

    /**
     * firstRow is an offset that must be at least 0 and fetchSize a page length that must be at
     * least 1; for example (-1, 20) or (0, 0) is rejected with EMSException before any query runs.
     */
    public static <E extends Entity> List<E> queryEntity(E entity,
            String[][] orderBy, int firstRow, int fetchSize)
            throws EMSException {
        return service.queryEntity(entity, orderBy, firstRow, fetchSize);
    }

    public static int getTotalCountEntity(Entity entity) throws EMSException {
        return service.getTotalCountEntity(entity);
    }

    /**
     * A Map argument binds to this overload, and the implementation casts it to Object and hands
     * it to the Object overload, so both forms end in the same HQL query call for the statement
     * named by moduleName and hqlName.
     */
    public static List<?> queryByHQL(String moduleName, String hqlName,
            Map<String, Object> params) throws EMSException {
        return service.queryByHQL(moduleName, hqlName, params);
    }

    public static List<?> queryByHQL(String moduleName, String hqlName,
            Object params) throws EMSException {
        return service.queryByHQL(moduleName, hqlName, params);
    }

    public static List<?> queryByHQL(String moduleName, String hqlName,
            Map<String, Object> params, int firstRow, int fetchSize)
            throws EMSException {
        return service
                .queryByHQL(moduleName, hqlName, params, firstRow, fetchSize);
    }

    public static List<?> queryByHQL(String moduleName, String hqlName,
            Object params, int firstRow, int fetchSize) throws EMSException {
        return service
                .queryByHQL(moduleName, hqlName, params, firstRow, fetchSize);
    }

    /**
     * Count counterpart of queryByHQL; the Map form is routed through the Object form in the same
     * way.
     */
    public static int getTotalCountByHQL(String moduleName, String hqlName,
            Map<String, Object> params) throws EMSException {
        return service.getTotalCountByHQL(moduleName, hqlName, params);
    }

    public static int getTotalCountByHQL(String moduleName, String hqlName,
            Object params) throws EMSException {
        return service.getTotalCountByHQL(moduleName, hqlName, params);
    }

    public static List<?> queryByStdSql(String moduleName, String sqlName,
            Map<String, Object> params, int firstRow, int fetchSize)
            throws EMSException {
        throw new EMSException("not implement!");
    }

    public static int getTotalCountByStdSql(String moduleName, String sqlName,
            Map<String, Object> params) throws EMSException {
        throw new EMSException("not implement!");
    }

    public static List<?> queryByStdSql(String moduleName, String sqlName,
            Map<String, Object> params) {
        throw new EMSException("not implement!");
    }
    
    public static com.ralvafen.pub.ems.service.Criteria createCriteria(Class<? extends Entity> entityClz)
            throws EMSException {
        return service.createCriteria(entityClz);
    }
    
    /**
     * Each LOB factory forwards to the matching implementation method; the reader and stream forms
     * that take a length pass that length on as given, and the single-argument stream form
     * supplies none.
     */
    public static Clob createClob(String data) {
        return service.createClob(data);
    }

    public static Clob createClob(Reader reader, int length) {
        return service.createClob(reader, length);
    }

    public static Blob createBlob(byte[] bytes) {
        return service.createBlob(bytes);
    }
    
    public static Blob createBlob(InputStream stream) throws EMSException
    {
        return service.createBlob(stream);
    }

    public static Blob createBlob(InputStream stream, int length) {
        return service.createBlob(stream, length);
    }    
}
