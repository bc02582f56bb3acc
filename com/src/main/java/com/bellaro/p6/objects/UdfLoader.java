package com.bellaro.p6.objects;

import com.primavera.ServerException;
import com.primavera.common.value.BeginDate;
import com.primavera.common.value.Cost;
import com.primavera.common.value.EndDate;
import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.GlobalObjectManager;
import com.primavera.integration.client.bo.BOHelper;
import com.primavera.integration.client.bo.BOIterator;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.enm.UDFIndicator;
import com.primavera.integration.client.bo.helper.BOHelperMap;
import com.primavera.integration.client.bo.object.Project;
import com.primavera.integration.client.bo.object.UDFValue;
import com.primavera.integration.network.NetworkException;

import com.bellaro.metadata.FieldNames;
import com.bellaro.metadata.P6Connection;
import com.bellaro.metadata.P6Exception;
import com.bellaro.p6.P6Session;
import com.bellaro.p6.dto.CodeAssignmentDto;
import com.bellaro.p6.dto.UdfValueDto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for loading and mapping UDF objects from P6.
 */
public class UdfLoader extends P6ObjectFactory {
    private static final Logger logger = LoggerFactory.getLogger(UdfLoader.class);
    protected Project project;
    protected Map<Integer, BusinessObject> objectsById;
    protected Map<String, BusinessObject> objectsByKey;
    protected final GlobalObjectManager objectManager;
    protected BOHelper helper;

    /**
     * Constructor with connection.
     */
    public UdfLoader(P6Connection conn) {
        setConnection(conn);
        this.project = null;
        this.objectsById = new HashMap<>();
        this.objectsByKey = new HashMap<>();
        // The global object manager is taken from the session that setConnection has just set, so
        // these two steps must stay in this order.
        this.objectManager = session.getGlobalObjectManager();
    }

    /**
     * Builds the list of UDF field names for a given subject area.
     *
     * @param udfTypeSubjectArea Subject area of the UDF
     * @param udfNames           Array of UDF names
     */
    public String[] getExcelHeaders(String udfTypeSubjectArea, String[] udfNames) {
        List<String> fields = new ArrayList<>(Arrays.asList(udfNames));
        // The subject-area fields go in at index 0, so they come before the UDF names. For
        // "Activity" with names {"A","B"}, the result is {"Activity.Id","Activity.Name","A","B"}.
        fields.addAll(0, getSubjectAreaFields(udfTypeSubjectArea));
        return fields.stream().toArray(String[]::new);
    }

    /**
     * An unknown or null subject area gives an empty list, so getExcelHeaders then returns only
     * the UDF names.
     */
    public static List<String> getSubjectAreaFields(String udfTypeSubjectArea) {
        List<String> fields = new ArrayList<>();
        if ("Activity".equals(udfTypeSubjectArea)) {
            fields.add("Activity.Id");
            fields.add("Activity.Name");
        } else if ("Activity Expense".equals(udfTypeSubjectArea)) {
            fields.add("Activity.Id");
            fields.add("Expense.Item");
        } else if ("Activity Step".equals(udfTypeSubjectArea)) {
            fields.add("Activity.Id");
            fields.add("Step.Name");
        } else if ("Project".equals(udfTypeSubjectArea)) {
            fields.add("Project.Id");
            fields.add("Project.Name");
        } else if ("Project Issue".equals(udfTypeSubjectArea)) {
            fields.add("Issue.Name");
        } else if ("Project Risk".equals(udfTypeSubjectArea)) {
            fields.add("Risk.Id");
            fields.add("Risk.Name");
        } else if ("Resource".equals(udfTypeSubjectArea)) {
            fields.add("Resource.Id");
            fields.add("Resource.Name");
        } else if ("Resource Assignment".equals(udfTypeSubjectArea)) {
            fields.add("Activity.Id");
            fields.add("Resource.Id");
            fields.add("Role.Id");
        } else if ("WBS".equals(udfTypeSubjectArea)) {
            fields.add("WBS.Path");
            fields.add("WBS.Name");
        } else if ("Work Products and Documents".equals(udfTypeSubjectArea)) {
            fields.add("Document.Title");
        }
        return fields;
    }

