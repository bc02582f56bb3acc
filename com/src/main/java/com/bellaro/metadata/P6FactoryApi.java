/*
 * Declares the operations for one P6 class. They cover naming and expanding its fields, building a
 * DynaClass from field names, and loading objects as DynaBeans with a where clause and an order.
 * They also cover writing or deleting beans one at a time or as a collection. Every write and
 * delete method can throw P6Exception, and the three collection methods return a String.
 */
package com.bellaro.metadata;

import java.util.Collection;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaClass;

/**
 * What the screen calls on a factory for one P6 class; P6ObjectFactory implements it.
 */
public interface P6FactoryApi {
    String getClassName();

    String[] expandFieldName(String clazzName, String fieldName);

    String[] getWritableFields();

    String[] getAllFields();

    DynaClass buildDynaClass(String[] fieldNames);

    void cachePath(String className, String path, Integer boObjectId);

    Collection<DynaBean> loadObjects(String[] fieldNames, String whereCondition, String orderBy);

    Integer writeBean(DynaBean bean, String[] fieldNames) throws P6Exception;

    String writeBeansOneByOne(Collection<DynaBean> objectList, String[] fieldNames, boolean processOneByOne) throws P6Exception;

    Object deleteBean(DynaBean bean, String[] fieldNames) throws P6Exception;

    String writeBeanList(Collection<DynaBean> objectList, String[] fieldNames) throws P6Exception;

    String deleteBeanList(Collection<DynaBean> objectList, String[] fieldNames) throws P6Exception;
}
