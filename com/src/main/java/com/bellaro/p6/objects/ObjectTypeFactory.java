/*
 * Reads and writes P6 activity, project and resource code assignments as a grid of DynaBeans, with
 * one row per coded object and one column per code type. To read, fetchCodeValues turns code type
 * names into ids through loadCodeTypeIds and loads each type's assignments, then mergeRows folds
 * them into one bean per computeCodeKeyHash key, sorted by the lookup fields. To write,
 * transferCodeAssignments matches each edited row to a P6 object through objectsByKey, compares
 * each code column with that object's current assignment, and sends creates and updates in
 * batches. Several methods overwrite the inherited project, helper or dynaClass fields, so later
 * loads use whatever project an earlier call left. The object kind is picked by the strings
 * "Activity", "Project" or "Resource".
 */
package com.bellaro.p6.objects;

import com.primavera.ServerException;
import com.primavera.common.value.MultipartObjectIdException;
import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.bo.BOIterator;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.helper.ActivityCodeAssignmentHelper;
import com.primavera.integration.client.bo.helper.ActivityCodeHelper;
import com.primavera.integration.client.bo.helper.BOHelperMap;
import com.primavera.integration.client.bo.helper.ProjectCodeAssignmentHelper;
import com.primavera.integration.client.bo.helper.ProjectCodeHelper;
import com.primavera.integration.client.bo.helper.ResourceCodeAssignmentHelper;
import com.primavera.integration.client.bo.helper.ResourceCodeHelper;
import com.primavera.integration.client.bo.object.ActivityCodeAssignment;
import com.primavera.integration.client.bo.object.Project;
import com.primavera.integration.client.bo.object.ProjectCodeAssignment;
import com.primavera.integration.client.bo.object.ResourceCodeAssignment;
import com.primavera.integration.network.NetworkException;
import com.bellaro.metadata.BODynaBean;
import com.bellaro.metadata.FieldNames;
import com.bellaro.metadata.P6Connection;
import com.bellaro.metadata.P6Exception;
import com.bellaro.p6.dto.CodeAssignmentDto;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaClass;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ObjectTypeFactory extends UdfLoader {
    private static final Logger logger = LoggerFactory.getLogger(ObjectTypeFactory.class);

    /**
     * The six helpers are looked up by business object name once per factory instance. Each cast
     * must match the helper class that BOHelperMap returns for that name.
     */
    protected ActivityCodeAssignmentHelper activityCodeAssignmentHelper = (ActivityCodeAssignmentHelper) BOHelperMap.getBOHelper("ActivityCodeAssignment");
    
    protected ProjectCodeAssignmentHelper projectCodeAssignmentHelper = (ProjectCodeAssignmentHelper) BOHelperMap.getBOHelper("ProjectCodeAssignment");
    
    protected ResourceCodeAssignmentHelper resourceCodeAssignmentHelper = (ResourceCodeAssignmentHelper) BOHelperMap.getBOHelper("ResourceCodeAssignment");
    
    protected ActivityCodeHelper activityCodeHelper = (ActivityCodeHelper) BOHelperMap.getBOHelper("ActivityCode");
    
    protected ProjectCodeHelper projectCodeHelper = (ProjectCodeHelper) BOHelperMap.getBOHelper("ProjectCode");
    
    protected ResourceCodeHelper resourceCodeHelper = (ResourceCodeHelper) BOHelperMap.getBOHelper("ResourceCode");
    
    /**
     * Caches code value to code primary key, grouped by a key of object kind and code type id. For
     * example, "Activity.17" maps to {"P1" -> 305}. It is filled only by findCodeValueObjectId and
     * is never cleared, so it lasts as long as the factory.
     */
    private Map<String, Map<String, Integer>> objectIdCache = new HashMap<>();
    
    public ObjectTypeFactory(P6Connection conn) {
        super(conn);
    }
    
    /**
     * Maps each code type name to its primary key, kept in SequenceNumber order. Activity code
     * types are limited to global scope and the current project's types. Duplicate names keep the
     * last key loaded. Checked P6 errors are rethrown unchecked.
     */
    public Map<String, Integer> loadCodeTypeIds(String objectClassName) {
        Map<String, Integer> res = new LinkedHashMap<>();
        try {
            // Takes the class's simple name, so
            // "com.primavera.integration.client.bo.object.ActivityCodeType" becomes
            // "ActivityCodeType", which is the name BOHelperMap is keyed by.
            String shortObjectName = StringUtils.substringAfterLast(objectClassName, ".");
            
            // This overwrites the inherited helper field, so any later code that uses helper sees
            // the code type helper set here.
            helper = BOHelperMap.getBOHelper(shortObjectName);
    
            String filter = null;
            if ("ActivityCodeType".equals(shortObjectName)) {
                // With a current project whose ObjectId is 4521, the filter is "Scope='Global' or
                // ProjectObjectId=4521". With no project, only global activity code types are
                // returned. Project and resource code types are loaded unfiltered.
                filter = "Scope='Global'" + (project != null ? " or ProjectObjectId=" + project.getObjectId() : "");
            }
            String[] fields = new String[] {"ObjectId", "Name"};
            final BOIterator iter = helper.load(session, null, fields, filter, "SequenceNumber");
            while (iter.hasNext()) {
                BusinessObject bo = iter.next();
                // The LinkedHashMap keeps the SequenceNumber order of the load, and a name seen
                // again replaces the earlier key while keeping its first position.
                res.put(bo.getValue("Name").toString(), bo.getObjectId().getPrimaryKeyObject());
            }
            return res;
        } catch (ServerException e) {
            throw new RuntimeException(e);
        } catch (NetworkException e) {
            throw new RuntimeException(e);
        } catch (BusinessObjectException e) {
            throw new RuntimeException(e);
        } catch (MultipartObjectIdException e) {
            throw new RuntimeException(e);
        }
    }
    
    public List<String> getCodeTypeNames(String objectClassName) {
        // The map's SequenceNumber order is dropped here and the names are re-sorted with the
        // default-locale Collator, so letter case and accents sort in a locale-aware way rather
        // than by raw char value.
        Map<String, Integer> map = loadCodeTypeIds(objectClassName);
        List<String> res = new ArrayList<>(map.keySet());
        Collections.sort(res, Collator.getInstance());
        return res;
    }
    
    /**
     * Each of the listed letters becomes "_". In the like filters built by loadAssignments, an
     * underscore matches any single character, so "Şantiye" becomes the pattern "_antiye". That
     * pattern can also match other type names, which transferCodeAssignments narrows with an exact
     * name check.
     */
    private String replaceSpecialChars(String typeName) {
        return typeName
                .replaceAll("İ", "_")
                .replaceAll("ı", "_")
                .replaceAll("Ş", "_")
                .replaceAll("ş", "_")
                .replaceAll("Ğ", "_")
                .replaceAll("ğ", "_")
                .replaceAll("Ç", "_")
                .replaceAll("ç", "_");
    }
    
    /**
     * Loads every current assignment of one code type for the given object kind, selecting the
     * type by name through a like filter. Activity assignments are loaded under the current
     * project, while project and resource assignments are loaded with no parent. An unknown kind
     * returns an empty list.
     */
    private List<BusinessObject> loadAssignments(String codeTypeObject, String typeName, String whereCondition, String orderBy) throws BusinessObjectException, ServerException, NetworkException {
        List<BusinessObject> list = new ArrayList<>();
        
        if ("Activity".equals(codeTypeObject)) {
            String[] p6FieldNames = new String[] {"ActivityCodeTypeObjectId" , "ActivityCodeTypeName" , "ProjectObjectId" , "ActivityObjectId" , "ActivityId" , "ActivityName" , "ActivityCodeValue" };
            
            // Quotes are doubled after the letter replacement so the name stays inside the
            // literal. For example, O'Neil becomes 'O''Neil'.
            String where = "ActivityCodeTypeName like '" + replaceSpecialChars(typeName).replace("'", "''") + "'";
            BOIterator<ActivityCodeAssignment> iterator = activityCodeAssignmentHelper.load(session, project, p6FieldNames, where, null);
            while (iterator.hasNext()) {
                ActivityCodeAssignment assignment = iterator.next();
                list.add(assignment);
            }
        } else if ("Project".equals(codeTypeObject)) {
            String[] p6FieldNames = new String[] {"ProjectCodeTypeObjectId" , "ProjectCodeTypeName" , "ProjectObjectId" , "ProjectId" , "ProjectName" , "ProjectCodeValue" };
            
            String where = "ProjectCodeTypeName like '" + replaceSpecialChars(typeName).replace("'", "''") + "'";
            BOIterator<ProjectCodeAssignment> iterator = projectCodeAssignmentHelper.load(session, null, p6FieldNames, where, null);
            while (iterator.hasNext()) {
                ProjectCodeAssignment assignment = iterator.next();
                list.add(assignment);
            }
        
        } else if ("Resource".equals(codeTypeObject)) {
            String[] p6FieldNames = new String[] {"ResourceCodeTypeObjectId" , "ResourceCodeTypeName" , "ResourceObjectId" , "ResourceId" , "ResourceName" , "ResourceCodeValue" };
            
            String where = "ResourceCodeTypeName like '" + replaceSpecialChars(typeName).replace("'", "''") + "'";
            BOIterator<ResourceCodeAssignment> iterator = resourceCodeAssignmentHelper.load(session, null, p6FieldNames, where, null);
            while (iterator.hasNext()) {
                ResourceCodeAssignment assignment = iterator.next();
                list.add(assignment);
            }
        }
        return list;
    }

    /**
     * Loads one code type's assignments by its type ObjectId and wraps each in a
     * CodeAssignmentDto. For the three known kinds, codeTypeObjectId must be non-null, because
     * toString is called on it.
     */
    private List<CodeAssignmentDto> loadAssignmentDtos(String codeTypeObject, Integer codeTypeObjectId, String whereCondition, String orderBy) throws BusinessObjectException, ServerException, NetworkException {
        List<CodeAssignmentDto> list = new ArrayList<>();
        
        if ("Activity".equals(codeTypeObject)) {
            String[] p6FieldNames = new String[] {"ActivityCodeTypeObjectId" , "ActivityCodeTypeName" , "ProjectObjectId" , "ActivityObjectId" , "ActivityId" , "ActivityName" , "ActivityCodeValue" };
            
            String where = "ActivityCodeTypeObjectId=" + codeTypeObjectId.toString();
            // Passing project limits activity assignments to the project set by fetchCodeValues or
            // left by an earlier call.
            BOIterator<ActivityCodeAssignment> iterator = activityCodeAssignmentHelper.load(session, project, p6FieldNames, where, null);
            while (iterator.hasNext()) {
                ActivityCodeAssignment assignment = iterator.next();
                list.add(new CodeAssignmentDto(assignment));
            }
        } else if ("Project".equals(codeTypeObject)) {
            String[] p6FieldNames = new String[] {"ProjectCodeTypeObjectId" , "ProjectCodeTypeName" , "ProjectObjectId" , "ProjectId" , "ProjectName" , "ProjectCodeValue" };
        
            String where = "ProjectCodeTypeObjectId=" + codeTypeObjectId.toString();
            BOIterator<ProjectCodeAssignment> iterator = projectCodeAssignmentHelper.load(session, null, p6FieldNames, where, null);
            while (iterator.hasNext()) {
                ProjectCodeAssignment assignment = iterator.next();
                list.add(new CodeAssignmentDto(assignment));
            }
        } else if ("Resource".equals(codeTypeObject)) {
            String[] p6FieldNames = new String[] {"ResourceCodeTypeObjectId" , "ResourceCodeTypeName" , "ResourceObjectId" , "ResourceId" , "ResourceName" , "ResourceCodeValue" };
            
            String where = "ResourceCodeTypeObjectId=" + codeTypeObjectId.toString();
            BOIterator<ResourceCodeAssignment> iterator = resourceCodeAssignmentHelper.load(session, null, p6FieldNames, where, null);
            while (iterator.hasNext()) {
                ResourceCodeAssignment assignment = iterator.next();
                list.add(new CodeAssignmentDto(assignment));
            }
        }
        return list;
    }

    public Map<String, List<CodeAssignmentDto>> fetchCodeValues(Integer projectObjectId, String codeTypeObject, String[] codeTypeNames, String whereCondition, String orderBy) {
        HashMap<String, List<CodeAssignmentDto>> result = new LinkedHashMap<>();
        
        try {
            if (projectObjectId != null && !"Global".equals(projectObjectId)) {
                // The current project is replaced only when an id is given. With a null id, the
                // project field keeps whatever an earlier call set, and the activity loads below
                // use it.
                project = Project.load(session, new String[] { "ObjectId", "Id", "Name", "StartDate", "FinishDate" }, new ObjectId(projectObjectId));
            }
            
            loadBusinessObjects(codeTypeObject);
            
            // Stays null for a kind other than the three names, and the lookup in the loop then
            // throws NullPointerException.
            Map<String, Integer> relatedCodeTypes = null;
            if ("Activity".equals(codeTypeObject)) {
                relatedCodeTypes = loadCodeTypeIds("com.primavera.integration.client.bo.object.ActivityCodeType");
            } else if ("Project".equals(codeTypeObject)) {
                relatedCodeTypes = loadCodeTypeIds("com.primavera.integration.client.bo.object.ProjectCodeType");
            } else if ("Resource".equals(codeTypeObject)) {
                relatedCodeTypes = loadCodeTypeIds("com.primavera.integration.client.bo.object.ResourceCodeType");
            }
            
            // The result keeps the order of codeTypeNames, and a name repeated in the array
            // replaces its earlier list. A name missing from relatedCodeTypes gives a null id,
            // which makes loadAssignmentDtos throw.
            for (String typeName : codeTypeNames) {
                Integer objectId = relatedCodeTypes.get(typeName);
                List<CodeAssignmentDto> list = loadAssignmentDtos(codeTypeObject, objectId, whereCondition, orderBy);
                result.put(typeName, list);
            }
            
            return result;
        } catch (ServerException e) {
            throw new RuntimeException(e);
        } catch (NetworkException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (BusinessObjectException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Builds one String-typed property per subject area key field, followed by each requested
     * header that is not already a property. Names pass through toFieldName, so " Phase " becomes
     * "Phase". The class name is the same for all three object kinds.
     */
    public DynaClass createDynaClass(String codeTypeObject, List<String> fieldsList) {
        List<DynaProperty> properties = new ArrayList<>();
        for (String keyField : getSubjectAreaFields(codeTypeObject)) {
            properties.add(new DynaProperty(FieldNames.toFieldName(keyField), String.class));
        }
        for (String fieldName : fieldsList) {
            if (!hasProperty(properties, fieldName)) {
                properties.add(new DynaProperty(FieldNames.toFieldName(fieldName), String.class));
            }
        }

        return new BasicDynaClass("ActivityCodeDynaClass", BODynaBean.class, properties.toArray(new DynaProperty[properties.size()]));
    }
    
    public List<DynaBean> mergeRows(String codeTypeObject, String[] keyHeaders, Map<String, List<CodeAssignmentDto>> codeAssignmentValueMap) {
        // Replaces the inherited dynaClass. Each code type name in the map must be among
        // keyHeaders, or setting its column below fails because the bean has no such property.
        dynaClass = createDynaClass(codeTypeObject, new ArrayList(Arrays.asList(keyHeaders)));
        List<String> keyFields = getUdfLookupFields(codeTypeObject);
    
        Map<String, DynaBean> res = new HashMap<>();
        
        try {
            // All assignments of one object share a key, so they fill one bean. For example,
            // activity A100 with Phase=P1 and Area=North becomes a single row with Activity.Id
            // A100, Phase P1 and Area North.
            for (String typeName : codeAssignmentValueMap.keySet()) {
                List<CodeAssignmentDto> list = codeAssignmentValueMap.get(typeName);
                
                for (CodeAssignmentDto codeAssignmentValueDto : list) {
                    String hash = computeCodeKeyHash(codeAssignmentValueDto);
                    if (res.containsKey(hash)) {
                        res.get(hash).set(FieldNames.toFieldName(typeName), codeAssignmentValueDto.getCodeValue());
                    } else {
                        DynaBean bean;
                        {
                            bean = dynaClass.newInstance();
                            
                            if ("Activity".equals(codeTypeObject)) {
                                // These property names must equal the key fields createDynaClass
                                // took from getSubjectAreaFields, since a bean accepts only
                                // properties of its class.
                                bean.set("Activity.Id", codeAssignmentValueDto.getObjectId());
                                bean.set("Activity.Name", codeAssignmentValueDto.getObjectName());
                            } else if ("Project".equals(codeTypeObject)) {
                                bean.set("Project.Id", codeAssignmentValueDto.getObjectId());
                                bean.set("Project.Name", codeAssignmentValueDto.getObjectName());
                            } else if ("Resource".equals(codeTypeObject)) {
                                bean.set("Resource.Id", codeAssignmentValueDto.getObjectId());
                                bean.set("Resource.Name", codeAssignmentValueDto.getObjectName());
                            }
                            bean.set(FieldNames.toFieldName(typeName), codeAssignmentValueDto.getCodeValue());
                        }
                        res.put(hash, bean);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        }

        // HashMap order is arbitrary, so the rows are put in a stable order only by the sort
        // below, which follows the order of the lookup fields.
        ArrayList<DynaBean> result = new ArrayList<>(res.values());
        
        List<FieldSorter> sorters = new ArrayList<>();
        for (String s : keyFields)
            sorters.add(new FieldSorter(FieldNames.toFieldName(s)));
        
        result.sort(FieldSorter.chainComparators(sorters));
        
        return result;
    }
    
    /**
     * Applies edited grid rows to P6 code assignments of one object kind. For each row and each
     * code column, a non-null value that exists in P6 creates or updates the assignment, and a
     * null cell with an existing assignment is queued for deletion. A value that cannot be found
     * in P6 changes nothing.
     */
    public String transferCodeAssignments(Collection<DynaBean> objectList, String projectId, String objectType, List<String> fieldNames) throws P6Exception {
        List<BusinessObject> updateList = new ArrayList<>();
        List<BusinessObject> createList = new ArrayList<>();
        List<BusinessObject> deleteList = new ArrayList<>();
        List<String> keyFields = getUdfLookupFields(objectType);
        List<String> displayFields = getSubjectAreaFields(objectType);
    
        // "Global" clears the project, so activity assignments then load with no parent project.
        // Any other id reloads the project through loadProjectById.
        if (!"Global".equals(projectId)) {
            project = loadProjectById(projectId);
        } else {
            project = null;
        }
        

        try {
            // Fills the inherited objectsByKey, which the row loop below uses to map each row's
            // key to its P6 object.
            loadKeyedObjects(objectType);
            
            Map<String, Integer> relatedCodeTypes = null;
            if ("Activity".equals(objectType)) {
                relatedCodeTypes = loadCodeTypeIds("com.primavera.integration.client.bo.object.ActivityCodeType");
            } else if ("Project".equals(objectType)) {
                relatedCodeTypes = loadCodeTypeIds("com.primavera.integration.client.bo.object.ProjectCodeType");
            } else if ("Resource".equals(objectType)) {
                relatedCodeTypes = loadCodeTypeIds("com.primavera.integration.client.bo.object.ResourceCodeType");
            }
            
            Map<String, List<BusinessObject>> existingAssignmentsCache = new HashMap<>();
            
            
            // Assignments are loaded once per code column before the row loop, so each type is
            // queried once however many rows there are. Key and display columns are skipped.
            for (String typeName : fieldNames) {
                if (!displayFields.contains(typeName)) {
                    List<BusinessObject> list = loadAssignments(objectType, typeName, null, null);
                    existingAssignmentsCache.put(typeName, list);
                }
            }
            
            for (DynaBean bean : objectList) {
                // The key is built from the row's lookup fields and must take the same form as the
                // keys in objectsByKey, or every row is skipped.
                String key = buildBeanKey(bean, keyFields.toArray(new String[keyFields.size()]));
                BusinessObject relatedBO = objectsByKey.get(key);
                // A row that matches no object is skipped.
                if (relatedBO == null) {
                    continue;
                }
                
                for (String fieldName : fieldNames) {
                    if (!displayFields.contains(fieldName)) {
                        // Cells are read as String because createDynaClass gives every column the
                        // String type.
                        String codeValue = (String) bean.get(FieldNames.toFieldName(fieldName));
                        
                        // Finds this object's current assignment for the code type among the
                        // cached list. At most one match is taken, so later duplicates are
                        // ignored.
                        BusinessObject existingCodeAssignment = existingAssignmentsCache.get(fieldName).stream().filter(x -> {
                            try {
                                if ("Activity".equals(objectType)) {
                                    // The exact type name check narrows the like-based load, which
                                    // can include other types when "_" wildcards came from
                                    // replaceSpecialChars.
                                    return x.getValue("ActivityObjectId").equals(relatedBO.getValue("ObjectId")) && x.getValue("ActivityCodeTypeName").equals(fieldName);
                                } else if ("Project".equals(objectType)) {
                                    return x.getValue("ProjectObjectId").equals(relatedBO.getValue("ObjectId")) && x.getValue("ProjectCodeTypeName").equals(fieldName);
                                } else if ("Resource".equals(objectType)) {
                                    return x.getValue("ResourceObjectId").equals(relatedBO.getValue("ObjectId")) && x.getValue("ResourceCodeTypeName").equals(fieldName);
                                }
                                return false;
                            } catch (BusinessObjectException e) {
                                throw new RuntimeException(e);
                            }
                        }).findFirst().orElse(null);
                        if (codeValue != null) {
                            // A null result means the value is not a code of this type in P6, and
                            // the cell is then left unchanged with nothing queued.
                            ObjectId oid = findCodeValueObjectId(objectType, relatedCodeTypes, fieldName, codeValue);
                            if (oid != null) {
                                // The object has no assignment for this type yet, so a new one
                                // linking the object to the resolved code is queued for creation.
                                if (existingCodeAssignment == null) {
                                    if ("Activity".equals(objectType)) {
                                        ActivityCodeAssignment bo = new ActivityCodeAssignment(session);
                                        bo.setActivityObjectId(relatedBO.getObjectId());
                                        bo.setActivityCodeObjectId(oid);
                                        createList.add(bo);
                                    } else if ("Project".equals(objectType)) {
                                        ProjectCodeAssignment bo = new ProjectCodeAssignment(session);
                                        bo.setProjectObjectId(relatedBO.getObjectId());
                                        bo.setProjectCodeObjectId(oid);
                                        createList.add(bo);
                                    } else if ("Resource".equals(objectType)) {
                                        ResourceCodeAssignment bo = new ResourceCodeAssignment(session);
                                        bo.setResourceObjectId(relatedBO.getObjectId());
                                        bo.setResourceCodeObjectId(oid);
                                        createList.add(bo);
                                    }
                                } else {
                                    if (bean.get(FieldNames.toFieldName(fieldName)) != null) {
                                        if ("Activity".equals(objectType)) {
                                            ((ActivityCodeAssignment) existingCodeAssignment).setActivityCodeObjectId(oid);
                                        } else if ("Project".equals(objectType)) {
                                            ((ProjectCodeAssignment) existingCodeAssignment).setProjectCodeObjectId(oid);

                                        } else if ("Resource".equals(objectType)) {
                                            ((ResourceCodeAssignment) existingCodeAssignment).setResourceCodeObjectId(oid);
                                        }
                                        // The loaded assignment object itself is changed and
                                        // resent, so no new object is built for an update.
                                        updateList.add(existingCodeAssignment);
                                    } else {
                                        deleteList.add(existingCodeAssignment);
                                    }
                                }
                            }
                        } else {
                            // An emptied cell drops an existing assignment into deleteList. Cells
                            // that are empty with no assignment are ignored.
                            if (existingCodeAssignment != null) {
                                deleteList.add(existingCodeAssignment);
                            }
                        }
                    
                    }
                }
            }
            // Sends updates in slices of at most 1000 objects per call. Slices are [0,1000),
            // [1000,2000) and so on, clamped to the list size. With 2500 items batches 0, 1 and 2
            // run.
            if (updateList.size() > 0) {
                int batchNo = 0;
                do {
                    List<BusinessObject> thousandItems = updateList.subList(1000 * batchNo, Math.min(updateList.size(), 1000 * (batchNo + 1)));
                    
                    if ("Activity".equals(objectType)) {
                        activityCodeAssignmentHelper.update(session, thousandItems);
                    } else if ("Project".equals(objectType)) {
                        projectCodeAssignmentHelper.update(session, thousandItems);
                    } else if ("Resource".equals(objectType)) {
                        resourceCodeAssignmentHelper.update(session, thousandItems);
                    }
                    batchNo++;
                } while (batchNo * 1000 < updateList.size());
            }
            
            if (deleteList.size() > 0) {
                // collected deletions are only counted, not sent to P6
            }
            
            // Creates are sent in slices of at most 1000, the same way as updates.
            if (createList.size() > 0) {
                int batchNo = 0;
                do {
                    // With 2500 creates, the slices are 0 to 1000, 1000 to 2000 and 2000 to 2500,
                    // and the loop stops once batchNo times 1000 reaches the size.
                    List<BusinessObject> thousandItems = createList.subList(1000 * batchNo, Math.min(createList.size(), 1000 * (batchNo + 1)));
                    
                    if ("Activity".equals(objectType)) {
                        activityCodeAssignmentHelper.create(session, thousandItems);
                    } else if ("Project".equals(objectType)) {
                        projectCodeAssignmentHelper.create(session, thousandItems);
                    } else if ("Resource".equals(objectType)) {
                        resourceCodeAssignmentHelper.create(session, thousandItems);
                    }
                    batchNo++;
                } while (batchNo * 1000 < createList.size());
            }
        } catch (BusinessObjectException | ServerException | NetworkException e) {
            throw new P6Exception(e);
        } catch (MultipartObjectIdException e) {
            throw new RuntimeException(e);
        }
        
        // The counts are joined as "updates,creates#deletes". For example, 2 updates, 3 creates
        // and 1 queued delete give "2,3#1".
        return updateList.size() + "," + createList.size() + "#" + deleteList.size();
    }

    /**
     * Resolves a code value to its code ObjectId within the code type named by fieldName. Hits are
     * cached per object kind, code type and value for the life of this factory, across calls.
     * Misses are not cached, so they are queried again each time. If objectType is not one of the
     * three names, iter stays null and this throws.
     */
    private ObjectId findCodeValueObjectId(String objectType, Map<String, Integer> relatedCodeTypes, String fieldName, String codeValue) throws ServerException, BusinessObjectException, NetworkException, MultipartObjectIdException {
        Integer codeTypeObjectId = relatedCodeTypes.get(fieldName);
        // A relatedCodeTypes map without fieldName gives a null id, and the key becomes
        // "Activity.null".
        String typeKey = objectType + "." + codeTypeObjectId;
        if (objectIdCache.get(typeKey) == null) {
            objectIdCache.put(typeKey, new HashMap<>());
        }
        // A hit rebuilds the ObjectId from the stored primary key, so nothing is sent to the
        // server.
        if (objectIdCache.get(typeKey).get(codeValue) != null) {
            return new ObjectId(objectIdCache.get(typeKey).get(codeValue));
        }
        String[] p6Fields = new String[] {"ObjectId"};
        // Quotes in the value are doubled so it stays inside the CodeValue literal.
        String escapedValue = codeValue.replace("'", "''");
        
        BOIterator iter = null;
        if ("Activity".equals(objectType)) {
            iter = activityCodeHelper.load(session, null, p6Fields, "CodeTypeObjectId=" + codeTypeObjectId + " and CodeValue='" + escapedValue + "'", null);
        } else if ("Project".equals(objectType)) {
            iter = projectCodeHelper.load(session, null, p6Fields, "CodeTypeObjectId=" + codeTypeObjectId + " and CodeValue='" + escapedValue + "'", null);
        } else if ("Resource".equals(objectType)) {
            iter = resourceCodeHelper.load(session, null, p6Fields, "CodeTypeObjectId=" + codeTypeObjectId + " and CodeValue='" + escapedValue + "'", null);
        }
        // Only the first code found is used and cached, so duplicate codes with the same value in
        // one type are ignored.
        if (iter.hasNext()) {
            BusinessObject code = iter.next();
            ObjectId objectId = code.getObjectId();
            objectIdCache.get(typeKey).put(codeValue, objectId.getPrimaryKeyObject());
            return objectId;
        }
        return null;
    }

    /**
     * Replaces the current project with the given one, then returns the distinct activity code
     * type names that have at least one assignment in that project. The list comes from a HashSet,
     * so its order is unspecified.
     */
    public List getActivityCodeTypeNames(Integer projectObjectId) throws ServerException, BusinessObjectException, NetworkException {
        project = Project.load(session, new String[] { "ObjectId", "Id", "Name", "StartDate", "FinishDate" }, new ObjectId(projectObjectId));
        
        String[] p6FieldNames = new String[] {"ActivityCodeTypeObjectId" , "ActivityCodeTypeName"};
    
        BOIterator<ActivityCodeAssignment> iter = activityCodeAssignmentHelper.load(session, project, p6FieldNames, null, null);
    
        Set<String> uniqueList = new HashSet<>();
        
        while (iter.hasNext()) {
            ActivityCodeAssignment activityCodeAssignment = iter.next();
            uniqueList.add(activityCodeAssignment.getActivityCodeTypeName());
        }
        
        return new ArrayList<>(uniqueList);
    }

}
