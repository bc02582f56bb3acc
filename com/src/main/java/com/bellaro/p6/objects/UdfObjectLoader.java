package com.bellaro.p6.objects;

import com.primavera.ServerException;
import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.bo.BOIterator;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.helper.BOHelperMap;
import com.primavera.integration.client.bo.helper.UDFValueHelper;
import com.primavera.integration.client.bo.object.Project;
import com.primavera.integration.client.bo.object.UDFValue;
import com.primavera.integration.network.NetworkException;
import com.bellaro.metadata.BODynaBean;
import com.bellaro.metadata.FieldNames;
import com.bellaro.metadata.P6Connection;
import com.bellaro.metadata.P6Exception;
import com.bellaro.p6.P6Session;
import com.bellaro.p6.dto.UdfValueDto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads UDF values for one subject area into one row per related object with one column per UDF
 * type, and writes edited rows back as UDFValue updates and creations.
 */
public class UdfObjectLoader extends UdfLoader {

    private static final Logger logger = LoggerFactory.getLogger(UdfObjectLoader.class);

    /**
     * Helper for the UDFValue business object, fetched once in the constructor. Every load, update
     * and create call in this class goes through it.
     */
    protected UDFValueHelper	udfValueHelper;
    public UdfObjectLoader(P6Connection conn) {
        super(conn);
        this.setConnection(conn);
        this.udfValueHelper = (UDFValueHelper) BOHelperMap.getBOHelper("UDFValue");
    }

    /**
     * UDF types are read on use, as they arrive after login; none are known before that.
     */
    private Collection<DynaBean> udfTypes() {
        // A null map gives an empty collection, so the type lookups below find nothing instead of
        // failing.
        Map<Integer, DynaBean> udfTypeMap = P6Session.getInstance().getUdfTypes();
        return udfTypeMap == null ? new ArrayList<DynaBean>() : udfTypeMap.values();
    }

    /**
     * Load the list of all UDFValues for the selected udfTypeSubjectArea and UDF type title in the current project.
     * Note that whereCondition is not used.
     * @param udfTypeSubjectArea
     * @param typeName
     * @param whereCondition
     * @param orderBy
     * @return list of udfValues found that satisfy the condition
     * @throws BusinessObjectException
     * @throws ServerException
     * @throws NetworkException
     */
    private List<UDFValue> loadUdfValues(
            final String udfTypeSubjectArea,
            final String typeName,
            final String whereCondition,
            final String orderBy) throws BusinessObjectException, ServerException, NetworkException {

        BOIterator iterator;
        List<UDFValue> list = new ArrayList<>();

        // The first UDF type whose SubjectArea and Title both match is used. Both values go
        // through toString, so a type with either one missing fails here.
        DynaBean currentUDFType = udfTypes().stream()
                .filter(x-> x.get("SubjectArea").toString().equals(udfTypeSubjectArea))
                .filter(x-> x.get("Title").toString().equals(typeName) )
                .findFirst()
                .orElse(null);

        if (currentUDFType != null) {
            // The value fields of every data type are loaded together, so one field list serves
            // whatever type the UDF has.
            String[] p6FieldNames = new String[]{"ForeignObjectId", "UDFTypeObjectId", "UDFTypeTitle", "UDFTypeDataType", "UDFTypeSubjectArea",
                    "ProjectObjectId","Text","StartDate","FinishDate","Indicator","Integer","Cost","Double","UDFCodeObjectId","CodeValue","Description","ConditionalIndicator"};

            // The filter is only the UDF type ObjectId. Scope comes from the current project
            // field, and whereCondition plays no part.
            iterator = udfValueHelper.load(session, project, p6FieldNames,"UDFTypeObjectId="+((Integer) currentUDFType.get("ObjectId")).toString(), orderBy);
            while (iterator.hasNext()) {
                UDFValue udfValue = (UDFValue) iterator.next();
                list.add(udfValue);
            }
        }
        else {
            // A missing type gives an empty list rather than an exception, so callers see an empty
            // column.
            System.out.println("!!! UDF Type Not Found for SubjectArea="+udfTypeSubjectArea+", Title="+typeName);
        }
        return list;
    }

