// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.object;

import com.primavera.common.value.BeginDate;
import com.primavera.common.value.Cost;
import com.primavera.common.value.EndDate;
import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.Store;
import com.primavera.integration.client.bo.enm.UDFDataType;
import com.primavera.integration.client.bo.enm.UDFIndicator;
import com.primavera.integration.client.bo.enm.UDFSubjectArea;

public class UDFValue extends BusinessObject {
    public UDFValue(Session session) {
        super(session);
    }

    public static String[] getAllFields() {
        return Store.fields("UDFValue", 0);
    }

    public static String[] getRequiredCreateFields() {
        return Store.fields("UDFValue", 1);
    }

    public static String[] getFilterableFields() {
        return Store.fields("UDFValue", 0);
    }

    public ObjectId getForeignObjectId() throws BusinessObjectException {
        return (ObjectId) get("ForeignObjectId");
    }

    public ObjectId getUDFTypeObjectId() throws BusinessObjectException {
        return (ObjectId) get("UDFTypeObjectId");
    }

    public String getUDFTypeTitle() throws BusinessObjectException {
        return (String) get("UDFTypeTitle");
    }

    public UDFSubjectArea getUDFTypeSubjectArea() throws BusinessObjectException {
        return (UDFSubjectArea) get("UDFTypeSubjectArea");
    }

    public UDFDataType getUDFTypeDataType() throws BusinessObjectException {
        return (UDFDataType) get("UDFTypeDataType");
    }

    public ObjectId getProjectObjectId() throws BusinessObjectException {
        return (ObjectId) get("ProjectObjectId");
    }

    public String getText() throws BusinessObjectException {
        return (String) get("Text");
    }

    public BeginDate getStartDate() throws BusinessObjectException {
        return (BeginDate) get("StartDate");
    }

    public EndDate getFinishDate() throws BusinessObjectException {
        return (EndDate) get("FinishDate");
    }

    public Cost getCost() throws BusinessObjectException {
        return (Cost) get("Cost");
    }

    public UDFIndicator getIndicator() throws BusinessObjectException {
        return (UDFIndicator) get("Indicator");
    }

    public ObjectId getUDFCodeObjectId() throws BusinessObjectException {
        return (ObjectId) get("UDFCodeObjectId");
    }

    public String getCodeValue() throws BusinessObjectException {
        return (String) get("CodeValue");
    }

    public String getDescription() throws BusinessObjectException {
        return (String) get("Description");
    }

    public double getDouble() throws BusinessObjectException {
        Double v = (Double) get("Double");
        return v == null ? 0 : v;
    }

    public int getInteger() throws BusinessObjectException {
        Integer v = (Integer) get("Integer");
        return v == null ? 0 : v;
    }

    public int getConditionalIndicator() throws BusinessObjectException {
        Integer v = (Integer) get("ConditionalIndicator");
        return v == null ? 0 : v;
    }

    public void setText(String value) throws BusinessObjectException {
        set("Text", value);
    }

    public void setStartDate(BeginDate value) throws BusinessObjectException {
        set("StartDate", value);
    }

    public void setFinishDate(EndDate value) throws BusinessObjectException {
        set("FinishDate", value);
    }

    public void setCost(Cost value) throws BusinessObjectException {
        set("Cost", value);
    }

    public void setIndicator(UDFIndicator value) throws BusinessObjectException {
        set("Indicator", value);
    }

    public void setUDFCodeObjectId(ObjectId value) throws BusinessObjectException {
        set("UDFCodeObjectId", value);
    }

    public void setUDFTypeObjectId(ObjectId value) throws BusinessObjectException {
        set("UDFTypeObjectId", value);
    }

    public void setForeignObjectId(ObjectId value) throws BusinessObjectException {
        set("ForeignObjectId", value);
    }

    public void setDouble(double value) throws BusinessObjectException {
        set("Double", value);
    }

    public void setInteger(int value) throws BusinessObjectException {
        set("Integer", value);
    }
}