    /**
     * Returns true if the given subject area is a Global subject area.
     *
     * @param udfTypeSubjectArea Subject area of the UDF
     */
    public boolean isGlobalSubjectArea(String udfTypeSubjectArea) {
        // Only "Project" and "Resource" count as global. Every other subject area loads within the
        // current project.
        if ("Project".equals(udfTypeSubjectArea) || "Resource".equals(udfTypeSubjectArea)) {
            return true;
        }
        return false;
    }

    /**
     * Loads business objects from P6 based on the given subject area.
     *
     * @param udfTypeSubjectArea Subject area of the UDF
     */
    protected void loadBusinessObjects(String udfTypeSubjectArea) throws BusinessObjectException, ServerException, NetworkException {
        // The helper chosen here is kept in the field and reused by loadRelatedObject, so that
        // call has to come after this one.
        helper = BOHelperMap.getBOHelper(getBOHelperName(udfTypeSubjectArea));
        if (isGlobalSubjectArea(udfTypeSubjectArea)) {
            // Global objects are loaded without a project filter. This clears the field for good,
            // so later calls that use this.project see null.
            this.project = null;
        }
        Iterator<BusinessObject> iterator = helper.load(this.session, this.project, getLoadFieldNames(udfTypeSubjectArea), null, null);
        while (iterator.hasNext()) {
            BusinessObject bo = iterator.next();
            // Entries are added to objectsById and never removed, so objects from earlier loads
            // stay in the map.
            this.objectsById.put(bo.getObjectId().toInteger(), bo);
        }
    }

    /**
     * Constructs the code path of a business object, prefixed by the project id.
     *
     * @param relatedBO Related business object
     */
    protected String buildWbsPath(BusinessObject relatedBO) throws BusinessObjectException {
        // A null object yields just the project id. That call fails if this.project is also null.
        if (relatedBO != null) {
            String path = relatedBO.getValue("Code").toString();
            // The path is built by walking up ParentObjectId through objectsById until a parent is
            // not in the map. Only parents that are already loaded add their codes.
            BusinessObject parent = this.objectsById.get(((ObjectId) relatedBO.getValue("ParentObjectId")).toInteger());
            while (parent != null) {
                path = parent.getValue("Code").toString() + P6Session.wbsSeparator + path;
                parent = this.objectsById.get(((ObjectId) parent.getValue("ParentObjectId")).toInteger());
            }
            if (this.project != null) {
                // For project-scoped loads the project id goes first. For example, project "P1",
                // parent "A", child "B" gives "P1", "A", "B" joined by P6Session.wbsSeparator.
                path = this.project.getId() + P6Session.wbsSeparator + path;
            }
            return path;
        } else {
            return this.project.getId();
        }
    }

    /**
     * Loads objects keyed by their composite keys for a given subject area.
     *
     * @param udfTypeSubjectArea Subject area of the UDF
     */
    protected void loadKeyedObjects(String udfTypeSubjectArea) throws BusinessObjectException, ServerException, NetworkException {
        // A subject area that no switch knows makes this null, and the loop in buildKey then fails
        // when it runs over the array.
        String[] boKeyFields = getKeyFieldNames(udfTypeSubjectArea);
        loadBusinessObjects(udfTypeSubjectArea);
        // The loop runs over every cached object, including any cached by earlier loads or by
        // loadRelatedObject.
        for (BusinessObject bo : this.objectsById.values()) {
            String key = null;
            // WBS objects are keyed by their full code path rather than by field values, so nested
            // elements that share a Code still get distinct keys.
            if ("WBS".equals(udfTypeSubjectArea)) {
                key = buildWbsPath(bo);
            } else {
                key = buildKey(bo, boKeyFields);
            }
            // If two objects share a key, the one seen later in the map's iteration order replaces
            // the earlier one.
            this.objectsByKey.put(key, bo);
        }
    }

