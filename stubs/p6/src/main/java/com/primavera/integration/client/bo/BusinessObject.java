// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.enm.EnumType;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** A business object: a map of field values, loaded (all fields of the class) or set by the caller. */
public abstract class BusinessObject {
    protected final Session session;
    final Map<String, Object> values = new HashMap<>();
    final Set<String> changed = new LinkedHashSet<>();

    protected BusinessObject(Session session) {
        this.session = session;
    }

    final Store.Cls cls() {
        return Store.CLASSES.get(getClass().getSimpleName());
    }

    public ObjectId getObjectId() throws BusinessObjectException {
        return Store.id(cls(), values);
    }

    /** Sets the own ObjectId, or for classes keyed by several fields the key fields in key order. */
    public void setObjectId(ObjectId id) throws BusinessObjectException {
        Store.Cls c = cls();
        String[] parts = id.toString().split(":");
        for (int i = 0; i < c.keys.size(); i++) {
            set(c.keys.get(i), i < parts.length ? new ObjectId(Integer.parseInt(parts[i])) : null);
        }
    }

    /** The field's value; enum values come back as their description text. */
    public Object getValue(String fieldName) throws BusinessObjectException {
        Object v = get(fieldName);
        return v instanceof EnumType ? v.toString() : v;
    }

    protected final Object get(String field) throws BusinessObjectException {
        Store.check(cls(), field);
        return Store.get(cls(), values, field);
    }

    protected final void set(String field, Object value) throws BusinessObjectException {
        Store.check(cls(), field);
        values.put(field, value);
        changed.add(field);
    }
}