    /**
     * Pairs each value of one UDF type with its related object, in the order loadUdfValues
     * returned the values.
     */
    private List<UdfValueDto> loadUdfValueDtos(
            String udfSubjectArea,
            final String typeName,
            final String whereCondition,
            final String orderBy) throws BusinessObjectException, ServerException, NetworkException {
        BusinessObject relatedBO;
        List<UdfValueDto> list = new ArrayList<>();
        List<UDFValue> udfValues = loadUdfValues(udfSubjectArea,typeName,whereCondition,orderBy);
        for (UDFValue udfValue : udfValues) {
            // Values whose related object is not found are dropped from the result.
            relatedBO = loadRelatedObject(this.getLoadFieldNames(udfSubjectArea), udfValue.getForeignObjectId());
            if (relatedBO != null) {
                // WBS rows carry a path built from the object plus its Name; all other areas take
                // their key data straight from the related object.
                if ("WBS".equals(udfSubjectArea)) {
                    String path = buildWbsPath(relatedBO);
                    // A WBS object without a Name value fails here, because the Name goes through
                    // toString.
                    list.add(new UdfValueDto(udfValue, path, relatedBO.getValue("Name").toString()));
                }
                else {
                    list.add(new UdfValueDto(udfValue, relatedBO));
                }
            }
        }

        return list;
    }