    /**
     * Loads a related business object by its foreign key.
     *
     * @param relatedBoFields Fields to load
     * @param foreignObjectId Foreign object id
     */
    protected BusinessObject loadRelatedObject(String[] relatedBoFields, ObjectId foreignObjectId) throws ServerException, BusinessObjectException, NetworkException {
        BusinessObject relatedBO = null;

        // The cache is checked first, so a given object id is fetched from the server at most once
        // for each loader.
        if (this.objectsById.containsKey(foreignObjectId.toInteger())) {
            return this.objectsById.get(foreignObjectId.toInteger());
        }
        relatedBO = helper.load(this.session, relatedBoFields, foreignObjectId);
        if (relatedBO != null) {
            // A null result is not cached, so a later call for the same missing id asks the server
            // again.
            this.objectsById.put(foreignObjectId.toInteger(), relatedBO);
        }
        return relatedBO;
    }

    /**
     * Builds a composite key string from the given business object and key fields.
     *
     * @param bo         The business object
     * @param boKeyFields The fields to use for the key
     */
    private String buildKey(BusinessObject bo, String[] boKeyFields) throws BusinessObjectException {
        // The ObjectId field is skipped and the other values are joined with "~". For example,
        // {"ObjectId","ActivityId","Name"} gives "A100~Step1".
        String key = null;
        for (String s : boKeyFields) {
            if (!"ObjectId".equals(s)) {
                if (key == null) {
                    // The first key field is cast to String. Later fields are concatenated
                    // instead, so a null there becomes the text "null".
                    key = (String) bo.getValue(s);
                } else {
                    key = key + "~" + bo.getValue(s);
                }
            }
        }
        return key;
    }

    /**
     * Builds a composite key string from the given DynaBean and key fields.
     *
     * @param bean          The DynaBean (external data)
     * @param keyFields     The fields to use for the key
     */
    protected String buildBeanKey(DynaBean bean, String[] keyFields) {
        // This must build keys the same way buildKey does, with ObjectId skipped and "~" between
        // values, so that external rows match loaded objects.
        String key = null;
        for (String s : keyFields) {
            if (!"ObjectId".equals(s)) {
                if (key == null) {
                    key = (String) bean.get(s);
                } else {
                    key = key + "~" + bean.get(s);
                }
            }
        }
        return key;
    }

    /**
     * Returns the key field names for a given UDF subject area.
     *
     * @param udfSubjectArea Subject area of the UDF
     */
    private String[] getKeyFieldNames(String udfSubjectArea) {
        // Key fields are the load fields without "Name". Keep this in line with getLoadFieldNames
        // so every key field is actually loaded.
        switch (udfSubjectArea) {
            case "Activity":
            case "Project":
            case "Project Risk":
            case "Resource":
                return new String[]{"ObjectId", "Id"};
            case "Activity Expense":
                return new String[]{"ObjectId", "ActivityId", "ExpenseItem"};
            case "Activity Step":
                return new String[]{"ObjectId", "ActivityId", "Name"};
            case "Project Issue":
                return new String[]{"ObjectId", "Name"};
            case "Resource Assignment":
                return new String[]{"ObjectId", "ActivityId", "ResourceId", "RoleId"};
            case "WBS":
                return new String[]{"ObjectId", "Code", "ParentObjectId"};
            case "Work Products and Documents":
                return new String[]{"ObjectId", "Title"};
            default:
                return null;
        }
    }

    /**
     * Returns the field names to load for a given UDF subject area.
     *
     * @param udfSubjectArea Subject area of the UDF
     */
    protected String[] getLoadFieldNames(String udfSubjectArea) {
        switch (udfSubjectArea) {
            case "Activity":
            case "Project":
            case "Project Risk":
            case "Resource":
                return new String[]{"ObjectId", "Id", "Name"};
            case "Activity Expense":
                return new String[]{"ObjectId", "ActivityId", "ExpenseItem"};
            case "Activity Step":
                return new String[]{"ObjectId", "ActivityId", "Name"};
            case "Project Issue":
                return new String[]{"ObjectId", "Name"};
            case "Resource Assignment":
                return new String[]{"ObjectId", "ActivityId", "ResourceId", "RoleId"};
            case "WBS":
                // WBS also loads ParentObjectId, which buildWbsPath needs to walk up
                // the hierarchy.
                return new String[]{"ObjectId", "Code", "Name", "ParentObjectId"};
            case "Work Products and Documents":
                return new String[]{"ObjectId", "Title"};
            default:
                return null;
        }
    }

