/*
 * Exposes the inherited P6ObjectFactory load, write and delete routines for one business object
 * class, with each public method forwarding to one of them and passing null as its first argument.
 * The constructor stores the connection and class name through the inherited setters. Checked
 * exceptions from loading are rethrown unchecked, while write and delete calls let P6Exception
 * pass through to the caller.
 */
package com.bellaro.p6.objects;

import com.primavera.ServerException;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.network.NetworkException;
import com.bellaro.metadata.P6Connection;
import com.bellaro.metadata.P6Exception;

import java.io.IOException;
import java.util.Collection;

import org.apache.commons.beanutils.DynaBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BusinessObjectSource extends P6ObjectFactory {

    private static final Logger logger = LoggerFactory.getLogger(BusinessObjectSource.class);

    /**
     * Static factory that does exactly what the constructor does and builds a new instance on
     * every call.
     */
    public static BusinessObjectSource create(P6Connection conn, String className) {
        return new BusinessObjectSource(conn, className);
    }
    
    public BusinessObjectSource(P6Connection conn, String className) {
        setConnection(conn);
        setClassName(className);
    }
    
    @Override
    public Collection<DynaBean> loadObjects(String[] fieldNames, String whereCondition, String orderBy) {
        // Each checked failure from loadBeans is wrapped in a RuntimeException that keeps the
        // original as its cause, so callers of this override handle no checked exceptions.
        try {
            return loadBeans(null, fieldNames, whereCondition, orderBy);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (ServerException e) {
            throw new RuntimeException(e);
        } catch (BusinessObjectException e) {
            throw new RuntimeException(e);
        } catch (NetworkException e) {
            throw new RuntimeException(e);
        }
    }
    
    @Override
    public Integer writeBean(DynaBean bean, String[] fieldNames) throws P6Exception {
        // Converts the write result to an Integer with toInteger before returning it.
        return writeObject(null, bean, fieldNames).toInteger();
    }
    
    @Override
    public String writeBeansOneByOne(Collection<DynaBean> objectList, String[] fieldNames, boolean processOneByOne) throws P6Exception {
        return writeObjects(null, objectList, fieldNames, processOneByOne);
    }
    
    @Override
    public Object deleteBean(DynaBean bean, String[] fieldNames) throws P6Exception {
        return deleteObject(null, bean, fieldNames);
    }
    
    @Override
    public String writeBeanList(Collection<DynaBean> objectList, String[] fieldNames) throws P6Exception {
        // Behaves like writeBeansOneByOne with processOneByOne fixed to false.
        return writeObjects(null, objectList, fieldNames, false);
    }

    /**
     * Calls deleteObjects with no parent object and returns its "deleted,notFound" result.
     */
    @Override
    public String deleteBeanList(Collection<DynaBean> objectList, String[] fieldNames) throws P6Exception {
        return deleteObjects(null, objectList, fieldNames);
    }
}