    /**
     * Load UDFValue items and their related BusinessObjects for selected udfTypeSubjectArea, projectId, and list of udfTypeTitles
     * @param projectObjectId
     * @param udfSubjectArea
     * @param UDFTypeNames
     * @return Map of udfTypeTitles and UdfValueDto lists
     */
    public Map<String,List<UdfValueDto>> fetchUdfValues(
            Integer projectObjectId,
            String udfSubjectArea,
            String[] UDFTypeNames,
            String whereCondition,
            String orderBy) {
        // LinkedHashMap keeps the order of UDFTypeNames. A name given twice keeps only its last
        // load.
        Map<String,List<UdfValueDto>> result = new LinkedHashMap<>();
        try {
            // Load the Project
            if (projectObjectId != null && !("Global".equals(projectObjectId))) {
                // Only these five project fields are loaded. With a null projectObjectId the
                // project field keeps whatever an earlier call on this loader set, and
                // loadUdfValues is scoped by that.
                project = Project.load(session,
                        new String[]{"ObjectId", "Id", "Name", "StartDate", "FinishDate"},
                        new ObjectId(projectObjectId));
            }

            // Load all BOs for the subject area
            loadBusinessObjects(udfSubjectArea);

            // Each type name runs its own UDFValue query and its own related object lookups.
            // UDFTypeNames must not be null.
            for (String typeName : UDFTypeNames) {
                List<UdfValueDto> list = loadUdfValueDtos(udfSubjectArea, typeName,whereCondition,orderBy);
                result.put(typeName, list);
            }
        }
        catch (ServerException e) {
            // Checked P6 exceptions are rethrown unchecked, so a failure discards every result
            // already loaded.
            throw new RuntimeException(e);
        }
        catch (NetworkException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        catch (BusinessObjectException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return result;
    }



    /**
     * Build matrix of UDF values as list of DynaBeans
     *
     * @param udfTypeSubjectArea selected UdfTypeSubjectArea
     * @param keyHeaders a list of field names to be used as keys
     * @param udfValueMap UDF values map by UDF type name, created with {@link #fetchUdfValues(Integer, String, String[], String, String)}
     * @return List of UDF rows as DynaBeans
     */
    public List<DynaBean> mergeRows(String udfTypeSubjectArea, String[] keyHeaders,Map<String, java.util.List<UdfValueDto>> udfValueMap) {

        // For each UDF type we create a column

        // To put into the dynamic set, we need to have a unique key (composite) for all UDF values for a single object
        this.dynaClass = createDynaClass(udfTypeSubjectArea, new ArrayList(Arrays.asList(keyHeaders)));

        // The lookup fields only decide the sort order of the rows. Rows are matched to each other
        // through computeUdfKeyHash.
        List<String> keyFields = getUdfLookupFields(udfTypeSubjectArea);

        // Beans by object key
        Map<String, DynaBean> res = new HashMap<>();
        try {


            // Columns are filled one UDF type at a time. The first type that has a value for an
            // object creates that object's row, and later types fill their columns in the same row
            // through the shared key.
            for (String udfName : udfValueMap.keySet()) {
                List<UdfValueDto> list = udfValueMap.get(udfName);

                for (UdfValueDto udfValueDto : list) {
                    // Compute a unique key for the object
                    String hash = computeUdfKeyHash(udfTypeSubjectArea, udfValueDto);

                    // Create the dyna bean or use the existing
                    if (res.containsKey(hash)) {
                        // If one type has two values with the same key, the later value overwrites
                        // the earlier one in this column.
                        populateValueProperty(res.get(hash), FieldNames.toFieldName(udfName), udfValueDto);
                    } else {

                        // We know all properties needed for the bean, detectable from metadata
                        DynaBean bean = dynaClass.newInstance();
                        // Key columns are set only when a row is first created; later values for
                        // the same object add columns only.
                        populateKeyProperties(bean, udfTypeSubjectArea, udfValueDto);

                        populateValueProperty(bean, FieldNames.toFieldName(udfName), udfValueDto);
                        res.put(hash, bean);
                    }
                }

            }
        }
        catch (IllegalAccessException e) {
            // Both exceptions can only come from dynaClass.newInstance. They are rethrown
            // unchecked, and no rows are returned.
            throw new RuntimeException(e);
        }
        catch (InstantiationException e) {
            throw new RuntimeException(e);
        }


        // Rows come out of a HashMap in no set order, so they are sorted afterwards by the lookup
        // fields, first field first.
        ArrayList<DynaBean> result = new ArrayList(res.values());

        // Sort by the key fields
        List<FieldSorter> sorters = new ArrayList();
        for (String s : keyFields) {
            sorters.add(new FieldSorter(FieldNames.toFieldName(s)));
        }
        result.sort(FieldSorter.chainComparators(sorters));

        return result;
    }

    /**
     * The property names set here must match those produced by createDynaClass from
     * getSubjectAreaFields through toFieldName. An unlisted subject area sets no key columns.
     */
    protected void populateKeyProperties(DynaBean bean, String udfTypeSubjectArea, UdfValueDto udfValueDto) {
        // Depending on the subjet area collect the values for the key Fields
        switch (udfTypeSubjectArea) {
            case "Activity":
                bean.set("Activity.Id"  , udfValueDto.getActivityId());
                bean.set("Activity.Name", udfValueDto.getActivityName());
                break;
            case "Project":
                bean.set("Project.Id"  , udfValueDto.getProjectId());
                bean.set("Project.Name", udfValueDto.getProjectName());
                break;
            case "Project Risk":
                bean.set("Risk.Id"  , udfValueDto.getRiskId());
                bean.set("Risk.Name", udfValueDto.getRiskName());
                break;
            case "Resource":
                bean.set("Resource.Id"  , udfValueDto.getResourceId());
                bean.set("Resource.Name", udfValueDto.getResourceName());
                break;
            case "Activity Expense":
                bean.set("Activity.Id"  , udfValueDto.getActivityId());
                bean.set("Expense.Item" , udfValueDto.getExpenseItem());
                break;
            case "Activity Step":
                bean.set("Activity.Id"  , udfValueDto.getActivityId());
                bean.set("Step.Name",  udfValueDto.getStepName());
                break;
            // Issues are keyed by name alone, so this area has a single key column.
            case "Project Issue":
                bean.set("Issue.Name", udfValueDto.getIssueName());
                break;
            case "Resource Assignment":
                bean.set("Activity.Id" , udfValueDto.getActivityId());
                bean.set("Resource.Id" , udfValueDto.getResourceId());
                bean.set("Role.Id"     , udfValueDto.getRoleId());
                break;
            case "WBS":
                bean.set("WBS.Path", udfValueDto.getWbsPath());
                bean.set("WBS.Name", udfValueDto.getWbsName());
                break;
            case "Work Products and Documents":
                bean.set("Document.Title", udfValueDto.getWpTitle());
                break;
        }
    }




    /**
     * Data type for UDF value is detectable from UDFType
     * @param bean
     * @param udfName
     * @param udfValueDto
     */
    private void populateValueProperty(DynaBean bean, String udfName, UdfValueDto udfValueDto) {

        // This udfName comes from properties/table headers
        switch (udfValueDto.getUdfTypeDataType()) {
            // An unlisted data type leaves the column null. Each getter must yield the class that
            // createDynaClass chose for the type: String for Text, Indicator and Code, Date for
            // both dates, Double for Cost and Double, and Integer for Integer.
            case "Text":
                bean.set(udfName, udfValueDto.getTextValue());
                break;
            case "Start Date":
                bean.set(udfName, udfValueDto.getStartDate());
                break;
            case "Finish Date":
                bean.set(udfName, udfValueDto.getFinishDate());
                break;
            case "Cost":
                bean.set(udfName, udfValueDto.getCost());
                break;
            case "Double":
                bean.set(udfName, udfValueDto.getDoubleValue());
                break;
            case "Integer":
                bean.set(udfName, udfValueDto.getIntegerValue());
                break;
            case "Indicator":
                bean.set(udfName, udfValueDto.getIndicatorValue());
                break;
            case "Code":
                bean.set(udfName, udfValueDto.getCodeValue());
                break;
        }
    }

    /**
     * Create DynaClass with properties for the subject area key fields plus list of the udf value names
     * @param udfTypeSubjectArea
     * @param fieldsList
     * @return
     */
    public DynaClass createDynaClass(String udfTypeSubjectArea, List<String> fieldsList) {
        // For Project with Priority as an Integer UDF and a date UDF, the properties are
        // Project.Id and Project.Name as String, then Priority as Integer and the date column as
        // Date.
        List<DynaProperty> properties = new ArrayList<DynaProperty>();

        // Add object proeprties descriptors as String, need to be the same as in {@link #populateKeyProperties}
        for (String keyField: this.getSubjectAreaFields(udfTypeSubjectArea)) {
            // Key columns are always String-typed, whatever the field type is in P6.
            properties.add(new DynaProperty(FieldNames.toFieldName(keyField), String.class));
        }

        // Add properties for all UDf value types
        Class clazz = null;

        // A name already among the properties, or one that matches no UDF type of this subject
        // area, adds no column.
        for (String fieldName: fieldsList) {
            // name from udf value type, also property names
            if (!this.hasProperty(properties, fieldName)) {

                DynaBean currentUDFType = udfTypes().stream()
                        .filter(x->x.get("SubjectArea").toString().equals(udfTypeSubjectArea))
                        .filter(x->x.get("Title").toString().equals(fieldName) )
                        .findFirst()
                        .orElse(null);
                // clazz is reset for each name, so a name without a matching type never takes the
                // class of the name before it.
                clazz = null;
                if (currentUDFType!=null) {
                    // A matched type must have a DataType value, because it goes through toString.
                    String dataType = currentUDFType.get("DataType").toString();
                    // Indicator and Code values are held as String, and Cost shares Double with
                    // Double. An unlisted data type gets no column at all.
                    switch (dataType) {
                        case "Text":
                        case "Indicator":
                        case "Code":
                            clazz = String.class;
                            break;
                        case "Start Date":
                        case "Finish Date":
                            clazz = Date.class;
                            break;
                        case "Cost":
                        case "Double":
                            clazz = Double.class;
                            break;
                        case "Integer":
                            clazz = Integer.class;
                            break;
                    }
                }
                if (null != clazz) {
                    properties.add(new DynaProperty(FieldNames.toFieldName(fieldName), clazz));
                }

            }
        }

        // Rows are instances of BODynaBean with exactly these properties, keys first and then UDF
        // columns in the order of fieldsList.
        return new BasicDynaClass("UDFValueDynaClass", BODynaBean.class,
                properties.toArray(new DynaProperty[properties.size()]));
    }


    /**
     * Save UDFValue entries in P6 using list of updated edited DynaBeans
     * @param objectList
     * @param projectId
     * @param udfTypeSubjectArea
     * @param fieldNames
     * @return
     * @throws P6Exception
     */
    public String transferUdfValues(Collection<DynaBean> objectList, String projectId, String udfTypeSubjectArea, List<String> fieldNames) throws P6Exception {

        // Collections of objects to be updated, deleted or created on the server
        List<UDFValue> updateList= new ArrayList<>(); // to be updated - entries already present on the server
        List<UDFValue> createList= new ArrayList<>(); // to be created - entries have been added/previously deleted
        List<UDFValue> deleteList= new ArrayList<>(); // to be deleted  - entries deleted by user

        // Rows are matched to objects by the lookup fields. The display fields only mark which
        // columns are keys rather than UDF types.
        List<String> keyFields     = getUdfLookupFields(udfTypeSubjectArea);
        List<String> displayFields = getSubjectAreaFields(udfTypeSubjectArea);

        // "Global" means no project scope, so later loads get a null project.
        if (!("Global".equals(projectId))) {
            // Later UDFValue loads in this call are scoped by this project field.
            project = loadProjectById(projectId);
        }
        else {
            project = null;
        }

        try {
            // Load the business objects by key
            this.loadKeyedObjects(udfTypeSubjectArea);

            // create {udfName: List<UDFValue>} cache map to store all udf values for the udfTypeSubjectArea and projectId pair
            Map<String,List<UDFValue>> existingUDFValueObjectsCache = new HashMap<>();

            // Existing values are loaded once per UDF column, before the row loop, so each row
            // only searches memory. Display fields are skipped because they are key columns, not
            // UDF types.
            for (String udfName: fieldNames) {
                if (!(displayFields.contains(udfName))) {
                    // Values are ordered by ForeignObjectId, and the search below takes the first
                    // match. When an object has two values of one type, only the first is changed.
                    List<UDFValue> list = loadUdfValues(udfTypeSubjectArea, udfName, null, "ForeignObjectId");
                    existingUDFValueObjectsCache.put(udfName,list);
                }
            }

            for (DynaBean bean : objectList) {
                // The key is built from the same lookup fields as loadKeyedObjects uses, so the
                // row can be matched to its business object.
                String key = this.buildBeanKey(bean, keyFields.toArray(new String[keyFields.size()]));
                // All UDF values should be linked to this bean
                BusinessObject relatedBO = this.objectsByKey.get(key);
                // A row that matches no object of the subject area is skipped
                if (relatedBO == null) {
                    // A skipped row adds nothing to any list, so it does not appear in the
                    // returned counts.
                    continue;
                }
                // We compare this relatedBO to the ForeignObjectId of the UDFValue objects

                // Check now each udfValue
                for (String udfName : fieldNames){
                    if (!(displayFields.contains(udfName))) {
                        // Every non-key column must name a UDF type of this area, because the
                        // type's ObjectId is read from it when a new value is created.
                        DynaBean currentUDFType = udfTypes().stream()
                                .filter(x -> x.get("SubjectArea").toString().equals(udfTypeSubjectArea))
                                .filter(x -> x.get("Title").toString().equals(udfName))
                                .findFirst()
                                .orElse(null);


                        // Find the existing value entry of the related object
                        UDFValue existingUDFValue = existingUDFValueObjectsCache.get(udfName).stream()
                                .filter(x -> {
                                    try {
                                        // Rows are matched to existing values by the ObjectId of
                                        // the related object, not by key text.
                                        return x.getForeignObjectId().equals(relatedBO.getObjectId());
                                    } catch (BusinessObjectException e) {
                                        // The checked exception cannot leave the lambda, so it is
                                        // wrapped. As a RuntimeException it passes through the
                                        // P6Exception catch below.
                                        throw new RuntimeException(e);
                                    }
                                })
                                .findFirst()
                                .orElse(null);

                        // Add, update or delete?
                        if (existingUDFValue == null) {
                            // New UDFValue, should be created, if value present
                            if (bean.get(FieldNames.toFieldName(udfName)) != null) {

                                UDFValue bo = new UDFValue(session);
                                // Only for new
                                bo.setUDFTypeObjectId(new ObjectId(
                                        new Integer(currentUDFType.get("ObjectId").toString())));

                                // Foreign ObjectId never can be changed, only create relevant UDF values
                                bo.setForeignObjectId(relatedBO.getObjectId());

                                setUdfValue(bo, bean, currentUDFType);
                                createList.add(bo);
                            }
                        } else {
                            // Found entry will be updated, or deleted
                            if (bean.get(FieldNames.toFieldName(udfName)) != null) {
                                // The cached object is edited in place and sent as an update
                                // whether or not its value changed, so unchanged cells still count
                                // as updated.
                                setUdfValue(existingUDFValue, bean, currentUDFType);
                                updateList.add(existingUDFValue);
                            } else {
                                // It will be deleted
                                deleteList.add(existingUDFValue);
                            }
                        }
                    }
                }
            }

        	if (updateList.size() > 0) {
				int batchNo = 1;
				// Updates are sent in slices of at most 1000 items. For 2500 items the slices are
				// 0-1000, 1000-2000 and 2000-2500.
				while ((batchNo - 1) * 1000 < updateList.size()) {
					// subList gives views into updateList, which does not change while the batches
					// are sent.
					List<UDFValue> thousandItems = updateList.subList((batchNo - 1) * 1000, Math.min(updateList.size(), batchNo * 1000));
        			udfValueHelper.update(session, thousandItems);
        			batchNo++;
				}
        	}
        	
        	// Entries in deleteList are not deleted on the server, they are only counted
        	if (deleteList.size() > 0) {
        	}
        	
        	if (createList.size() > 0) {
				int batchNo = 1;
				// Creations are sliced the same way as updates, at most 1000 UDFValue objects per
				// create call.
				while ((batchNo - 1) * 1000 < createList.size()) {
					List<UDFValue> thousandItems = createList.subList((batchNo - 1) * 1000, Math.min(createList.size(), batchNo * 1000));
        			udfValueHelper.create(session, thousandItems);
        			batchNo++;
				}
        	}
		} catch (BusinessObjectException | ServerException | NetworkException e) {
			// Only the three checked P6 exceptions are wrapped here. If a later batch fails, the
			// earlier batch calls have already been made.
			throw new P6Exception(e);
		}

        // The result has the form "updated,created#deleted". For example, "3,1#2" means 3 updated,
        // 1 created and 2 found for deletion; the last count covers deleteList only.
        return updateList.size()+","+createList.size()+"#"+deleteList.size();
    }

    /**
     * Retrieve list of distinct UDF type Titles for the project
     * @param subjectArea
     * @param projectObjectId
     * @return
     * @throws ServerException
     * @throws BusinessObjectException
     * @throws NetworkException
     */
    public List getUsedUdfTitles(String subjectArea, Integer projectObjectId) throws ServerException, BusinessObjectException, NetworkException {

          // This always reloads the current project, replacing any project set by an earlier call
          // on this loader.
          project = Project.load(session,
                          new String[]{"ObjectId", "Id", "Name", "StartDate", "FinishDate"},
                  new ObjectId(projectObjectId));

        BOIterator iter;
        // Only the type fields are loaded. A null subjectArea goes through String.valueOf and
        // becomes the text null in the filter.
        String[] p6FieldNames = new String[]{"UDFTypeSubjectArea","UDFTypeTitle"};

        // Quotes in the subject area are doubled so they stay inside the literal
        iter = udfValueHelper.load(session, project, p6FieldNames,"UDFTypeSubjectArea='"+String.valueOf(subjectArea).replace("'", "''")+"'", null);

        // The HashSet removes titles repeated across many values, so the returned order is not
        // defined.
        Set<String> uniqueList = new HashSet<>();

        while (iter.hasNext()) {
            UDFValue udfValue = (UDFValue) iter.next();
            uniqueList.add(udfValue.getUDFTypeTitle());
        }
        return new ArrayList<>(uniqueList);
    }
}