    /**
     * Returns the BOHelper name for a given UDF subject area.
     *
     * @param udfSubjectArea Subject area of the UDF
     */
    private String getBOHelperName(String udfSubjectArea) {
        // The returned name selects the helper in BOHelperMap. Null is returned for unknown
        // subject areas.
        switch (udfSubjectArea) {
            case "Activity":
                return "Activity";
            case "Activity Expense":
                return "ActivityExpense";
            case "Activity Step":
                return "ActivityStep";
            case "Project":
                return "Project";
            case "Project Issue":
                return "ProjectIssue";
            case "Project Risk":
                return "Risk";
            case "Resource":
                return "Resource";
            case "Resource Assignment":
                return "ResourceAssignment";
            case "WBS":
                return "WBS";
            case "Work Products and Documents":
                return "Documents";
            default:
                return null;
        }
    }

    /**
     * Sets the UDF value on a UDFValue object based on the UDF type and value.
     *
     * @param bo            The UDFValue business object
     * @param bean          The DynaBean with UDF values
     * @param currentUDFType The current UDF type (DynaBean)
     */
    protected void setUdfValue(UDFValue bo, DynaBean bean, DynaBean currentUDFType) throws BusinessObjectException {
        // The bean value is read under the field name derived from the UDF type's Title. Its
        // runtime class has to match the DataType cast, or a ClassCastException is thrown.
        String udfName = currentUDFType.get("Title").toString();
        switch (currentUDFType.get("DataType").toString()) {
            case "Text":
                bo.setText((String) bean.get(FieldNames.toFieldName(udfName)));
                break;
            case "Start Date":
                Date bdt = (Date) bean.get(FieldNames.toFieldName(udfName));
                BeginDate bd = new BeginDate(bdt);
                bo.setStartDate(bd);
                break;
            case "Finish Date":
                Date edt = (Date) bean.get(FieldNames.toFieldName(udfName));
                EndDate ed = new EndDate(edt);
                bo.setFinishDate(ed);
                break;
            case "Cost":
                Double dc = (Double) bean.get(FieldNames.toFieldName(udfName));
                Cost c = new Cost(dc);
                bo.setCost(c);
                break;
            case "Double":
                bo.setDouble((Double) bean.get(FieldNames.toFieldName(udfName)));
                break;
            case "Integer":
                bo.setInteger((Integer) bean.get(FieldNames.toFieldName(udfName)));
                break;
            case "Indicator":
                String ind = (String) bean.get(FieldNames.toFieldName(udfName));
                bo.setIndicator(UDFIndicator.getUDFIndicator(ind));
                break;
            case "Code":
                // A null value here fails when it is unboxed into the ObjectId constructor.
                Integer oi = (Integer) bean.get(FieldNames.toFieldName(udfName));
                bo.setUDFCodeObjectId(new ObjectId(oi));
                break;
            // Unknown data types leave the UDFValue unchanged.
            default:
                break;
        }
    }

    /**
     * Always returns null.
     *
     * @param udfTypeSubjectArea Subject area of the UDF
     * @param bean               The DynaBean with UDF values
     */
    private BusinessObject lookupBusinessObject(String udfTypeSubjectArea, DynaBean bean) {
        return null;
    }

    /**
     * Loads a project by its project id.
     *
     * @param projectId Project id
     */
    protected Project loadProjectById(String projectId) throws P6Exception {
        Project project = null;
        // A null or empty id returns null and never queries the server.
        if (StringUtils.isNotEmpty(projectId)) {
            try {
                // Single quotes are doubled so the id stays a literal in the where clause
                BOIterator<Project> projects = this.objectManager.loadProjects(
                        new String[]{"ObjectId", "Id", "Name", "StartDate", "FinishDate"},
                        "Id='" + projectId.replace("'", "''") + "'",
                        null
                );
                if (projects.hasNext()) {
                    project = projects.next();
                } else {
                    // This P6Exception is thrown inside the try block, but it is not one of the
                    // caught types, so it reaches the caller unchanged.
                    throw new P6Exception("Project not Found");
                }
            } catch (ServerException | NetworkException | BusinessObjectException e) {
                // Server, network and business-object failures are wrapped unchecked, so callers
                // do not see them as P6Exception.
                throw new RuntimeException(e);
            }
        }
        return project;
    }

