// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo;

import com.primavera.ServerException;
import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.network.NetworkException;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Name-based access to one business-object class; typed helpers are empty subclasses named after their class. */
public class BOHelper<T extends BusinessObject> {
    private final String name;

    protected BOHelper() {
        name = getClass().getSimpleName().replaceAll("Helper$", "");
    }

    public BOHelper(String name) {
        this.name = name;
    }

    public int getFieldType(String field) throws InvalidFieldException {
        Store.Cls c = Store.cls(name);
        Store.check(c, field);
        return Store.code(c, field);
    }

    public Object getValueAsObject(BusinessObject bo, String field) throws BusinessObjectException {
        return bo.get(field);
    }

    public String getValue(BusinessObject bo, String field) throws BusinessObjectException {
        return Store.text(bo.get(field));
    }

    public void setValue(BusinessObject bo, String field, String value) throws BusinessObjectException {
        Object v = Store.parse(name, field, value);
        if ("ObjectId".equals(field) && v != null) {
            bo.setObjectId((ObjectId) v);
        } else {
            bo.set(field, v);
        }
    }

    public boolean isWritableField(String field) {
        return Arrays.asList(getWritableFields()).contains(field);
    }

    public String[] getKeyFields() {
        return Store.fields(name, 4);
    }

    public String[] getObjectIdFieldNames() {
        return Store.fields(name, 5);
    }

    public String[] getAllFields() {
        return Store.fields(name, 0);
    }

    public String[] getMainFields() {
        return Store.fields(name, 3);
    }

    public String[] getWritableFields() {
        return Store.fields(name, 2);
    }

    public String[] getRequiredCreateFields() {
        return Store.fields(name, 1);
    }

    @SuppressWarnings("unchecked")
    public T newBusinessObject(Session session) {
        return (T) Store.iterator(session, name, List.of(Map.of())).next();
    }

    /** The object with this ObjectId (all fields answer), or null. */
    public T load(Session session, String[] fields, ObjectId id) throws ServerException, NetworkException, BusinessObjectException {
        // Ignores fields and loads every field, unlike the P6 API, which loads only those named.
        Map<String, Object> row = Store.find(Store.cls(name), id);
        BOIterator<T> it = Store.iterator(session, name, row == null ? List.of() : List.of(row));
        return it.hasNext() ? it.next() : null;
    }

    /** Objects of the class, limited to the parent project's objects when a parent is given. */
    public BOIterator<T> load(Session session, BusinessObject parent, String[] fields, String where, String orderBy)
            throws ServerException, NetworkException, BusinessObjectException {
        // Fields is ignored here too; the P6 API throws FieldNotLoadedException on reading a field
        // that was not loaded.
        return Store.load(session, name, parent == null ? null : parent.getObjectId(), where, orderBy);
    }

    public void update(Session session, List<? extends BusinessObject> objects) throws ServerException, BusinessObjectException, NetworkException {
        for (BusinessObject bo : objects) {
            Store.update(name, bo.values, bo.changed);
        }
    }

    public ObjectId[] create(Session session, List<? extends BusinessObject> objects) throws ServerException, BusinessObjectException, NetworkException {
        ObjectId[] ids = new ObjectId[objects.size()];
        for (int i = 0; i < ids.length; i++) {
            BusinessObject bo = objects.get(i);
            ids[i] = Store.create(name, bo.values, bo.changed);
            bo.setObjectId(ids[i]);
        }
        return ids;
    }

    public void delete(Session session, List<? extends BusinessObject> objects) throws ServerException, BusinessObjectException, NetworkException {
        for (BusinessObject bo : objects) {
            Store.delete(name, bo.getObjectId());
        }
    }
}
