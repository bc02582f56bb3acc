/*
 * Maps caller-supplied field names, including dotted ones like "Object.Field", onto field names
 * held in ObjectMetadataRegistry entries, which are looked up by class name. The instance methods
 * resolveFieldName and extractObjectType read the className set through setClassName, while
 * expandFieldName and expandFieldNames take the class name as an argument. The static methods work
 * from a class name alone. getCreateFields, getWritableFields and getFilterableFields reflectively
 * call a static no-arg method on that class to get a raw list, and the last two pass it through
 * expandFieldList, which filters and expands it against the registry entry of the same name.
 */
package com.bellaro.metadata;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class FieldResolver {
    /**
     * Registry key read by resolveFieldName and extractObjectType; for an undotted name both
     * return it unchanged, and resolveFieldName also looks it up for a dotted name, so it must be
     * set before that call.
     */
    protected String className;
    private String foreignObjectName;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Builds the result in input order: undotted names are copied straight through, dotted names
     * go through expandFieldName, and a null or empty expansion adds nothing.
     */
    public String[] expandFieldNames(String clazzName, String[] fieldNames) {
        List<String> p6FieldList = new ArrayList<String>();
        for (int i = 0; i < fieldNames.length; i++) {
            if (fieldNames[i].contains(".")) {
                String[] p6FieldName = expandFieldName(clazzName, fieldNames[i]);
                if (p6FieldName != null) {
                    if (p6FieldName.length > 0) {
                        if (p6FieldName.length == 1) {
                            // A one-name expansion is added only if not already present, so two
                            // dotted inputs that both map to key "X" give a single "X".
                            if (!p6FieldList.contains(p6FieldName[0])) p6FieldList.add(p6FieldName[0]);
                        } else {
                            // Multi-name expansions, such as id fields plus a parent id from a
                            // ".Path" name, are appended with no duplicate check.
                            p6FieldList.addAll(Arrays.asList(p6FieldName));
                        }
                    }
                }
            } else {
                // Undotted names are not deduplicated: ["Id", "Id"] comes back as ["Id", "Id"].
                p6FieldList.add(fieldNames[i]);
            }
        }
        return p6FieldList.toArray(new String[0]);
    }


    /**
     * Returns the class a dotted name points at, as worked out by the registry entry for
     * className; an undotted name belongs to className itself.
     */
    public String resolveFieldName(String fieldName) {
        if (fieldName.contains(".")) {
            ObjectMetadataRegistry.ObjectMeta current = ObjectMetadataRegistry.getMetadataMap().get(className);
            return current.findRelatedClassName(fieldName);
        } else {
            return className;
        }
    }

    /**
     * Takes the text before the first dot, so "Activity.Name" and "Activity.WBS.Name" both give
     * "Activity"; an undotted name falls back to className.
     */
    private String extractObjectType(String fieldName) {
        if (fieldName.contains(".")) {
            return fieldName.substring(0, fieldName.indexOf("."));
        } else {
            return className;
        }
    }

    /**
     * Returns the field names behind one requested name for class clazzName: an undotted name as a
     * one-element array, a dotted name as the registry's relation key, and a ".Path" name starting
     * with the class's own simple name as its id fields.
     */
    public String[] expandFieldName(String clazzName, String fieldName) {
        String[] res;
        if (fieldName.contains(".")) {
            ObjectMetadataRegistry.ObjectMeta current = ObjectMetadataRegistry.getMetadataMap().get(clazzName);
            if (fieldName.endsWith(".Path")) {
                if (StringUtils.startsWith(fieldName, current.getSimpleClassName())) {
                    // The clone keeps the returned array, and anything a caller does to it, apart
                    // from the array the registry entry handed out.
                    res = ArrayUtils.clone(current.getIdFields());
                    // The parent id field, when the entry has one, goes last, so id fields [A]
                    // with parent id field P yield [A, P].
                    if (current.getParentObjectIdFieldName() != null)
                        res = ArrayUtils.add(res, current.getParentObjectIdFieldName());
                } else {
                    // A ".Path" name on some other object is handled like any other dotted name.
                    res = new String[] {current.findRelationKey(fieldName)};
                }
            } else {
                res = new String[] {current.findRelationKey(fieldName)};
            }
        } else {
            res = new String[]{fieldName};
        }
        return res;
    }


    protected static String[] getFieldArray(String objName) {
        ObjectMetadataRegistry.ObjectMeta current = ObjectMetadataRegistry.getMetadataMap().get(objName);
        return current.getIdFields();
    }


    public static String[] getAllFieldNames(String objName) {
        ObjectMetadataRegistry.ObjectMeta current = ObjectMetadataRegistry.getMetadataMap().get(objName);
        // Copies the entry's default fields into a new array sized to match.
        return current.getDefaultFields().toArray(new String[current.getDefaultFields().size()]);
    }


    /**
     * Filters and expands a raw field list against the registry entry for className; returns null
     * when the list is null or the class has no entry, otherwise a new array in input order.
     */
    public static String[] expandFieldList(String className, String[] fieldNamesArray) {
        if (fieldNamesArray == null) {return null;}
        ObjectMetadataRegistry.ObjectMeta current = ObjectMetadataRegistry.getMetadataMap().get(className);
        if (current == null) return null;

        String[] allFields;
        List<String> fieldList = new ArrayList<String>(fieldNamesArray.length);
        for (int i = 0; i < fieldNamesArray.length; i++) {
            if (fieldNamesArray[i].contains("|")) {
                // The pipe is escaped because split takes a regular expression, where a bare "|"
                // matches the empty string and would cut the text into single characters.
                allFields = fieldNamesArray[i].split("\\|");
            } else {
                allFields = new String[] {fieldNamesArray[i]};
            }

            for (int j = 0; j < allFields.length; j++) {
                // A name with field relations is replaced by the display name of each relation,
                // with no duplicate check; "ProjectObjectId" is the one such name that adds
                // nothing.
                if (current.getFieldRelations().get(allFields[j]) != null) {
                    if (!"ProjectObjectId".equals(allFields[j])) { // skip ProjectObjectId
                        for (ObjectMetadataRegistry.FieldRelation relationP6Field : current.getFieldRelations().get(allFields[j])) {
                            fieldList.add(relationP6Field.getDisplayName());
                        }
                    }
                } else {
                    // A name without relations is kept once if it is a default field, or if it
                    // neither ends in "ObjectId" nor is "GUID". With no relations and only
                    // WBSObjectId a default field, ["GUID", "Id|Id", "WBSObjectId"] gives ["Id",
                    // "WBSObjectId"].
                    if (current.getDefaultFields().contains(allFields[j])) {
                        if (!fieldList.contains(allFields[j]))
                            fieldList.add(allFields[j]);
                    }
                    if (!allFields[j].endsWith("ObjectId") && !"GUID".equals(allFields[j])) {
                        if (!fieldList.contains(allFields[j])) {
                            fieldList.add(allFields[j]);
                        }
                    }
                }
            }
        }

        return fieldList.toArray(new String[fieldList.size()]);
    }


    // Calls the named static no-arg method on the class and returns its String[] result.
    private static String[] invokeFieldListLookup(String className, String methodName) {
        String[] fields = new String[0];
        try {
            // className must be a fully qualified name the class loader can find; a miss comes out
            // as a RuntimeException wrapping ClassNotFoundException.
            Class cls = Class.forName(className);
            Method m = cls.getMethod(methodName);
            // The null target works because the method is looked up as static, and a null argument
            // array means no arguments; a result that is not a String[] fails the cast with
            // ClassCastException.
            fields = (String[]) m.invoke(null, (Object[]) null);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
        return fields;
    }


    public static String[] getCreateFields(String className) {
        // Returns the raw result of getRequiredCreateFields, not passed through expandFieldList as
        // the writable and filterable lists are.
        return invokeFieldListLookup(className, "getRequiredCreateFields");
    }


    public static String[] getWritableFields(String className) {
        String[] writableFieldNames = invokeFieldListLookup(className, "getAllFields");
        // indexOf finds only the first "ResourceRequest", so a second copy would stay in; remove
        // returns a new array.
        int i = ArrayUtils.indexOf(writableFieldNames, "ResourceRequest");
        if (i > -1) {
            writableFieldNames = ArrayUtils.remove(writableFieldNames, i);
        }
        // The same className string serves Class.forName and the registry lookup, so the class's
        // registry key must be its fully qualified name, or this returns null.
        return expandFieldList(className, writableFieldNames);
    }

    public static String[] getFilterableFields(String className) {
        String[] fieldNames = invokeFieldListLookup(className, "getFilterableFields");

        // Same removal and expansion as getWritableFields, starting from the class's own
        // getFilterableFields list.
        int i = ArrayUtils.indexOf(fieldNames, "ResourceRequest");
        if (i > -1) {
            fieldNames = ArrayUtils.remove(fieldNames, i);
        }
        return expandFieldList(className, fieldNames);
    }

    public String getForeignObjectName() {
        return foreignObjectName;
    }

    public void setForeignObjectName(String foreignObjectName) {
        this.foreignObjectName = foreignObjectName;
    }
}