    /**
     * Returns the list of lookup field names for a given UDF subject area.
     *
     * @param udfTypeSubjectArea Subject area of the UDF
     */
    public List<String> getUdfLookupFields(String udfTypeSubjectArea) {
        // These are the identifying columns only. They are the same as getSubjectAreaFields
        // without the name and description columns.
        List<String> fields = new ArrayList<>();
        if ("Activity".equals(udfTypeSubjectArea)) {
            fields.add("Activity.Id");
        } else if ("Activity Expense".equals(udfTypeSubjectArea)) {
            fields.add("Activity.Id");
            fields.add("Expense.Item");
        } else if ("Activity Step".equals(udfTypeSubjectArea)) {
            fields.add("Activity.Id");
            fields.add("Step.Name");
        } else if ("Project".equals(udfTypeSubjectArea)) {
            fields.add("Project.Id");
        } else if ("Project Issue".equals(udfTypeSubjectArea)) {
            fields.add("Issue.Name");
        } else if ("Project Risk".equals(udfTypeSubjectArea)) {
            fields.add("Risk.Id");
        } else if ("Resource".equals(udfTypeSubjectArea)) {
            fields.add("Resource.Id");
        } else if ("Resource Assignment".equals(udfTypeSubjectArea)) {
            fields.add("Activity.Id");
            fields.add("Resource.Id");
            fields.add("Role.Id");
        } else if ("WBS".equals(udfTypeSubjectArea)) {
            fields.add("WBS.Path");
        } else if ("Work Products and Documents".equals(udfTypeSubjectArea)) {
            fields.add("Document.Title");
        }
        return fields;
    }

    /**
     * Computes a hash key for a UdfValueDto based on the subject area.
     *
     * @param udfTypeSubjectArea Subject area of the UDF
     * @param udfValueDto        The UdfValueDto
     */
    protected String computeUdfKeyHash(String udfTypeSubjectArea, UdfValueDto udfValueDto) {
        // Each case hashes the same identifying values that getUdfLookupFields lists. Different
        // values can produce the same hash, so treat equal keys as possible matches only.
        switch (udfTypeSubjectArea) {
            case "Activity":
                return String.valueOf(Objects.hash(udfValueDto.getActivityId()));
            case "Project":
                return String.valueOf(Objects.hash(udfValueDto.getProjectId()));
            case "Project Risk":
                return String.valueOf(Objects.hash(udfValueDto.getRiskId()));
            case "Resource":
                return String.valueOf(Objects.hash(udfValueDto.getResourceId()));
            case "Activity Expense":
                return String.valueOf(Objects.hash(udfValueDto.getActivityId(), udfValueDto.getExpenseItem()));
            case "Activity Step":
                return String.valueOf(Objects.hash(udfValueDto.getActivityId(), udfValueDto.getStepName()));
            case "Project Issue":
                return String.valueOf(Objects.hash(udfValueDto.getIssueName()));
            case "Resource Assignment":
                return String.valueOf(Objects.hash(udfValueDto.getActivityId(), udfValueDto.getResourceId(), udfValueDto.getRoleId()));
            case "WBS":
                return String.valueOf(Objects.hash(udfValueDto.getWbsPath()));
            case "Work Products and Documents":
                return String.valueOf(Objects.hash(udfValueDto.getWpTitle()));
            default:
                return null;
        }
    }

    /**
     * Computes a hash key for a CodeAssignmentDto.
     *
     * @param codeAssignmentDto The CodeAssignmentDto
     */
    protected String computeCodeKeyHash(CodeAssignmentDto codeAssignmentDto) {
        return String.valueOf(Objects.hash(codeAssignmentDto.getObjectId()));
    }

    /**
     * Checks if a property exists in a list of DynaProperty objects.
     *
     * @param properties List of DynaProperty objects
     * @param fieldName  Name of the field to check
     */
    protected boolean hasProperty(List<DynaProperty> properties, String fieldName) {
        // Names are compared exactly, so case matters.
        boolean exists = false;
        for (DynaProperty property : properties) {
            if (property.getName().equals(fieldName)) {
                exists = true;
                break;
            }
        }
        return exists;
    }
}
