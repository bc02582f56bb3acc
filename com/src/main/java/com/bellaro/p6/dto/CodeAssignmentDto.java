/*
 * Flattens activity, project and resource code assignments from the integration API into one
 * mutable bean holding the code type's id and name, a project id, the numeric id of the coded
 * object, that object's id and name, and the code value. Each constructor copies from its source's
 * getters through the setters, turning each ObjectId into an int with getPrimaryKeyValue. The
 * API's checked MultipartObjectIdException and BusinessObjectException are rethrown wrapped in
 * RuntimeException, so no constructor declares a throws clause.
 */
package com.bellaro.p6.dto;

import com.primavera.common.value.MultipartObjectIdException;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.object.ActivityCodeAssignment;
import com.primavera.integration.client.bo.object.ProjectCodeAssignment;
import com.primavera.integration.client.bo.object.ResourceCodeAssignment;

public class CodeAssignmentDto {
    private   int codeTypeObjectId ; //  ActivityCodeAssignment.ActivityCodeTypeObjectId
    private  String codeTypeTitle;//  ActivityCodeAssignment.ActivityCodeTypeName
    private  int projectObjectId ; // ActivityCodeAssignment.ProjectObjectId
    private  int foreignObjectId;  // ActivityCodeAssignment.ActivityObjectId
    private  String objectId; // ActivityCodeAssignment.ActivityId
    private  String objectName; // ActivityCodeAssignment.ActivityName
    private  String codeValue;// ActivityCodeAssignment.ActivityCodeValue




    public int getCodeTypeObjectId() {
        return codeTypeObjectId;
    }

    public void setCodeTypeObjectId(int codeTypeObjectId) {
        this.codeTypeObjectId = codeTypeObjectId;
    }

    public String getCodeTypeTitle() {
        return codeTypeTitle;
    }

    public void setCodeTypeTitle(String codeTypeTitle) {
        this.codeTypeTitle = codeTypeTitle;
    }

    public int getProjectObjectId() {
        return projectObjectId;
    }

    public void setProjectObjectId(int projectObjectId) {
        this.projectObjectId = projectObjectId;
    }

    public  String getCodeValue() { return codeValue; }

    public void setCodeValue(String value) { codeValue = value; }

    public String getObjectId() { return objectId; }

    public void setObjectId(String id) { objectId = id; }

    public String getObjectName() { return objectName; }

    public void setObjectName(String name) { objectName = name; }

    public int getForeignObjectId() { return foreignObjectId; }

    public void setForeignObjectId(int foreignObjectId) { this.foreignObjectId = foreignObjectId; }



    /**
     * Fields are filled in the order shown; if any getter throws, the wrapped exception escapes
     * and no object is created.
     */
    public  CodeAssignmentDto(ActivityCodeAssignment activityCodeAssignment) {
        try {
            this.setCodeTypeObjectId(activityCodeAssignment.getActivityCodeTypeObjectId().getPrimaryKeyValue());
            this.setCodeTypeTitle(activityCodeAssignment.getActivityCodeTypeName());
            this.setProjectObjectId(activityCodeAssignment.getProjectObjectId().getPrimaryKeyValue());
            this.setForeignObjectId(activityCodeAssignment.getActivityObjectId().getPrimaryKeyValue());
            this.setObjectId(activityCodeAssignment.getActivityId());
            this.setObjectName(activityCodeAssignment.getActivityName());
            this.setCodeValue(activityCodeAssignment.getActivityCodeValue());
        } catch (MultipartObjectIdException e) {
            throw new RuntimeException(e);
        } catch (BusinessObjectException e) {
            throw new RuntimeException(e);
        }
    }



    /**
     * The coded object is the project itself, so projectObjectId and foreignObjectId both take the
     * project's ObjectId and objectId holds its project id.
     */
    public  CodeAssignmentDto(ProjectCodeAssignment projectCodeAssignment) {
        try {
            this.setCodeTypeObjectId(projectCodeAssignment.getProjectCodeTypeObjectId().getPrimaryKeyValue());
            this.setCodeTypeTitle(projectCodeAssignment.getProjectCodeTypeName());
            this.setProjectObjectId(projectCodeAssignment.getProjectObjectId().getPrimaryKeyValue());
            this.setForeignObjectId(projectCodeAssignment.getProjectObjectId().getPrimaryKeyValue());
            this.setObjectId(projectCodeAssignment.getProjectId());
            this.setObjectName(projectCodeAssignment.getProjectName());
            this.setCodeValue(projectCodeAssignment.getProjectCodeValue());
        } catch (MultipartObjectIdException e) {
            throw new RuntimeException(e);
        } catch (BusinessObjectException e) {
            throw new RuntimeException(e);
        }
    }

    public  CodeAssignmentDto(ResourceCodeAssignment resourceCodeAssignment) {
        try {
            this.setCodeTypeObjectId(resourceCodeAssignment.getResourceCodeTypeObjectId().getPrimaryKeyValue());
            this.setCodeTypeTitle(resourceCodeAssignment.getResourceCodeTypeName());
            // Resource code assignments are not tied to a project here, so projectObjectId is
            // fixed at 0.
            this.setProjectObjectId(0);
            // foreignObjectId holds the resource's numeric key, while objectId and objectName hold
            // its resource id and name.
            this.setForeignObjectId(resourceCodeAssignment.getResourceObjectId().getPrimaryKeyValue());
            this.setObjectId(resourceCodeAssignment.getResourceId());
            this.setObjectName(resourceCodeAssignment.getResourceName());
            this.setCodeValue(resourceCodeAssignment.getResourceCodeValue());
        } catch (MultipartObjectIdException e) {
            throw new RuntimeException(e);
        } catch (BusinessObjectException e) {
            throw new RuntimeException(e);
        }
    }


}
