/*
 * Copies one user-defined-field value from the integration API into a plain bean: its type's id,
 * title, subject area and data type, the ids of the owning object and project, and the typed
 * payload (text, start and finish dates, cost, double, integer, indicator, code value). The
 * single-argument constructor does the copying and the other two call it first. They then add
 * either a WBS path and name given by the caller or identifying values read from the owning
 * business object, chosen by subject area. Checked API exceptions come out wrapped in
 * RuntimeException.
 */
package com.bellaro.p6.dto;

import com.primavera.common.value.MultipartObjectIdException;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.object.UDFValue;

import java.time.ZoneId;
import java.util.Date;

public class UdfValueDto {
    private int udfTypeObjectId;
    private String udfTypeTitle;
    /**
     * Holds the subject area's description text, which the business-object constructor matches
     * against its case labels.
     */
    private String udfTypeSubjectArea;
    private String udfTypeDataType;
    /**
     * udfTypeCalculated, udfTypeConditional, baseline and template are set by no constructor, so
     * they stay false unless a setter is called.
     */
    private boolean udfTypeCalculated;
    private boolean udfTypeConditional;
    private int foreignObjectId;
    private int projectObjectId;
    private boolean baseline;
    private boolean template;
    private String textValue;
    private Date startDate;
    private Date finishDate;
    private double cost;
    private double doubleValue;
    private int integerValue;
    /**
     * Holds the description of the API indicator, not the indicator object.
     */
    private String indicatorValue;
    private int udfCodeObjectId;
    private String codeValue;
    private String codeValueDescription;
    private int conditionalIndicator;
    /**
     * activityId through wpTitle are filled only by the two-argument constructors, each subject
     * area setting its own subset; the rest stay null.
     */
    private String activityId;
    private String activityName;
    private String expenseItem;
    private String stepName;
    private String projectId;
    private String projectName;
    private String issueName;
    private String riskId;
    private String riskName;
    private String resourceId;
    private String resourceName;
    private String roleId;
    private String wbsPath;
    private String wbsName;
    private String wpTitle;


    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activity_Id) {
        this.activityId = activity_Id;
    }

    public String getExpenseItem() {
        return expenseItem;
    }

    public void setExpenseItem(String expense_Item) {
        this.expenseItem = expense_Item;
    }

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String step_Name) {
        this.stepName = step_Name;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String project_Id) {
        this.projectId = project_Id;
    }

    public String getIssueName() {
        return issueName;
    }

    public void setIssueName(String issue_Name) {
        this.issueName = issue_Name;
    }

    public String getRiskId() {
        return riskId;
    }

    public void setRiskId(String risk_Id) {
        this.riskId = risk_Id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resource_Id) {
        this.resourceId = resource_Id;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String role_Id) {
        this.roleId = role_Id;
    }

    public String getWbsPath() {
        return wbsPath;
    }

    public void setWbsPath(String wbs_Path) {
        this.wbsPath = wbs_Path;
    }

    public String getWpTitle() {
        return wpTitle;
    }

    public void setWpTitle(String wp_Title) {
        this.wpTitle = wp_Title;
    }


    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activity_Name) {
        this.activityName = activity_Name;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String project_Name) {
        this.projectName = project_Name;
    }

    public String getRiskName() {
        return riskName;
    }

    public void setRiskName(String risk_Name) {
        this.riskName = risk_Name;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resource_Name) {
        this.resourceName = resource_Name;
    }

    public String getWbsName() {
        return wbsName;
    }

    public void setWbsName(String wbs_Name) {
        this.wbsName = wbs_Name;
    }


    /**
     * Adds the WBS path and name supplied by the caller, since the base constructor reads neither
     * from the UDF value.
     */
    public UdfValueDto(UDFValue udfValue, String path, String name) {
        this(udfValue);
        this.setWbsPath(path);
        this.setWbsName(name);
    }
    
    /*
    rich UDF constructor
    essentially consumes the default then add the foreign object sourced values to populate item actual values
    */
    public UdfValueDto(UDFValue udfValue, BusinessObject bo) {
        // Runs the base copy first, which sets udfTypeSubjectArea before the switch reads it; a
        // switch on a null String throws NullPointerException.
        this(udfValue);
        try {
            // With no business object only the base values are kept.
            if (bo != null) {
                // Labels must equal the subject area description exactly, case included; any other
                // area, like WBS, leaves the name fields null.
                switch (udfTypeSubjectArea) {
                    case "Activity":
                        // Each getValue result goes straight to toString(), so every field read
                        // here must be loaded on bo and non-null. Activity reads "Id" and "Name"
                        // because bo is the activity itself, while expense, step and assignment
                        // objects give their activity through "ActivityId".
                        setActivityId(bo.getValue("Id").toString());
                        setActivityName(bo.getValue("Name").toString());
                        break;
                    case "Activity Expense":
                        setActivityId(bo.getValue("ActivityId").toString());
                        setExpenseItem(bo.getValue("ExpenseItem").toString());
                        break;
                    case "Activity Step":
                        setActivityId(bo.getValue("ActivityId").toString());
                        setStepName(bo.getValue("Name").toString());
                        break;
                    case "Project":
                        setProjectId(bo.getValue("Id").toString());
                        setProjectName(bo.getValue("Name").toString());
                        break;
                    case "Project Issue":
                        setIssueName(bo.getValue("Name").toString());
                        break;
                    case "Project Risk":
                        setRiskId(bo.getValue("Id").toString());
                        setRiskName(bo.getValue("Name").toString());
                        break;
                    case "Resource":
                        setResourceId(bo.getValue("Id").toString());
                        setResourceName(bo.getValue("Name").toString());
                        break;
                    case "Resource Assignment":
                        setActivityId(bo.getValue("ActivityId").toString());
                        setResourceId(bo.getValue("ResourceId").toString());
                        setRoleId(bo.getValue("RoleId").toString());
                        break;
                    case "Work Products and Documents":
                        setWpTitle(bo.getValue("Title").toString());
                        break;
                    // WBS values are not read from bo; the path-and-name constructor supplies
                    // them.
                    case "WBS":
                    default:
                        break;
                }

            }
        } catch (BusinessObjectException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads each UDF value getter once and stores the result; optional parts are guarded by null
     * checks and leave their field at its default when absent.
     */
    public UdfValueDto(UDFValue udfValue) {
        try {
            this.setUdfTypeObjectId(udfValue.getUDFTypeObjectId().getPrimaryKeyValue());
            this.setUdfTypeTitle(udfValue.getUDFTypeTitle());
            // Subject area and data type are kept as description strings, and the subject area
            // string is what the business-object constructor switches on.
            this.setUdfTypeSubjectArea(udfValue.getUDFTypeSubjectArea().getDescription());
            this.setUdfTypeDataType(udfValue.getUDFTypeDataType().getDescription());
            this.setForeignObjectId(udfValue.getForeignObjectId().getPrimaryKeyValue());
            // Without a project ObjectId the field stays 0.
            if (udfValue.getProjectObjectId() != null) this.setProjectObjectId(udfValue.getProjectObjectId().getPrimaryKeyValue());
            this.setTextValue(udfValue.getText());
            // Keeps only the calendar date: a start at 14:30 becomes midnight of the same day in
            // the JVM's default zone, so the stored instant depends on that zone.
            if (udfValue.getStartDate() != null) this.setStartDate(Date.from(udfValue.getStartDate().toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant()));
            if (udfValue.getFinishDate() != null) this.setFinishDate(Date.from(udfValue.getFinishDate().toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant()));
            // A missing cost leaves 0.0, the same as a zero cost.
            if (udfValue.getCost() != null) this.setCost(udfValue.getCost().getValue());
            this.setDoubleValue(udfValue.getDouble());
            this.setIntegerValue(udfValue.getInteger());
            if (udfValue.getIndicator() != null) this.setIndicatorValue(udfValue.getIndicator().getDescription());
            // udfCodeObjectId stays 0 when the value has no code.
            if (udfValue.getUDFCodeObjectId() != null) this.setUdfCodeObjectId(udfValue.getUDFCodeObjectId().getPrimaryKeyValue());
            this.setCodeValue(udfValue.getCodeValue());
            // codeValueDescription comes from getDescription on the value itself.
            this.setCodeValueDescription(udfValue.getDescription());
            this.setConditionalIndicator(udfValue.getConditionalIndicator());
        } catch (MultipartObjectIdException e) {
            // Checked API exceptions are rethrown unchecked, which aborts construction.
            throw new RuntimeException(e);
        } catch (BusinessObjectException e) {
            throw new RuntimeException(e);
        }
    }

    public int getUdfTypeObjectId() {
        return udfTypeObjectId;
    }

    public void setUdfTypeObjectId(int udfTypeObjectId) {
        this.udfTypeObjectId = udfTypeObjectId;
    }

    public String getUdfTypeTitle() {
        return udfTypeTitle;
    }

    public void setUdfTypeTitle(String udfTypeTitle) {
        this.udfTypeTitle = udfTypeTitle;
    }

    public String getUdfTypeSubjectArea() { return udfTypeSubjectArea; }

    public void setUdfTypeSubjectArea(String udfTypeSubjectArea) { this.udfTypeSubjectArea = udfTypeSubjectArea; }

    public String getUdfTypeDataType() {
        return udfTypeDataType;
    }

    public void setUdfTypeDataType(String udfTypeDataType) {
        this.udfTypeDataType = udfTypeDataType;
    }

    public boolean isUdfTypeCalculated() { return udfTypeCalculated; }

    public void setUdfTypeCalculated(boolean UDFTypeCalculated) { udfTypeCalculated = UDFTypeCalculated; }

    public boolean isUdfTypeConditional() { return udfTypeConditional; }

    public void setUdfTypeConditional(boolean UDFTypeConditional) { udfTypeConditional = UDFTypeConditional; }

    public int getForeignObjectId() {
        return foreignObjectId;
    }

    public void setForeignObjectId(int foreignObjectId) {
        this.foreignObjectId = foreignObjectId;
    }

    public int getProjectObjectId() {
        return projectObjectId;
    }

    public void setProjectObjectId(int projectObjectId) {
        this.projectObjectId = projectObjectId;
    }

    public boolean isBaseline() {
        return baseline;
    }

    public void setBaseline(boolean baseline) {
        this.baseline = baseline;
    }

    public boolean isTemplate() {
        return template;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDateValue) {
        this.startDate = startDateValue;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Date finishDateValue) {
        this.finishDate = finishDateValue;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double costValue) {
        this.cost = costValue;
    }

    public double getDoubleValue() {
        return doubleValue;
    }

    public void setDoubleValue(double doubleValue) { this.doubleValue = doubleValue; }

    public int getIntegerValue() {
        return integerValue;
    }

    public void setIntegerValue(int integerValue) { this.integerValue = integerValue; }

    public String getIndicatorValue() {
        return indicatorValue;
    }

    public void setIndicatorValue(String indicatorValue) { this.indicatorValue = indicatorValue; }

    public int getUdfCodeObjectId() {
        return udfCodeObjectId;
    }

    public void setUdfCodeObjectId(int udfCodeObjectId) { this.udfCodeObjectId = udfCodeObjectId; }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public String getCodeValueDescription() {
        return codeValueDescription;
    }

    public void setCodeValueDescription(String codeValueDescription) {
        this.codeValueDescription = codeValueDescription;
    }

    public int getConditionalIndicator() { return conditionalIndicator; }

    public void setConditionalIndicator(int conditionalIndicator) { this.conditionalIndicator = conditionalIndicator; }
}
