/*
 * Converts P6 business objects of one class, chosen through setClassName, to and from
 * commons-beanutils DynaBeans, and writes beans back through that class's BOHelper. setConnection
 * must run first so that session and globalObjectManager are set; setClassName then picks the
 * helper and clears the bean shape, which buildDynaClass or buildDynaClassFromMap rebuild. Reading
 * goes from loadBeans through boHelper.load to toDynaBean. Writing goes through toBusinessObject
 * and then a binary search against a key-field listing from readAllObjects, which sorts each bean
 * into update, create or delete before writeEachObject or writeBatches sends it. Related objects
 * and tree positions are turned into ObjectIds through per-instance caches of loaded objects and
 * hierarchy paths, filled by loadObjectCache and buildPathCache, while enum fields travel as
 * numeric type codes mapped both ways by getTypeCode, getClassForType and parseTypedValue.
 */
package com.bellaro.p6.objects;

import com.primavera.ServerException;
import com.primavera.common.value.BeginDate;
import com.primavera.common.value.Cost;
import com.primavera.common.value.Duration;
import com.primavera.common.value.EndDate;
import com.primavera.common.value.FormattedDouble;
import com.primavera.common.value.LongString;
import com.primavera.common.value.MultipartObjectIdException;
import com.primavera.common.value.ObjectId;
import com.primavera.common.value.Percent;
import com.primavera.common.value.Unit;
import com.primavera.common.value.UnitsPerTime;
import com.primavera.common.value.YesNo;
import com.primavera.integration.client.GlobalObjectManager;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BOHelper;
import com.primavera.integration.client.bo.BOIterator;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.FieldNotLoadedException;
import com.primavera.integration.client.bo.InvalidFieldException;
import com.primavera.integration.client.bo.enm.AccrualType;
import com.primavera.integration.client.bo.enm.ActivityCodeTypeScope;
import com.primavera.integration.client.bo.enm.ActivityStatus;
import com.primavera.integration.client.bo.enm.ActivityType;
import com.primavera.integration.client.bo.enm.AssignmentStaffingPreference;
import com.primavera.integration.client.bo.enm.BudgetChangeStatus;
import com.primavera.integration.client.bo.enm.CalendarType;
import com.primavera.integration.client.bo.enm.ConstraintType;
import com.primavera.integration.client.bo.enm.CriticalActivityPathType;
import com.primavera.integration.client.bo.enm.CurrencySeparator;
import com.primavera.integration.client.bo.enm.DayOfWeekType;
import com.primavera.integration.client.bo.enm.DefaultRateType;
import com.primavera.integration.client.bo.enm.DiscountApplicationPeriod;
import com.primavera.integration.client.bo.enm.DocumentType;
import com.primavera.integration.client.bo.enm.DurationType;
import com.primavera.integration.client.bo.enm.EarnedValueCalculationType;
import com.primavera.integration.client.bo.enm.EarnedValueComputeType;
import com.primavera.integration.client.bo.enm.EarnedValueETCComputeType;
import com.primavera.integration.client.bo.enm.EmailType;
import com.primavera.integration.client.bo.enm.ImpactLevel;
import com.primavera.integration.client.bo.enm.IntegratedObjectType;
import com.primavera.integration.client.bo.enm.IntegratedProjectType;
import com.primavera.integration.client.bo.enm.IssuePriority;
import com.primavera.integration.client.bo.enm.IssueStatus;
import com.primavera.integration.client.bo.enm.LevelingPriority;
import com.primavera.integration.client.bo.enm.LicenseType;
import com.primavera.integration.client.bo.enm.NegativeCurrencyFormat;
import com.primavera.integration.client.bo.enm.OutOfSequenceScheduleType;
import com.primavera.integration.client.bo.enm.PercentCompleteType;
import com.primavera.integration.client.bo.enm.PortfolioType;
import com.primavera.integration.client.bo.enm.PositiveCurrencyFormat;
import com.primavera.integration.client.bo.enm.Proficiency;
import com.primavera.integration.client.bo.enm.ProjectPrivilege;
import com.primavera.integration.client.bo.enm.ProjectRiskLevel;
import com.primavera.integration.client.bo.enm.ProjectStatus;
import com.primavera.integration.client.bo.enm.RateSource;
import com.primavera.integration.client.bo.enm.RateSourcePreference;
import com.primavera.integration.client.bo.enm.RateType;
import com.primavera.integration.client.bo.enm.RelationshipType;
import com.primavera.integration.client.bo.enm.ResourceHourStatus;
import com.primavera.integration.client.bo.enm.ResourceType;
import com.primavera.integration.client.bo.enm.ReviewStatus;
import com.primavera.integration.client.bo.enm.RiskResponseActionStatus;
import com.primavera.integration.client.bo.enm.RiskResponseType;
import com.primavera.integration.client.bo.enm.RiskScoreMatrixMethod;
import com.primavera.integration.client.bo.enm.RiskStatus;
import com.primavera.integration.client.bo.enm.RiskType;
import com.primavera.integration.client.bo.enm.RoleLimitDisplayOption;
import com.primavera.integration.client.bo.enm.ScheduleFloatType;
import com.primavera.integration.client.bo.enm.ScheduleRelationshipLagCalendar;
import com.primavera.integration.client.bo.enm.SpreadPeriodType;
import com.primavera.integration.client.bo.enm.SummaryLevel;
import com.primavera.integration.client.bo.enm.SummarySpreadInterval;
import com.primavera.integration.client.bo.enm.ThresholdMonitorDetail;
import com.primavera.integration.client.bo.enm.ThresholdParameterType;
import com.primavera.integration.client.bo.enm.ThresholdStatus;
import com.primavera.integration.client.bo.enm.ThresholdType;
import com.primavera.integration.client.bo.enm.TimesheetApprovingAs;
import com.primavera.integration.client.bo.enm.TimesheetPeriodType;
import com.primavera.integration.client.bo.enm.TimesheetStatus;
import com.primavera.integration.client.bo.enm.UDFDataType;
import com.primavera.integration.client.bo.enm.UDFIndicator;
import com.primavera.integration.client.bo.enm.UDFSubjectArea;
import com.primavera.integration.client.bo.enm.UDFSummaryMethodType;
import com.primavera.integration.client.bo.enm.UnitType;
import com.primavera.integration.client.bo.helper.BOHelperMap;
import com.primavera.integration.client.bo.object.Project;
import com.primavera.integration.client.xml.xmlexporter.XMLExporter;
import com.primavera.integration.client.xml.xmlimporter.ImportOption;
import com.primavera.integration.client.xml.xmlimporter.XMLImporter;
import com.primavera.integration.network.NetworkException;
import com.bellaro.metadata.BODynaBean;
import com.bellaro.metadata.FieldResolver;
import com.bellaro.metadata.ObjectMetadataRegistry;
import com.bellaro.metadata.ObjectMetadataRegistry.ObjectMeta;
import com.bellaro.metadata.P6Connection;
import com.bellaro.metadata.P6Exception;
import com.bellaro.metadata.P6FactoryApi;
import com.bellaro.p6.P6Session;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaClass;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adapter between P6 business objects and DynaBeans for one P6 class, chosen by setClassName. It
 * holds per-instance caches of loaded objects and of hierarchy paths, keyed by fully qualified
 * class name. The caches are filled lazily and cleared here only when a class's load fails, so
 * one instance shows a snapshot of P6 taken at first use.
 */
public class P6ObjectFactory extends FieldResolver implements P6FactoryApi {

	private static final Logger LOG = LoggerFactory.getLogger(P6ObjectFactory.class);

	/**
	 * Joda's ISO pattern yyyy-MM-dd'T'HH:mm:ss, without milliseconds or zone. toBusinessObject
	 * uses it to turn Date, BeginDate and EndDate bean values into the text that boHelper.setValue
	 * receives.
	 */
	public static final DateTimeFormatter dateTimeFormat = ISODateTimeFormat.dateHourMinuteSecond();

	/**
	 * Set only by setConnection. Every load, create, update and delete in this class goes through
	 * this session, so it must be set before any of them runs.
	 */
	protected Session session;
	/**
	 * Helper for the current class, looked up by its simple name in setClassName. The field-list
	 * getters return null until it is set.
	 */
	protected BOHelper boHelper;
	/**
	 * Stays null when Class.forName fails in setClassName, and toBusinessObject then returns null
	 * for every bean.
	 */
	private Class businessObjectClass;
	/**
	 * The bean shape shared by every conversion. It is built once per class selection and kept
	 * until setClassName clears it or buildDynaClassFromMap replaces it.
	 */
	protected DynaClass dynaClass;
	/**
	 * Used only by findObjectId to find a project by its Id text when that project is not already
	 * cached.
	 */
	private GlobalObjectManager globalObjectManager;

	/**
	 * Outer key is a fully qualified class name; the inner LinkedHashMap keeps objects in load
	 * order, keyed by ObjectId. The Project entry also holds baseline projects. Created on first
	 * use by whichever method needs it first.
	 */
	private Map<String, Map<ObjectId, BusinessObject>> objectCache = null;
	private Map<String, Map<String, ObjectId>> pathToObjectIds = null;
	/**
	 * Reverse of pathToObjectIds. It holds only the id path, such as "A<sep>B", without the
	 * parentType prefix and the backslash.
	 */
	private Map<String, Map<ObjectId, String>> objectIdToPath = null;

	/**
	 * Must run before any load or write. The cast assumes that conn.getSession() returns a P6
	 * Session; any other type raises ClassCastException here.
	 */
	public void setConnection(P6Connection conn) {
		session = (Session) conn.getSession();
		globalObjectManager = session.getGlobalObjectManager();
	}
	
	/**
	 * Picks the helper by the simple class name, so a name ending in ".Activity" uses the
	 * "Activity" helper. Clearing dynaClass makes the next buildDynaClass build a new shape. The
	 * object and path caches are kept, so a factory reused for another class keeps what it loaded
	 * before. If the class cannot be loaded, businessObjectClass stays null and toBusinessObject
	 * returns null for every bean.
	 */
	@Override
	public void setClassName(String className) {
		super.setClassName(className);
		boHelper = BOHelperMap.getBOHelper(StringUtils.substringAfterLast(className, "."));

		businessObjectClass = null;
		try {
			businessObjectClass = Class.forName(className);
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
			LOG.error("ClassNotFoundException ", e1);
		}
		dynaClass = null;
	}

	// Maps a P6 enum class to its field type code, or 0 if the class is not mapped.
	public static int getTypeCode(Class clazz) throws InvalidFieldException {
		int type = 0;

		// Classes are compared by identity of the Class object. A result of 0 marks an unmapped
		// class, which getClassForType and parseTypedValue both reject because it is below 100.
		if (clazz == AccrualType.class) {
			type = 100;
		} else if (clazz == ActivityCodeTypeScope.class) {
			type = 146;
		} else if (clazz == ActivityStatus.class) {
			type = 101;
		} else if (clazz == ActivityType.class) {
			type = 102;
		} else if (clazz == AssignmentStaffingPreference.class) {
			type = 151;
		} else if (clazz == Proficiency.class) {
			type = 103;
		} else if (clazz == BudgetChangeStatus.class) {
			type = 104;
		} else if (clazz == CalendarType.class) {
			type = 105;
		} else if (clazz == ConstraintType.class) {
			type = 107;
		} else if (clazz == CriticalActivityPathType.class) {
			type = 108;
		} else if (clazz == DefaultRateType.class) {
			type = 109;
		} else if (clazz == DiscountApplicationPeriod.class) {
			type = 110;
		} else if (clazz == DocumentType.class) {
			type = 145;
		} else if (clazz == DurationType.class) {
			type = 111;
		} else if (clazz == EarnedValueComputeType.class) {
			type = 112;
		} else if (clazz == EarnedValueETCComputeType.class) {
			type = 113;
		} else if (clazz == EmailType.class) {
			type = 114;
		} else if (clazz == IssuePriority.class) {
			type = 115;
		} else if (clazz == IssueStatus.class) {
			type = 116;
		} else if (clazz == LevelingPriority.class) {
			type = 117;
		} else if (clazz == LicenseType.class) {
			type = 118;
		} else if (clazz == NegativeCurrencyFormat.class) {
			type = 119;
		} else if (clazz == OutOfSequenceScheduleType.class) {
			type = 120;
		} else if (clazz == PercentCompleteType.class) {
			type = 121;
		} else if (clazz == PortfolioType.class) {
			type = 137;
		} else if (clazz == PositiveCurrencyFormat.class) {
			type = 122;
		} else if (clazz == ProjectPrivilege.class) {
			type = 123;
		} else if (clazz == ProjectRiskLevel.class) {
			type = 124;
		} else if (clazz == ProjectStatus.class) {
			type = 125;
		} else if (clazz == RateSource.class) {
			type = 149;
		} else if (clazz == RateSourcePreference.class) {
			type = 152;
		} else if (clazz == RateType.class) {
			type = 126;
		} else if (clazz == RelationshipType.class) {
			type = 127;
		} else if (clazz == ResourceType.class) {
			type = 138;
		} else if (clazz == ReviewStatus.class) {
			type = 129;
		} else if (clazz == RiskStatus.class) {
			type = 131;
		} else if (clazz == ScheduleFloatType.class) {
			type = 132;
		} else if (clazz == ScheduleRelationshipLagCalendar.class) {
			type = 133;
		} else if (clazz == SummarySpreadInterval.class) {
			type = 136;
		} else if (clazz == ThresholdStatus.class) {
			type = 142;
		} else if (clazz == ThresholdMonitorDetail.class) {
			type = 143;
		} else if (clazz == ThresholdParameterType.class) {
			type = 144;
		} else if (clazz == ResourceHourStatus.class) {
			type = 128;
		} else if (clazz == TimesheetApprovingAs.class) {
			type = 158;
		} else if (clazz == TimesheetStatus.class) {
			type = 134;
		} else if (clazz == UnitType.class) {
			type = 135;
		} else if (clazz == UDFDataType.class) {
			type = 139;
		} else if (clazz == UDFIndicator.class) {
			type = 140;
		} else if (clazz == UDFSubjectArea.class) {
			type = 141;
		} else if (clazz == RoleLimitDisplayOption.class) {
			type = 157;
		} else if (clazz == SummaryLevel.class) {
			type = 160;
		} else if (clazz == IntegratedProjectType.class) {
			type = 161;
		} else if (clazz == CurrencySeparator.class) {
			type = 162;
		} else if (clazz == IntegratedObjectType.class) {
			type = 163;
		} else if (clazz == EarnedValueCalculationType.class) {
			type = 164;
		} else if (clazz == RiskScoreMatrixMethod.class) {
			type = 165;
		} else if (clazz == ThresholdType.class) {
			type = 166;
		} else if (clazz == RiskType.class) {
			type = 167;
		} else if (clazz == RiskResponseType.class) {
			type = 168;
		} else if (clazz == RiskResponseActionStatus.class) {
			type = 169;
		} else if (clazz == TimesheetPeriodType.class) {
			type = 171;
		} else if (clazz == DayOfWeekType.class) {
			type = 172;
		} else if (clazz == ImpactLevel.class) {
			type = 170;
		} else if (clazz == UDFSummaryMethodType.class) {
			type = 173;
		} else if (clazz == CbsStatus.class) {
			type = 180;
		}
		return type;
	}
	
	/**
	 * Reverse of getTypeCode. Codes below 100 are primitive field types and are rejected here.
	 * getTypeCode, this method and parseTypedValue must change together when an enum is added.
	 */
	private Class getClassForType(int iType) throws InvalidFieldException {
		if (iType < 100) {
			throw new InvalidFieldException("Invalid field type: " + iType);
		}

		Class c = null;
		
		// The codes are not contiguous. Values such as 106, 130, 147, 148, 150, 153 to 156, 159
		// and 174 to 179 have no case and reach the default, which throws.
		switch (iType) {
		case 100:
			c = AccrualType.class;
			break;

		case 101:
			c = ActivityStatus.class;
			break;

		case 102:
			c = ActivityType.class;
			break;

		case 103:
			c = Proficiency.class;
			break;

		case 104:
			c = BudgetChangeStatus.class;
			break;

		case 105:
			c = CalendarType.class;
			break;

		case 107:
			c = ConstraintType.class;
			break;

		case 108:
			c = CriticalActivityPathType.class;
			break;

		case 109:
			c = DefaultRateType.class;
			break;

		case 110:
			c = DiscountApplicationPeriod.class;
			break;

		case 111:
			c = DurationType.class;
			break;

		case 112:
			c = EarnedValueComputeType.class;
			break;

		case 113:
			c = EarnedValueETCComputeType.class;
			break;

		case 114:
			c = EmailType.class;
			break;

		case 115:
			c = IssuePriority.class;
			break;

		case 116:
			c = IssueStatus.class;
			break;

		case 117:
			c = LevelingPriority.class;
			break;

		case 118:
			c = LicenseType.class;
			break;

		case 119:
			c = NegativeCurrencyFormat.class;
			break;

		case 120:
			c = OutOfSequenceScheduleType.class;
			break;

		case 121:
			c = PercentCompleteType.class;
			break;

		case 122:
			c = PositiveCurrencyFormat.class;
			break;

		case 123:
			c = ProjectPrivilege.class;
			break;

		case 124:
			c = ProjectRiskLevel.class;
			break;

		case 125:
			c = ProjectStatus.class;
			break;

		case 126:
			c = RateType.class;
			break;

		case 127:
			c = RelationshipType.class;
			break;

		case 128:
			c = ResourceHourStatus.class;
			break;

		case 129:
			c = ReviewStatus.class;
			break;

		case 131:
			c = RiskStatus.class;
			break;

		case 132:
			c = ScheduleFloatType.class;
			break;

		case 133:
			c = ScheduleRelationshipLagCalendar.class;
			break;

		case 134:
			c = TimesheetStatus.class;
			break;

		case 135:
			c = UnitType.class;
			break;

		case 136:
			c = SummarySpreadInterval.class;
			break;

		case 137:
			c = PortfolioType.class;
			break;

		case 138:
			c = ResourceType.class;
			break;

		case 139:
			c = UDFDataType.class;
			break;

		case 140:
			c = UDFIndicator.class;
			break;

		case 141:
			c = UDFSubjectArea.class;
			break;

		case 142:
			c = ThresholdStatus.class;
			break;

		case 143:
			c = ThresholdMonitorDetail.class;
			break;

		case 144:
			c = ThresholdParameterType.class;
			break;

		case 145:
			c = DocumentType.class;
			break;

		case 146:
			c = ActivityCodeTypeScope.class;
			break;

		case 149:
			c = RateSource.class;
			break;

		case 151:
			c = AssignmentStaffingPreference.class;
			break;
		
		case 152:
			c = RateSourcePreference.class;
			break;

		case 157:
			c = RoleLimitDisplayOption.class;
			break;

		case 158:
			c = TimesheetApprovingAs.class;
			break;

		case 160:
			c = SummaryLevel.class;
			break;

		case 161:
			c = IntegratedProjectType.class;
			break;

		case 162:
			c = CurrencySeparator.class;
			break;

		case 163:
			c = IntegratedObjectType.class;
			break;

		case 164:
			c = EarnedValueCalculationType.class;
			break;

		case 165:
			c = RiskScoreMatrixMethod.class;
			break;

		case 166:
			c = ThresholdType.class;
			break;

		case 167:
			c = RiskType.class;
			break;

		case 168:
			c = RiskResponseType.class;
			break;

		case 169:
			c = RiskResponseActionStatus.class;
			break;

		case 170:
			c = ImpactLevel.class;
			break;

		case 171:
			c = TimesheetPeriodType.class;
			break;

		case 172:
			c = DayOfWeekType.class;
			break;

		case 173:
			c = UDFSummaryMethodType.class;
			break;

		case 180:
			c = CbsStatus.class;
			break;

		// buildDynaClass catches this exception and types the property as int, so an unmapped enum
		// code still gets a column.
		default:
			throw new InvalidFieldException("Invalid type: " + iType + ".   Unable to set value for business object.");
		}
		return c;
	}
	
	/**
	 * Turns the string form of an enum value back into the P6 enum for its type code.
	 */
	public static Object parseTypedValue(String sValue, int iType) throws BusinessObjectException {
		// Each case passes sValue to that enum's static lookup. toDynaBean supplies the toString()
		// text of the value read from the business object, so the round trip depends on the lookup
		// accepting that text.
		if (iType < 100) {
			throw new BusinessObjectException("Invalid field type: " + iType);
		}

		Object o = null;
		switch (iType) {
		case 100:
			o = AccrualType.getAccrualType(sValue);
			break;

		case 101:
			o = ActivityStatus.getActivityStatus(sValue);
			break;

		case 102:
			o = ActivityType.getActivityType(sValue);
			break;

		case 103:
			o = Proficiency.getProficiency(sValue);
			break;

		case 104:
			o = BudgetChangeStatus.getBudgetChangeStatus(sValue);
			break;

		case 105:
			o = CalendarType.getCalendarType(sValue);
			break;

		case 107:
			o = ConstraintType.getConstraintType(sValue);
			break;

		case 108:
			o = CriticalActivityPathType.getCriticalActivityPathType(sValue);
			break;

		case 109:
			o = DefaultRateType.getDefaultRateType(sValue);
			break;

		case 110:
			o = DiscountApplicationPeriod.getDiscountApplicationPeriod(sValue);
			break;

		case 111:
			o = DurationType.getDurationType(sValue);
			break;

		case 112:
			o = EarnedValueComputeType.getEarnedValueComputeType(sValue);
			break;

		case 113:
			o = EarnedValueETCComputeType.getEarnedValueETCComputeType(sValue);
			break;

		case 114:
			o = EmailType.getEmailType(sValue);
			break;

		case 115:
			o = IssuePriority.getIssuePriority(sValue);
			break;

		case 116:
			o = IssueStatus.getIssueStatus(sValue);
			break;

		case 117:
			o = LevelingPriority.getLevelingPriority(sValue);
			break;

		case 118:
			o = LicenseType.getLicenseType(sValue);
			break;

		case 119:
			o = NegativeCurrencyFormat.getNegativeCurrencyFormat(sValue);
			break;

		case 120:
			o = OutOfSequenceScheduleType.getOutOfSequenceScheduleType(sValue);
			break;

		case 121:
			o = PercentCompleteType.getPercentCompleteType(sValue);
			break;

		case 122:
			o = PositiveCurrencyFormat.getPositiveCurrencyFormat(sValue);
			break;

		case 123:
			o = ProjectPrivilege.getProjectPrivilege(sValue);
			break;

		case 124:
			o = ProjectRiskLevel.getProjectRiskLevel(sValue);
			break;

		case 125:
			o = ProjectStatus.getProjectStatus(sValue);
			break;

		case 126:
			o = RateType.getRateType(sValue);
			break;

		case 127:
			o = RelationshipType.getRelationshipType(sValue);
			break;

		case 128:
			o = ResourceHourStatus.getResourceHourStatus(sValue);
			break;

		case 129:
			o = ReviewStatus.getReviewStatus(sValue);
			break;

		case 131:
			o = RiskStatus.getRiskStatus(sValue);
			break;

		case 132:
			o = ScheduleFloatType.getScheduleFloatType(sValue);
			break;

		case 133:
			o = ScheduleRelationshipLagCalendar.getScheduleRelationshipLagCalendar(sValue);
			break;

		case 134:
			o = TimesheetStatus.getTimesheetStatus(sValue);
			break;

		case 135:
			o = UnitType.getUnitType(sValue);
			break;

		case 136:
			o = SummarySpreadInterval.getSummarySpreadInterval(sValue);
			break;

		case 137:
			o = PortfolioType.getPortfolioType(sValue);
			break;

		case 138:
			o = ResourceType.getResourceType(sValue);
			break;

		case 139:
			o = UDFDataType.getUDFDataType(sValue);
			break;

		case 140:
			o = UDFIndicator.getUDFIndicator(sValue);
			break;

		case 141:
			o = UDFSubjectArea.getUDFSubjectArea(sValue);
			break;

		case 142:
			o = ThresholdStatus.getThresholdStatus(sValue);
			break;

		case 143:
			o = ThresholdMonitorDetail.getThresholdMonitorDetail(sValue);
			break;

		case 144:
			o = ThresholdParameterType.getThresholdParameterType(sValue);
			break;

		case 145:
			o = DocumentType.getDocumentType(sValue);
			break;

		case 146:
			o = ActivityCodeTypeScope.getActivityCodeTypeScope(sValue);
			break;

		case 149:
			o = RateSource.getRateSource(sValue);
			break;

		case 151:
			o = AssignmentStaffingPreference.getAssignmentStaffingPreference(sValue);
			break;
		
		case 152:
			o = RateSourcePreference.getRateSourcePreference(sValue);
			break;

		case 157:
			o = RoleLimitDisplayOption.getRoleLimitDisplayOption(sValue);
			break;

		case 158:
			o = TimesheetApprovingAs.getTimesheetApprovingAs(sValue);
			break;

		case 160:
			o = SummaryLevel.getSummaryLevel(sValue);
			break;

		case 161:
			o = IntegratedProjectType.getIntegratedProjectType(sValue);
			break;

		case 162:
			o = CurrencySeparator.getCurrencySeparator(sValue);
			break;

		case 163:
			o = IntegratedObjectType.getIntegratedObjectType(sValue);
			break;

		case 164:
			o = EarnedValueCalculationType.getEarnedValueCalculationType(sValue);
			break;

		case 165:
			o = RiskScoreMatrixMethod.getRiskScoreMatrixMethod(sValue);
			break;

		case 166:
			o = ThresholdType.getThresholdType(sValue);
			break;

		case 167:
			o = RiskType.getRiskType(sValue);
			break;

		case 168:
			o = RiskResponseType.getRiskResponseType(sValue);
			break;

		case 169:
			o = RiskResponseActionStatus.getRiskResponseActionStatus(sValue);
			break;

		case 170:
			o = ImpactLevel.getImpactLevel(sValue);
			break;

		case 171:
			o = TimesheetPeriodType.getTimesheetPeriodType(sValue);
			break;

		case 172:
			o = DayOfWeekType.getDayOfWeekType(sValue);
			break;

		case 173:
			o = UDFSummaryMethodType.getUDFSummaryMethodType(sValue);
			break;
			
		// CbsStatus is the one enum looked up through fromName rather than a get<Type> method.
		case 180:
			o = CbsStatus.fromName(sValue);
			break;

		default:
			throw new BusinessObjectException("Invalid type: " + iType + ".   Unable to set value for business object.");
		}
		return o;
	}	

	/**
	 * A linear scan by exact, case-sensitive name. buildDynaClass uses it so that a P6 field is
	 * added once, even when several requested names expand to it.
	 */
	private boolean hasProperty(List<DynaProperty> properties, String fieldName) {
		boolean exists = false;
		for (DynaProperty property : properties) {
			if (property.getName().equals(fieldName)) {
				exists = true;
				break;
			}
		}
		return exists;
	}

	/**
	 * Builds the shape only while dynaClass is null. Once a shape is set, fieldNames is ignored
	 * and the earlier shape is returned, so a call with a different field list needs setClassName
	 * first. Each requested name is expanded by expandFieldName into one or more P6 field names,
	 * and each one becomes a property typed from boHelper.getFieldType.
	 */
	public DynaClass buildDynaClass(String[] fieldNames) {
		if (dynaClass == null) {
			List<DynaProperty> properties = new ArrayList<DynaProperty>();
			for (int i = 0; i < fieldNames.length; i++) {
				String fieldName = fieldNames[i];
				// A dotted name such as "Project.Id" refers to a field of a related object.
				// Besides its expanded P6 fields, it can be kept as a String property under its
				// own dotted name.
				String[] p6FieldName = expandFieldName(getClassName(), fieldName);
				try {
					for (int j = 0; j < p6FieldName.length; j++) {
						boolean exists = hasProperty(properties, p6FieldName[j]);
						// A P6 field that is already present is not added twice. A dotted request
						// name still gets its own String property, so two dotted names that expand
						// to one key field each keep a column.
						if (exists) {
							if (fieldName.contains(".")) {
								if (!hasProperty(properties, fieldName)) {
									properties.add(new DynaProperty(fieldName, String.class));
								}
							}
						} else {
							int iType = 0;
							// "Delete" is not a P6 field. It is forced to code 12, which adds a
							// String property that holds the delete flag read later by writeObject
							// and writeObjects.
							if ("Delete".equalsIgnoreCase(fieldName)) {
								iType = 12;
							} else {
								iType = boHelper.getFieldType(p6FieldName[j]);
							}
							// Codes of 100 and above are enums: the property gets the enum class,
							// or int when getClassForType has no mapping. Codes 1 to 15 map to the
							// P6 value classes or primitives in the branches below, and any other
							// code adds no property for that field.
							if (iType >= 100) {
								//custom type.
								try {
									properties.add(new DynaProperty(p6FieldName[j], getClassForType(iType)));
								} catch (InvalidFieldException ife) {
									properties.add(new DynaProperty(p6FieldName[j], int.class));
								}
							} else if (iType == 1) {
								properties.add(new DynaProperty(p6FieldName[j], BeginDate.class));
							} else if (iType == 2) {
								properties.add(new DynaProperty(p6FieldName[j], boolean.class));
							} else if (iType == 3) {
								properties.add(new DynaProperty(p6FieldName[j], Cost.class));
							} else if (iType == 4) {
								properties.add(new DynaProperty(p6FieldName[j], Date.class));
							} else if (iType == 5) {
								properties.add(new DynaProperty(p6FieldName[j], double.class));
							} else if (iType == 6) {
								properties.add(new DynaProperty(p6FieldName[j], Duration.class));
							} else if (iType == 7) {
								properties.add(new DynaProperty(p6FieldName[j], EndDate.class));
							} else if (iType == 8) {
								properties.add(new DynaProperty(p6FieldName[j], FormattedDouble.class));
							} else if (iType == 9) {
								properties.add(new DynaProperty(p6FieldName[j], int.class));
							} else if (iType == 10) {
								// For a dotted name whose expansion has code 10, both the dotted
								// String property and the int P6 field are added, so the bean can
								// hold the related id text and the numeric key side by side.
								if (fieldName.contains(".")) {
									if (!hasProperty(properties, fieldName)) {
										properties.add(new DynaProperty(fieldName, String.class));
									}
									properties.add(new DynaProperty(p6FieldName[j], int.class));
								} else {
									properties.add(new DynaProperty(p6FieldName[j], int.class));
								}
							} else if (iType == 11) {
								properties.add(new DynaProperty(p6FieldName[j], Percent.class));
							} else if (iType == 12) {
								properties.add(new DynaProperty(p6FieldName[j], String.class));
							} else if (iType == 13) {
								properties.add(new DynaProperty(p6FieldName[j], Unit.class));
							} else if (iType == 14) {
								properties.add(new DynaProperty(p6FieldName[j], UnitsPerTime.class));
							} else if (iType == 15) {
								properties.add(new DynaProperty(p6FieldName[j], long.class));
							}
						}
					}
				} catch (InvalidFieldException e1) {
					e1.printStackTrace();
				}
			}
			// Beans of this shape are created as BODynaBean instances and named after the current
			// class.
			dynaClass = new BasicDynaClass(className, BODynaBean.class, properties.toArray(new DynaProperty[properties.size()]));
		}
		return dynaClass;
	}
	
	/**
	 * Copies one business object into a new bean of the current dynaClass. It returns null if
	 * buildDynaClass has not run. Bean and business-object failures are logged and a partly
	 * filled bean is returned, except that loading the path caches for a ".Path" field, and server
	 * and network failures reading a related object's id fields, throw RuntimeException.
	 */
	protected DynaBean toDynaBean(BusinessObject bo) {
		// Metadata of this factory's class. It is read for ".Path" and dotted fields, so those
		// need the class to be registered in ObjectMetadataRegistry.
		ObjectMeta current = ObjectMetadataRegistry.getMetadataMap().get(getClassName());
		DynaBean bean = null;
		if (dynaClass != null) {
			try {
				bean = dynaClass.newInstance();

				// Every property of the shape is filled from bo in order. There are three kinds:
				// "<X>.Path" fields, other dotted fields, and plain fields.
				for (int i = 0; i < dynaClass.getDynaProperties().length; i++) {
					String fieldName = dynaClass.getDynaProperties()[i].getName();
					String[] p6FieldName = expandFieldName(getClassName(), fieldName);
					// A ".Path" field whose prefix equals this class's simple name, such as
					// "EPS.Path" on a factory for a class ending in ".EPS", receives this object's
					// own hierarchy path.
					if (fieldName.endsWith(".Path")) {
						String otherObjectShortName = StringUtils.substringBefore(fieldName, ".");
						if (otherObjectShortName.equals(StringUtils.substringAfterLast(getClassName(), "."))) {
							String relatedObjectClassName = getClassName();
							String path = null;
							// Project-based classes need a project to scope the cache load. A
							// ResourceSpreadFactory uses its own project; other factories try the
							// bean's "Project.Id", then the object's ProjectId or ProjectObjectId.
							// With no project, loadObjectCache loads nothing for such a class and
							// getObjectPath falls back to server loads.
							if (current.isProjectBased()) {
								if (this instanceof ResourceSpreadFactory) {
									path = getObjectPath(relatedObjectClassName, ((ResourceSpreadFactory)this).getProject(), bo.getObjectId().toInteger());
								} else {
									// The bean is still being filled at this point, so
									// "Project.Id" is available only if it comes earlier in the
									// property order. Otherwise the business object is asked
									// instead.
									Project p = projectFromBean(bean);
									if (p == null) {
										p = projectFromBusinessObject(bo);
									}
									path = getObjectPath(relatedObjectClassName, p, bo.getObjectId().toInteger());
								}
							} else {
								path = getObjectPath(relatedObjectClassName, null, bo.getObjectId().toInteger());
							}
							bean.set(fieldName, path);
						} else {
							// A ".Path" field that names another class gives the path of the
							// related object whose ObjectId is in the relation key. Nothing is set
							// when that key is null.
							String relatedObjectClassName = current.findRelatedClassName(fieldName);
							String relatedObjectFieldName = current.findRelationKey(fieldName);
							if (bo.getValue(relatedObjectFieldName) != null) {
								String path;
								if (current.isProjectBased()) {
									if (this instanceof ResourceSpreadFactory) {
										path = getObjectPath(relatedObjectClassName, ((ResourceSpreadFactory)this).getProject(), ((ObjectId) bo.getValue(relatedObjectFieldName)).toInteger());
									} else {
										Project p = projectFromBean(bean);
										if (p == null) {
											p = projectFromBusinessObject(bo);
										}
										path = getObjectPath(relatedObjectClassName, p, ((ObjectId) bo.getValue(relatedObjectFieldName)).toInteger());
									}
								} else {
									path = getObjectPath(relatedObjectClassName, null, ((ObjectId) bo.getValue(relatedObjectFieldName)).toInteger());
								}
								bean.set(fieldName, path);
							}
						}
					} else if (fieldName.contains(".")) {
						// Other dotted fields show the related object's id field values instead of
						// its ObjectId. fetchFieldValues reads them from the cache or the server,
						// and a null result leaves the property unset.
						String relatedObjectClassName = current.findRelatedClassName(fieldName);
						ObjectMeta relatedP6Object = ObjectMetadataRegistry.getMetadataMap().get(relatedObjectClassName);
						String relatedObjectFieldName = current.findRelationKey(fieldName);
						if (bo.getValue(relatedObjectFieldName) != null) {
							ObjectId objectId = (ObjectId) bo.getValue(relatedObjectFieldName);
							try {
								if (relatedP6Object.getIdFields() != null) {
									String[] vals = fetchFieldValues(relatedObjectClassName, objectId, relatedP6Object.getIdFields());
									if (vals != null) {
										// With one id field, the value goes under the requested
										// name. With several, each value goes under
										// "<SimpleClassName>.<idField>", the same names
										// toBusinessObject reads back for a multi-field lookup.
										if (relatedP6Object.getIdFields().length == 1) {
											bean.set(fieldName, vals[0]);
										} else {
											for (int k = 0; k < relatedP6Object.getIdFields().length; k++) {
												String s = relatedP6Object.getIdFields()[k];
												bean.set(relatedP6Object.getSimpleClassName() + "." + s, vals[k]);
											}
										}
									}
								}
							} catch (ServerException e1) {
								throw new RuntimeException(e1);
							} catch (NetworkException e1) {
								throw new RuntimeException(e1);
							}
						}
					} else {
						// Plain fields are read through the helper under the first expanded name
						// only. Enum codes are rebuilt by parseTypedValue from the value's text,
						// YesNo becomes boolean, LongString becomes its text and ObjectId becomes
						// its primary-key value, so the bean holds the types its shape declared.
						Object o = null;
						try {
							o = boHelper.getValueAsObject(bo, p6FieldName[0]);
						} catch (BusinessObjectException boe) {
							System.out.println(boe.getMessage());
						}
						if (o != null) {
							int fieldType = boHelper.getFieldType(p6FieldName[0]);
							if (fieldType >= 100) {
								bean.set(fieldName, parseTypedValue(o.toString(), fieldType));
							} else {
								if (o instanceof YesNo) {
									bean.set(fieldName, ((YesNo) o).getBoolean());
								} else if (o instanceof LongString) {
									bean.set(fieldName, o.toString());
								} else if (o instanceof ObjectId) {
									bean.set(fieldName, ((ObjectId) o).getPrimaryKeyValue());
								} else {
									bean.set(fieldName, o);
								}
							}
						}
					}
				}
			} catch (MultipartObjectIdException e1) {
				e1.printStackTrace();
				LOG.error("MultipartObjectIdException ", e1);
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
				LOG.error("IllegalAccessException ", e1);
			} catch (InstantiationException e1) {
				e1.printStackTrace();
				LOG.error("InstantiationException ", e1);
			} catch (BusinessObjectException e1) {
				e1.printStackTrace();
				LOG.error("BusinessObjectException ", e1);
			}
		}
		return bean;
	}
	
	/**
	 * Builds a new, unsaved business object of this class from the bean's non-null properties and
	 * skips "Delete". Dotted and ".Path" fields are resolved to ObjectIds through the caches or
	 * server queries. Resolved ids are also written back into the bean, so the caller's bean
	 * changes. Returns null when businessObjectClass could not be loaded.
	 */
	protected BusinessObject toBusinessObject(BusinessObject boParent, DynaBean bean) throws ServerException, NetworkException, BusinessObjectException {
		BusinessObject bo = null;
		
		if (businessObjectClass != null) {
			ObjectMeta current = ObjectMetadataRegistry.getMetadataMap().get(businessObjectClass.getName());
			bo = boHelper.newBusinessObject(session);

			for (DynaProperty prop : bean.getDynaClass().getDynaProperties()) {
				if (bean.get(prop.getName()) != null) {
					String fieldName = prop.getName();
					if ("Delete".equalsIgnoreCase(fieldName)) {
						continue;
					}

					if (fieldName.endsWith(".Path")) {
						int parentObjectId = 0;

						String otherObjectShortName = StringUtils.substringBefore(fieldName, ".");
						// A self path means this object's own place in the tree. The last element,
						// the object's own id, is stripped, and the parent is resolved from the
						// path cache only; the path itself is not queried on the server.
						if (otherObjectShortName.equals(StringUtils.substringAfterLast(businessObjectClass.getName(), "."))) {
							// parentType joins the bean's required main field values with "@@", so
							// values 12 and 7 give "12@@7". It has to match the keys that
							// buildPathCache builds from the business objects, or the lookup below
							// finds nothing.
							String parentType = "";
							if (current.getRequiredMainFields() != null ) {
								for (String s : current.getRequiredMainFields()) {
									if (StringUtils.isEmpty(parentType)) {
										if (current.isProjectBased()) {
											parentType = bean.get(s).toString();
										} else {
											parentType = bean.get(s).toString();
										}
									} else {
										parentType += "@@" + bean.get(s).toString();
									}
								}
							}
							// Example: parentType "12", path "A<sep>B" and own id "B" give
							// "12\A<sep>B". Removing the id and the trailing separator leaves the
							// parent key "12\A". If that key is not cached, the result is 0 and no
							// parent id is written.
							String fullPath = parentType + "\\" + (bean.get(fieldName)).toString();
							String parentPath;

							//remove last element from path
							parentPath = fullPath;
							parentPath = StringUtils.removeEnd(parentPath, bean.get(current.getIdFields()[0]).toString());
							if (parentPath.endsWith(P6Session.getPathSeparator(businessObjectClass.getName()))) {
								parentPath = StringUtils.removeEnd(parentPath, P6Session.getPathSeparator(businessObjectClass.getName()));
							}

							if (current.isProjectBased()) {
								if (this instanceof ResourceSpreadFactory) {
									parentObjectId = resolveCachedId(businessObjectClass.getName(), ((ResourceSpreadFactory)this).getProject(), parentPath, P6Session.getPathSeparator(businessObjectClass.getName()));
								} else {
									parentObjectId = resolveCachedId(businessObjectClass.getName(), projectFromBean(bean), parentPath, P6Session.getPathSeparator(businessObjectClass.getName()));
								}
							} else {
								parentObjectId = resolveCachedId(businessObjectClass.getName(), null, parentPath, P6Session.getPathSeparator(businessObjectClass.getName()));
							}

							// A found parent goes into bo as text through setValue, and also into
							// the bean when its shape has the parent field.
							if (parentObjectId != 0) {
								if (bean.getDynaClass().getDynaProperty(current.getParentObjectIdFieldName()) != null) {
									bean.set(current.getParentObjectIdFieldName(), parentObjectId);
								}
								boHelper.setValue(bo, current.getParentObjectIdFieldName(), Integer.toString(parentObjectId));
							}
						} else {
							// A ".Path" field that names another class finds that object's
							// ObjectId by walking its path on the server. The walk is scoped by
							// the related class's required main fields, whose values come from
							// this bean.
							ObjectMeta relatedP6Object = current.findRelatedObject(fieldName);
							String otherObjectsClass = relatedP6Object.getClassName();
							String thisObjectsFieldOnRelatedObject = current.findRelationKey(fieldName);

							//Build the full path to the related object
							String parentType = "";
							if (relatedP6Object.getRequiredMainFields() != null) {
								for (String s : relatedP6Object.getRequiredMainFields()) {
									String val = "";
									// Code assignment beans hold the code type under a
									// type-specific property, so "CodeTypeObjectId" is read from
									// ActivityCodeTypeObjectId, ResourceCodeTypeObjectId or
									// ProjectCodeTypeObjectId. Any other required field of these
									// three classes adds an empty value.
									if ("com.primavera.integration.client.bo.object.ActivityCodeAssignment".equals(getClassName())) {
										if ("CodeTypeObjectId".equals(s)) {
											val = bean.get("ActivityCodeTypeObjectId").toString();
										}
									} else if ("com.primavera.integration.client.bo.object.ResourceCodeAssignment".equals(getClassName())) {
										if ("CodeTypeObjectId".equals(s)) {
											val = bean.get("ResourceCodeTypeObjectId").toString();
										}
									} else if ("com.primavera.integration.client.bo.object.ProjectCodeAssignment".equals(getClassName())) {
										if ("CodeTypeObjectId".equals(s)) {
											val = bean.get("ProjectCodeTypeObjectId").toString();
										}
									} else {
										// For other classes, a missing or null property adds an
										// empty value. If the first value is empty, the next value
										// starts the key with no leading "@@".
										if (bean.getDynaClass().getDynaProperty(s) != null) {
											if (bean.get(s) != null) {
												val = bean.get(s).toString();
											}
										}
									}
									if (StringUtils.isEmpty(parentType)) {
										parentType = val;
									} else {
										parentType += "@@" + val;
									}
								}
							}
							String fullPath = parentType + "\\" + (bean.get(fieldName)).toString();

							// The lookup is scoped by project only when the related class is
							// project-based. A ResourceSpreadFactory uses its own project; other
							// factories use the bean's "Project.Id", which may give null.
							if (relatedP6Object.isProjectBased()) {
								if (this instanceof ResourceSpreadFactory) {
									parentObjectId = resolveObjectIdByPath(((ResourceSpreadFactory)this).getProject(), bean, otherObjectsClass, fullPath);
								} else {
									parentObjectId = resolveObjectIdByPath(projectFromBean(bean), bean, otherObjectsClass, fullPath);
								}
							} else {
								parentObjectId = resolveObjectIdByPath(null, bean, otherObjectsClass, fullPath);
							}
							// The resolved id goes to the relation key (such as an Activity's "CBSId")
							// when the bean has it, and to "<X>ObjectId" or "Parent<X>ObjectId",
							// whichever property the bean has first.
							if (bean.getDynaClass().getDynaProperty(thisObjectsFieldOnRelatedObject) != null) {
								bean.set(thisObjectsFieldOnRelatedObject, parentObjectId);
								boHelper.setValue(bo, thisObjectsFieldOnRelatedObject, Integer.toString(parentObjectId));
							}
							// Only the first matching property in shape order receives the id,
							// whether it is named "<X>ObjectId" or "Parent<X>ObjectId", and the
							// loop stops there.
							for (DynaProperty prop1 : bean.getDynaClass().getDynaProperties()) {
								if (prop1.getName().equals(otherObjectShortName + "ObjectId")) {
									boHelper.setValue(bo, otherObjectShortName + "ObjectId", Integer.toString(parentObjectId));
									break;
								} else if (prop1.getName().equals("Parent" + otherObjectShortName + "ObjectId")) {
									boHelper.setValue(bo, "Parent" + otherObjectShortName + "ObjectId", Integer.toString(parentObjectId));
									break;
								}
							}
						}
					} else if (fieldName.contains(".")) {
						// Other dotted fields hold the related object's id text, which
						// findObjectId turns into an ObjectId. A related class with several id
						// fields has each value read from "<SimpleClassName>.<idField>", the names
						// toDynaBean writes, in id-field order.
						ObjectMeta relatedP6Object = current.findRelatedObject(fieldName);
						String thisObjectsFieldOnRelatedObject = current.findRelationKey(fieldName);
						String[] fieldValues = new String[0];
						if ((relatedP6Object.getIdFields() != null) && relatedP6Object.getIdFields().length > 1) {
							for (String s : relatedP6Object.getIdFields()) {
								String fieldValue = bean.get(relatedP6Object.getSimpleClassName() + "." + s).toString();
								fieldValues = ArrayUtils.add(fieldValues, fieldValue);
							}
						} else {
							String fieldValue = (bean.get(fieldName)).toString();
							fieldValues = ArrayUtils.add(fieldValues, fieldValue);
						}
						ObjectId oid = null;
						// When the bean has "Project.Id", that Id text is passed so that
						// findObjectId can add ProjectObjectId to its key and filter. A
						// ResourceSpreadFactory without that property passes its own project's Id
						// instead.
						if (relatedP6Object.isProjectBased()) {
							if (this instanceof ResourceSpreadFactory) {
								if (bean.getDynaClass().getDynaProperty("Project.Id") != null) {
									oid = findObjectId(((ResourceSpreadFactory)this).getProject(), relatedP6Object.getClassName(), fieldValues, (String) bean.get("Project.Id"));
								} else {
									oid = findObjectId(projectFromBean(bean), relatedP6Object.getClassName(), fieldValues, ((ResourceSpreadFactory)this).getProject().getId());
								}
							} else {
								if (bean.getDynaClass().getDynaProperty("Project.Id") == null) {
									oid = findObjectId(projectFromBean(bean), relatedP6Object.getClassName(), fieldValues, null);
								} else {
									oid = findObjectId(projectFromBean(bean), relatedP6Object.getClassName(), fieldValues, (String) bean.get("Project.Id"));
								}
							}
						} else {
							if (bean.getDynaClass().getDynaProperty("Project.Id") == null) {
								oid = findObjectId(null, relatedP6Object.getClassName(), fieldValues, null);
							} else {
								oid = findObjectId(null, relatedP6Object.getClassName(), fieldValues, (String) bean.get("Project.Id"));
							}
						}
						// When nothing matches, the bean keeps its relation key as it was and bo
						// gets nothing for this field.
						if (oid != null) {
							bean.set(thisObjectsFieldOnRelatedObject, oid.toInteger());
							// A read-only relation key cannot be set through setValue. If it is
							// one of the helper's key fields, the object's ObjectId is built from
							// all the key fields in getKeyFields order: the resolved id for this
							// key and the bean's int values for the others. Example: key fields K1
							// and K2, with K1 resolved to 42 and the bean's K2 at 7, give
							// ObjectId(42, 7).
							if (!current.isWritableField(thisObjectsFieldOnRelatedObject)) {
								System.out.println("Readonly key field found : " + org.apache.commons.lang3.ArrayUtils.toString(boHelper.getKeyFields()));
								boolean setObjectId = false;
								for (String s : boHelper.getKeyFields()) {
									if (thisObjectsFieldOnRelatedObject.equals(s)) {
										setObjectId = true;
										break;
									}
								}
								if (setObjectId) {
									int[] oids = new int[0];
									for (String s : boHelper.getKeyFields()) {
										if (thisObjectsFieldOnRelatedObject.equals(s)) {
											oids = org.apache.commons.lang3.ArrayUtils.add(oids, oid.toInteger());
										} else {
											oids = org.apache.commons.lang3.ArrayUtils.add(oids, (int) bean.get(s));
										}
									}
									bo.setObjectId(new ObjectId(oids));
								}

							} else {
								// A writable relation key is set from the ObjectId's text form.
								boHelper.setValue(bo, thisObjectsFieldOnRelatedObject, oid.toString());
							}
						}
					} else {
						// Plain fields are written under their first expanded P6 name. The
						// ObjectId test is a substring match, so every field whose name contains
						// "ObjectId" is skipped when it holds 0, as is CBSId.
						String[] p6FieldNames = expandFieldName(getClassName(), fieldName);
						if ((p6FieldNames[0].contains("ObjectId") && "0".equals(bean.get(fieldName).toString()))
								|| (p6FieldNames[0].equals("CBSId") && "0".equals(bean.get(fieldName).toString()))
							) {
							//Don't try to set the ObjectId from the dyna bean.
							//This will be handled elsewhere if needed.
						} else if (boHelper.isWritableField(p6FieldNames[0])) {
							// Dates go through Joda's LocalDateTime in the JVM's default time zone
							// and are formatted with dateTimeFormat. All other values are passed
							// as their toString() text.
							if ((BeginDate.class.isAssignableFrom(bean.get(fieldName).getClass()))
									|| (EndDate.class.isAssignableFrom(bean.get(fieldName).getClass()))
									|| (Date.class.isAssignableFrom(bean.get(fieldName).getClass()))
								) {
								Date dt = (Date) bean.get(fieldName);
								LocalDateTime l = new LocalDateTime(dt);
								String s = l.toString(dateTimeFormat);

								boHelper.setValue(bo, p6FieldNames[0], s);
							} else {
								boHelper.setValue(bo, p6FieldNames[0], (bean.get(fieldName)).toString());
							}
						}
					}
				}
			}
			// This step runs after the field loop, so for a ResourceSpreadFactory the project's
			// ObjectId replaces any ProjectObjectId taken from the bean, as long as the field is
			// writable.
			if (current.isProjectBased()) {
				//We may need the Objects ProjectObjectId set.
				if (this instanceof ResourceSpreadFactory) {
					if (boHelper.isWritableField("ProjectObjectId")) {
						boHelper.setValue(bo, "ProjectObjectId", ((ResourceSpreadFactory)this).getProject().getObjectId().toString());
					}
				}
			}
		}
		return bo;
	}

	/**
	 * Returns the Project with this ObjectId from the cache, or loads ObjectId, Id, Name and
	 * ParentEPSObjectId from the server and caches it. Server, network and business-object
	 * failures are printed and give null.
	 */
	private Project loadProject(ObjectId id) {
		if (objectCache == null) {
			objectCache = new HashMap<String, Map<ObjectId, BusinessObject>>();
		}
		if (objectCache.get("com.primavera.integration.client.bo.object.Project") == null) {
			objectCache.put("com.primavera.integration.client.bo.object.Project", new LinkedHashMap<ObjectId, BusinessObject>());
		}
		// The two checks above make sure the Project map exists, which getCachedObject needs.
		Project p = (Project) getCachedObject("com.primavera.integration.client.bo.object.Project", id.toInteger());
		if (p == null) {
			try {
				BOHelper helper = BOHelperMap.getBOHelper("Project");
				String[] fieldNames = new String[] { "ObjectId", "Id", "Name", "ParentEPSObjectId" };
				p = (Project) helper.load(session, fieldNames, id);
				if (p != null) {
					objectCache.get("com.primavera.integration.client.bo.object.Project").put(p.getObjectId(), p);
				}
			} catch (ServerException e1) {
				e1.printStackTrace();
			} catch (NetworkException e1) {
				e1.printStackTrace();
			} catch (BusinessObjectException e1) {
				e1.printStackTrace();
			}
		}
		return p;
	}
	
	/**
	 * Like loadProject, but matches the project's Id text. findCachedByIdValue first triggers a
	 * full Project load, baselines included, when the Project map is still empty. If loadProject
	 * has already put a single project there, the map is not empty, no full load happens, and an
	 * unmatched Id goes to the server query.
	 */
	private Project loadProjectByStringId(String id) {
		if (objectCache == null) {
			objectCache = new HashMap<String, Map<ObjectId, BusinessObject>>();
		}
		if (objectCache.get("com.primavera.integration.client.bo.object.Project") == null) {
			objectCache.put("com.primavera.integration.client.bo.object.Project", new LinkedHashMap<ObjectId, BusinessObject>());
		}
		Project p = (Project) findCachedByIdValue("com.primavera.integration.client.bo.object.Project", id);
		if (p == null) {
			try {
				BOHelper helper = BOHelperMap.getBOHelper("Project");
				String[] fieldNames = new String[] { "ObjectId", "Id", "Name", "ParentEPSObjectId" };
				String filter = "Id=" + quoteFilterValue(id);
				// Only the first project the filter returns is kept and cached.
				BOIterator<Project> iter = helper.load(session, null, fieldNames, filter, null);
				if (iter.hasNext()) {
					p = iter.next();
					objectCache.get("com.primavera.integration.client.bo.object.Project").put(p.getObjectId(), p);
				}
			} catch (ServerException e1) {
				e1.printStackTrace();
			} catch (NetworkException e1) {
				e1.printStackTrace();
			} catch (BusinessObjectException e1) {
				e1.printStackTrace();
			}
		}
		return p;
	}
	
	/**
	 * Returns null when the shape has no "Project.Id" property or its value is null. Otherwise the
	 * project is found by Id text through loadProjectByStringId.
	 */
	private Project projectFromBean(DynaBean bean) {
		Project p = null;
		if (bean.getDynaClass().getDynaProperty("Project.Id") != null) {
			if (bean.get("Project.Id") != null) {
				p = loadProjectByStringId((String) bean.get("Project.Id"));
			}
		}
		return p;
	}
	
	/**
	 * Tries the object's ProjectId text first. If reading it throws a BusinessObjectException, it
	 * falls back to ProjectObjectId, and null comes back when that is absent or also fails.
	 */
	private Project projectFromBusinessObject(BusinessObject bo) {
		Project p = null;
		try {
			String projectId = bo.getValue("ProjectId").toString();
			p = loadProjectByStringId(projectId);
		} catch (BusinessObjectException e1) {
			try {
				ObjectId projectObjectId = (ObjectId) bo.getValue("ProjectObjectId");
				if (projectObjectId == null) {
					p = null;
				} else {
					p = loadProject(projectObjectId);
				}
			} catch (BusinessObjectException e2) {
				p = null;
			}			
		}
		return p;
	}
	
	/**
	 * Returns the id path of the object with this ObjectId, such as "A<sep>B" for B under A, or ""
	 * when the server has no such object. It first makes sure the object and path caches exist and
	 * answers from them when it can; otherwise it loads the object and walks up its parents.
	 */
	private String getObjectPath(String className, BusinessObject boProject, int objectId) {
		loadObjectCache(className, boProject, null);
		buildPathCache(className);

		ObjectId boObjectId = new ObjectId(objectId);
		if (objectIdToPath.get(className).get(boObjectId) != null) {
			return objectIdToPath.get(className).get(boObjectId);
		}

		ObjectMeta current = ObjectMetadataRegistry.getMetadataMap().get(className);
		String idFieldName = current.getIdFields()[0];

		String path = null;
		String[] fieldNames = new String[] { "ObjectId", idFieldName, current.getParentObjectIdFieldName() };

		try {
			// Each step loads only ObjectId, the first id field and the parent field.
			BusinessObject bo = current.getHelper().load(session, fieldNames, boObjectId);

			if (bo == null) {
				return "";
			}
			path = current.getHelper().getValue(bo, current.getIdFields()[0]);
			// A root object's path is its own id value alone, and it is returned without being
			// cached.
			if (bo.getValue(current.getParentObjectIdFieldName()) == null) {
				return path;
			}
			ObjectId pObjectId = (ObjectId) bo.getValue(current.getParentObjectIdFieldName());

			// Only the branch with a cached parent stores its result in objectIdToPath. A path
			// built by walking the server is returned without being cached.
			if (objectIdToPath.get(className).get(pObjectId) == null) { // NOT
																		// cached
				BusinessObject parent = current.getHelper().load(session, fieldNames, pObjectId);
				while (parent != null) {
					// Each ancestor's id value goes in front with the class separator, so B under
					// A under R gives "R<sep>A<sep>B".
					path = parent.getValue(current.getIdFields()[0]) + P6Session.getPathSeparator(className) + path;
					if (parent.getValue(current.getParentObjectIdFieldName()) != null) {
						parent = current.getHelper().load(session, fieldNames,
								(ObjectId) (parent.getValue(current.getParentObjectIdFieldName())));
					} else {
						parent = null;
					}
				}
			} else {
				path = objectIdToPath.get(className).get(pObjectId) + P6Session.getPathSeparator(className) + path;
				objectIdToPath.get(className).put(boObjectId, path);
			}
		} catch (ServerException e1) {
			e1.printStackTrace();
		} catch (NetworkException e1) {
			e1.printStackTrace();
		} catch (BusinessObjectException e1) {
			throw new RuntimeException(e1);
		}
		return path;
	}
	
	/**
	 * Returns one related object's named field values as text, in fieldNames order, or null when
	 * the object is not found. It fills the class cache with fieldNames as extra columns, reads
	 * the cached copy if there is one, and otherwise loads just that object and caches it.
	 */
	private String[] fetchFieldValues(String objectType, ObjectId objectId, String[] fieldNames)
			throws BusinessObjectException, ServerException, NetworkException {
		ObjectMeta current = ObjectMetadataRegistry.getMetadataMap().get(objectType);

		// A project-based class used outside a ResourceSpreadFactory has no project here. The
		// error is logged, and loadObjectCache returns without loading anything.
		if (current.isProjectBased()) {
			if (this instanceof ResourceSpreadFactory) {
				loadObjectCache(objectType, ((ResourceSpreadFactory)this).getProject(), fieldNames);
			} else {
				LOG.error("Project not found for object type:[" + objectType + "] ObjectId=" + objectId.toString());
				System.out.println("Project not found for object type:[" + objectType + "] ObjectId=" + objectId.toString());
				loadObjectCache(objectType, null, fieldNames);
			}
		} else {
			loadObjectCache(objectType, null, fieldNames);
		}

		BusinessObject cached = getCachedObject(objectType, objectId.toInteger());
		if (cached != null) {
			String[] res = new String[0];
			for (String s : fieldNames) {
				res = ArrayUtils.add(res, current.getHelper().getValue(cached, s));
			}
			return res;
		} else {
			if (objectId != null) {
				BOHelper boh = BOHelperMap.getBOHelper(org.apache.commons.lang3.StringUtils.substringAfterLast(objectType, "."));
				if (boh != null) {
					BusinessObject bo = boh.load(session, fieldNames, objectId);
					if (bo != null) {
						// The class map exists at this point because loadObjectCache created it
						// above.
						objectCache.get(objectType).put(bo.getObjectId(), bo);
						String[] res = new String[0];
						for (String s : fieldNames) {
							res = ArrayUtils.add(res, boh.getValue(bo, s));
						}
						return res;
					}
				}
			} else {
				System.out.println("ERROR fetching value of: ObjectType=" + objectType + ", FieldName=" + Arrays.toString(fieldNames)
				+ ", ObjectId=" + objectId);
				LOG.error("ERROR fetching value of: ObjectType=" + objectType + ", FieldName="
						+ Arrays.toString(fieldNames) + ", ObjectId=" + objectId);
			}
		}
		return null;
	}
	
	/**
	 * Finds the ObjectId of the object of clazzName whose id fields equal fieldValues, optionally
	 * within the project whose Id is projectId. fieldValues must have one entry per id field, in
	 * the same order. It checks the cache first, then queries the server and caches the first hit.
	 * Returns null when nothing matches, and any failure becomes a RuntimeException.
	 */
	private ObjectId findObjectId(Project boProject, String clazzName, String[] fieldValues, String projectId) {
		if (objectCache == null) {
			objectCache = new HashMap<String, Map<ObjectId, BusinessObject>>();
		}
		if (objectCache.get(clazzName) == null) {
			objectCache.put(clazzName, new LinkedHashMap<ObjectId, BusinessObject>());
		}

		try {
			String filter = null;

			// Example: values "A1" and "7" give the key "A1@@7". With projectId "P1" and a class
			// whose helper lists ProjectObjectId, the key becomes "A1@@7@@P1".
			String fieldValuesString = String.join("@@", fieldValues);
			ObjectMeta current = ObjectMetadataRegistry.getMetadataMap().get(clazzName);

			if (StringUtils.isNotEmpty(projectId)) {
				if (ArrayUtils.contains(current.getHelper().getObjectIdFieldNames(), "ProjectObjectId")) {
					fieldValuesString += "@@" + projectId;
				}
			}

			BusinessObject bo = findCachedByIdValue(clazzName, fieldValuesString);
			if (bo != null) {
				return bo.getObjectId();
			} else {
				for (int i = 0; i < current.getIdFields().length; i++) {
					String s = current.getIdFields()[i];

					// The first id field is always quoted. Later fields are quoted text unless
					// their name contains "ObjectId"; those are parsed as integers and left out
					// when empty. Example: Id and CodeTypeObjectId with values "A'1" and " 9" give
					// Id='A''1' and CodeTypeObjectId=9.
					if (filter == null) {
						filter = s + "=" + quoteFilterValue(fieldValues[i]);
					} else {
						if (s.contains("ObjectId")) {
							// Empty ObjectId values are left out of the filter.
							if (StringUtils.isNotEmpty(fieldValues[i])) {
								filter += " and " + s + "=" + Integer.parseInt(fieldValues[i].trim());
							}
						} else {
							filter += " and " + s + "=" + quoteFilterValue(fieldValues[i]);
						}
					}
				}

				// The project condition is added only for classes whose helper lists
				// ProjectObjectId among its ObjectId fields. A project Id that matches nothing
				// adds no condition.
				if (StringUtils.isNotEmpty(projectId)) {
					if (ArrayUtils.contains(current.getHelper().getObjectIdFieldNames(), "ProjectObjectId")) {
						BusinessObject boProj = findCachedByIdValue("com.primavera.integration.client.bo.object.Project", projectId);
						if (boProj == null) {
							BOIterator<Project> projIter = globalObjectManager.loadProjects(new String[] { "ObjectId" },
									"Id=" + quoteFilterValue(projectId), null);
							if (projIter.hasNext()) {
								boProj = projIter.next();
								filter += " and ProjectObjectId=" + boProj.getObjectId();
							}
						} else {
							filter += " and ProjectObjectId=" + boProj.getObjectId();
						}
					}
				}

				// The loaded columns are ObjectId, when the class has its own, plus the id fields.
				// The cached copy can then match later findCachedByIdValue lookups.
				String[] fields = new String[0];
				if (current.isHasOwnObjectId()) {
					fields = ArrayUtils.add(fields, "ObjectId");
				}
				for (String s : current.getIdFields()) {
					fields = ArrayUtils.add(fields, s);
				}
	
				// boProject further scopes the load and may be null. Only the first result is
				// used, and one without an ObjectId gives null.
				BOIterator iterator = current.getHelper().load(session, boProject, fields, filter, null);
				if (iterator.hasNext()) {
					BusinessObject o = iterator.next();
					if (o.getObjectId() != null) {
						objectCache.get(clazzName).put(o.getObjectId(), o);
						return o.getObjectId();
					} else {
						return null;
					}
				} else {
					return null;
				}
			}
		} catch (ServerException e1) {
			throw new RuntimeException(e1);
		} catch (NetworkException e1) {
			throw new RuntimeException(e1);
		} catch (BusinessObjectException e1) {
			throw new RuntimeException(e1);
		}
	}
	
	/**
	 * This getter and getMainFields return the helper's names as they are, and null before
	 * setClassName.
	 */
	public String[] getAllFields() {
		if (boHelper != null) {
			return boHelper.getAllFields();
		} 
		return null;
	}

	public String[] getMainFields() {
		if (boHelper != null) {
			return boHelper.getMainFields();
		} 
		return null;
	}

	/**
	 * The writable and required-create lists go through expandFieldList, unlike getAllFields and
	 * getMainFields.
	 */
	public String[] getWritableFields() {
		if (boHelper != null) {
			return expandFieldList(className, boHelper.getWritableFields());
		} 
		return null;
	}

	public String[] getRequiredCreateFields() {
		if (boHelper != null) {
			return expandFieldList(className, boHelper.getRequiredCreateFields());
		}
		return null;
	}

	/**
	 * Replaces dynaClass with a shape built from name-to-type-name pairs: "int" gives int,
	 * "Double" gives Double, and anything else gives String. HashMap iteration decides property
	 * order. loadBeans and toDynaBean then use this shape until setClassName clears it.
	 */
	protected DynaClass buildDynaClassFromMap(HashMap<String, String> fieldsMap) {
		DynaProperty[] properties = new DynaProperty[fieldsMap.size()];
		int index = 0;
		for (String key : fieldsMap.keySet()) {
			if (fieldsMap.get(key).equals("int")) {
				properties[index++] = new DynaProperty(key, int.class);
			} else if (fieldsMap.get(key).equals("Double")) {
				properties[index++] = new DynaProperty(key, Double.class);
			} else if (fieldsMap.get(key).equals("String")) {
				properties[index++] = new DynaProperty(key, String.class);
			} else {
				properties[index++] = new DynaProperty(key, String.class);
			}
		}
		dynaClass = new BasicDynaClass(className, BODynaBean.class, properties);
		return dynaClass;
	}
	
	/**
	 * Exports the full project with daily spreads. projid must be an ObjectId string. Any failure
	 * is logged and returns false. The output stream is closed on every path.
	 */
	protected boolean exportProjectToFile(String projid, String filePath) {
		FileOutputStream fos = null;
		try {
			XMLExporter flatExporter = new XMLExporter(session);
			flatExporter.setEncoding("UTF-8");
	
			fos = new FileOutputStream(filePath);

			List projectObjectIdList = new ArrayList();
			// ObjectId.fromString parses projid. A malformed value is caught below like any other
			// failure and gives false.
			projectObjectIdList.add(ObjectId.fromString(projid));

			flatExporter.exportFullProjects(fos, projectObjectIdList, boHelper.getWritableFields() , null, SpreadPeriodType.DAY);


			return true;
		} catch (Exception e1) {
			LOG.error("Exporting project failed. ProjId=" + projid + " filePath=" + filePath, e1);
			System.out.println("Exporting project failed. ProjId=" + projid + " filePath=" + filePath);
			e1.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return false;
	}
	
	/**
	 * Updates the existing project with ObjectId projid from the XML file at filePath, with the
	 * "Resource" import option set to UPDATE_EXISTING. Any failure is logged and returns false.
	 */
	protected boolean importProject(String projid, String filePath) {
		try {
			XMLImporter importer = new XMLImporter(session);
			importer.setImportOption("Resource", false, ImportOption.UPDATE_EXISTING);
	
			importer.updateExistingProject(ObjectId.fromString(projid), filePath);

			return true;
		} catch (Exception e1) {
			LOG.error("Exporting project failed. ProjId=" + projid + " filePath=" + filePath, e1);
			System.out.println("Exporting project failed. ProjId=" + projid + " filePath=" + filePath);
			e1.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Loads the matching objects of this class under boParent and converts each one to a bean. A
	 * null fieldNames means the class's default fields. The shape is built from fieldNames only
	 * when none exists yet, so an earlier shape wins and fields outside it are not copied.
	 * whereCondition and orderBy go to the helper unchanged, and null beans are dropped.
	 */
	protected Collection<DynaBean> loadBeans(BusinessObject boParent, String[] fieldNames, String whereCondition, String orderBy) throws IOException, ServerException, BusinessObjectException, NetworkException {
		ObjectMeta current = ObjectMetadataRegistry.getMetadataMap().get(getClassName());

		if (fieldNames == null) {
			fieldNames = current.getDefaultFields().toArray(new String[current.getDefaultFields().size()]);
		}
		if (dynaClass == null) {
			dynaClass = buildDynaClass(fieldNames);
		}
		String[] p6FieldNames = expandFieldNames(getClassName(), fieldNames);
		Collection<DynaBean> res = new ArrayList<DynaBean>();
		BOIterator iterator = null;

		iterator = boHelper.load(session, boParent, p6FieldNames, whereCondition, orderBy);
		while (iterator.hasNext()) {
			BusinessObject bo = iterator.next();
			DynaBean bean = toDynaBean(bo);
			if (bean != null) {
				res.add(bean);
			}
		}
		return res;
	}
	
	protected String writeBeans(BusinessObject boParent, Collection<DynaBean> objectList, String[] fieldNames) throws P6Exception {
		return null;
	}

	public Collection<DynaBean> loadObjects(String[] fieldNames, String whereCondition, String orderBy) {
		return null;
	}
	
	/**
	 * Loads every object of this class under boParent with no filter, fetching only fieldNames and
	 * sorting by them in order, so key fields ObjectId and Id give the sort "ObjectId,Id". The
	 * binary searches in the write and delete methods search this list. Any failure becomes a
	 * P6Exception that carries the message.
	 */
	protected <T> List<T> readAllObjects(BusinessObject boParent, String[] fieldNames) throws P6Exception {
		List<T> fullList = new ArrayList<T>();
		BOIterator iterator = null;
		
		try {
			String filter = null;
			String sort = fieldNames == null ? null : String.join(",", fieldNames);
			iterator = boHelper.load(session, boParent, fieldNames, filter, sort);
			while (iterator.hasNext()) {
				fullList.add((T) iterator.next());
			}
	
			return fullList;
		} catch (Exception e1) {
			e1.printStackTrace();
			LOG.error("P6ObjectFactory.readAllObjects(Exception)", e1);
			throw new P6Exception(e1.getMessage());
		}
	}
	
	/**
	 * Writes one bean. It builds the business object and looks it up by ObjectId in the sorted key
	 * listing. A found object is deleted when its "Delete" value is "Y" or "Yes" in any case, and
	 * updated otherwise; an object not found is created. Returns the ObjectId written, the new id
	 * for a create, or null when a create returns no id.
	 */
	protected ObjectId writeObject(BusinessObject boParent, DynaBean bean, String[] fieldNames) throws P6Exception {
		List<? extends BusinessObject> fullList = readAllObjects(boParent, boHelper.getKeyFields());
		String deleteFieldName = "";
		// deleteFieldName keeps the caller's spelling of "Delete" so that bean.get uses the
		// property's real name. An empty value means there is no delete column.
		for (int i = 0; i < fieldNames.length; i++) {
			if ("Delete".equalsIgnoreCase(fieldNames[i])) {
				deleteFieldName = fieldNames[i];
				break;
			}
		}

		BusinessObject deleteObject = null;
		BusinessObject updateObject = null;
		BusinessObject createObject = null;

		BusinessObject bo = null;
		try {
			bo = toBusinessObject(boParent, bean);
		} catch (ServerException e1) {
			e1.printStackTrace();
			LOG.error("P6ObjectFactory.internalWriteObject(ServerException) ", e1);
			throw new P6Exception(e1.getMessage());
		} catch (NetworkException e1) {
			e1.printStackTrace();
			LOG.error("P6ObjectFactory.internalWriteObject(NetworkException) ", e1);
			throw new P6Exception(e1.getMessage());
		} catch (BusinessObjectException e1) {
			e1.printStackTrace();
			LOG.error("P6ObjectFactory.internalWriteObject(BusinessObjectException) ", e1);
			throw new P6Exception(e1.getMessage());
		}


		// Objects without an ObjectId, or whose ObjectId is not loaded, compare as less. A new
		// bean whose ObjectId is unset is therefore not found and goes to create.
		int index = Collections.binarySearch(fullList, bo, new Comparator() {
			public int compareBusinessObjects(BusinessObject o1, BusinessObject o2) {
				try {
					if ((o1.getObjectId() == null) || (o2.getObjectId() == null)) {
						return -1;
					}
					
					return o1.getObjectId().compareTo(o2.getObjectId());
				} catch (FieldNotLoadedException e1) {
				} catch (BusinessObjectException e1) {
					e1.printStackTrace();
				}
				return -1;
			}

			@Override
			public int compare(Object o, Object o1) {
				return compareBusinessObjects((BusinessObject) o, (BusinessObject) o1);
			}

		});
		if (index >= 0) {
			boolean isUpdate = true;
			if ((deleteFieldName.length() > 0) && (bean.get(deleteFieldName) != null)) {
				String str = (bean.get(deleteFieldName)).toString();
				if ("Y".equalsIgnoreCase(str) || "Yes".equalsIgnoreCase(str)) {
					isUpdate = false;
					deleteObject = bo;
				}
			}
			if (isUpdate) {
				updateObject = bo;
			}
		} else {
			createObject = bo;
		}
		try {
			if (updateObject != null) {
				boHelper.update(session, new ArrayList<BusinessObject>(Arrays.asList(updateObject)));
				return bo.getObjectId();
			} else if (createObject != null) {
				// boHelper.create returns the new ids. The first one is stored on bo and returned.
				ObjectId[] createdObjectIds = boHelper.create(session, new ArrayList<BusinessObject>(Arrays.asList(createObject)));
				if (createdObjectIds != null && createdObjectIds.length > 0) {
					bo.setObjectId(createdObjectIds[0]);
					// Cached only where this class's cache exists; otherwise a later load reads it.
					if (objectCache != null && objectCache.get(getClassName()) != null) {
						objectCache.get(getClassName()).put(createdObjectIds[0], bo);
					}
					return createdObjectIds[0];
				} else {
					return null;
				}
			} else if (deleteObject != null) {
				boHelper.delete(session, Collections.singletonList(deleteObject));
				return bo.getObjectId();
			} else {
				return null;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			LOG.error("P6ObjectFactory.internalWriteObject(Exception)", e1);
			throw new P6Exception(e1.getMessage());
		}
	}
	
	/**
	 * Deletes the object that matches the bean's ObjectId when it is in the key listing, and
	 * returns the built object. When it is not found, null is returned without any server call.
	 * The "Delete" flag is not read here.
	 */
	protected BusinessObject deleteObject(BusinessObject boParent, DynaBean bean, String[] fieldNames) throws P6Exception {
		List<? extends BusinessObject> fullList = readAllObjects(boParent, boHelper.getKeyFields());
		
		BusinessObject foundObject = null;
		BusinessObject notFoundObject = null;

		BusinessObject bo = null;
		try {
			bo = toBusinessObject(boParent, bean);
		} catch (ServerException e1) {
			e1.printStackTrace();
			LOG.error("P6ObjectFactory.internalDeleteObject(ServerException) ", e1);
			throw new P6Exception(e1.getMessage());
		} catch (NetworkException e1) {
			e1.printStackTrace();
			LOG.error("P6ObjectFactory.internalDeleteObject(NetworkException) ", e1);
			throw new P6Exception(e1.getMessage());
		} catch (BusinessObjectException e1) {
			e1.printStackTrace();
			LOG.error("P6ObjectFactory.internalDeleteObject(BusinessObjectException) ", e1);
			throw new P6Exception(e1.getMessage());
		}


		int index = Collections.binarySearch(fullList, bo, new Comparator() {
			public int compareBusinessObjects(BusinessObject o1, BusinessObject o2) {
				try {
					return o1.getObjectId().compareTo(o2.getObjectId());
				} catch (BusinessObjectException e1) {
					e1.printStackTrace();
					return -1;
				}
			}

			@Override
			public int compare(Object o, Object o1) {
				return compareBusinessObjects((BusinessObject) o, (BusinessObject) o1);
			}
		});
		if (index >= 0) {
			foundObject = bo;
		} else {
			notFoundObject = bo;
		}

		try {
			if (foundObject != null) {
				boHelper.delete(session, new ArrayList<BusinessObject>(Arrays.asList(foundObject)));
				return bo;
			} else {
				return null;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			LOG.error("P6ObjectFactory.internalDeleteObjects(Exception)", e1);
			throw new P6Exception(e1.getMessage());
		}
	}
	
	/**
	 * Sorts each bean into update, create or delete lists against one key listing, then writes
	 * them one at a time or in batches. The result is "updates,creates", with "#deletes" added
	 * when any deletes were queued, so 3, 2 and 1 give "3,2#1". In one-at-a-time mode, the first
	 * failing object's ObjectId text is returned instead.
	 */
	protected String writeObjects(BusinessObject boParent, Collection<DynaBean> objectList, String[] fieldNames, boolean processOneByOne) throws P6Exception {
		ObjectMeta current = ObjectMetadataRegistry.getMetadataMap().get(getClassName());
		
		List<? extends BusinessObject> fullList = readAllObjects(boParent, boHelper.getKeyFields());
		
		List<BusinessObject> updateList = new ArrayList<BusinessObject>();
		List<BusinessObject> createList = new ArrayList<BusinessObject>();
		List<BusinessObject> deleteList = new ArrayList<BusinessObject>();
		String deleteFieldName = "";
		for (int i = 0; i < fieldNames.length; i++) {
			if ("Delete".equalsIgnoreCase(fieldNames[i])) {
				deleteFieldName = fieldNames[i];
				break;
			}
		}

		// Compare each bean with the current list to see what needs to be created, updated, and deleted
		for (DynaBean bean : objectList) {
			BusinessObject bo = null;
			try {
				bo = toBusinessObject(boParent, bean);
			} catch (ServerException e1) {
				e1.printStackTrace();
				LOG.error("P6ObjectFactory.internalWriteObjects(ServerException) ", e1);
				throw new P6Exception(e1.getMessage());
			} catch (NetworkException e1) {
				e1.printStackTrace();
				LOG.error("P6ObjectFactory.internalWriteObjects(NetworkException) ", e1);
				throw new P6Exception(e1.getMessage());
			} catch (BusinessObjectException e1) {
				e1.printStackTrace();
				LOG.error("P6ObjectFactory.internalWriteObjects(BusinessObjectException) ", e1);
				throw new P6Exception(e1.getMessage());
			}


			int index = -1;
	
			// Classes with their own ObjectId are matched by ObjectId. Other classes compare each
			// key field in getKeyFields order, as ObjectId integers, Integers, Dates or text, and
			// the first difference decides.
			index =  Collections.binarySearch(fullList, bo, new Comparator() {
				public int compareBusinessObjects(BusinessObject o1, BusinessObject o2) {
					try {
						if (current.isHasOwnObjectId()) {
							if ((o1.getObjectId() == null) || (o2.getObjectId() == null)) {
								return -1;
							} else {
								return o1.getObjectId().compareTo(o2.getObjectId());
							}
						} else {
							//The object specified doesn't have its own ObjectId.
							//We must check each of the key fields to determine if an object has been found.
							for (String s : current.getHelper().getKeyFields()) {
								Object o1KeyValue = o1.getValue(s);
								Object o2KeyValue = o2.getValue(s);
								int result;
								if (o1KeyValue.getClass().isAssignableFrom(ObjectId.class)) {
									result = ((ObjectId)o1KeyValue).toInteger().compareTo(((ObjectId)o2KeyValue).toInteger());
								} else if (o1KeyValue.getClass().isAssignableFrom(Integer.class)) {
									result = ((Integer)o1KeyValue).compareTo((Integer) o2KeyValue);
								} else if (o1KeyValue.getClass().isAssignableFrom(Date.class)) {
									result = ((Date)o1KeyValue).compareTo((Date) o2KeyValue);
								} else {
									result = o1KeyValue.toString().compareTo(o2KeyValue.toString());
								}
								if (result != 0) {
									return result;
								}
							}
							return 0;
						}
					} catch (BusinessObjectException e2) {
						System.err.println("internalWriteObjects() Field ObjectId has not been loaded or set to compare");
						return -1;
					}
				}

				@Override
				public int compare(Object o, Object o1) {
					return compareBusinessObjects((BusinessObject) o, (BusinessObject) o1);
				}
			});

			// A found bean is deleted only when its "Delete" value is "Y" or "Yes", ignoring case.
			// Any other value, "N" included, makes it an update.
			if (index >= 0) {
				boolean isUpdate = true;
				if ((deleteFieldName.length() > 0) && (bean.get(deleteFieldName) != null)) {
					String str = (bean.get(deleteFieldName)).toString();
					if ("Y".equalsIgnoreCase(str) || "Yes".equalsIgnoreCase(str)) {
						isUpdate = false;
						deleteList.add(bo);
					}
				}
				if (isUpdate) {
					updateList.add(bo);
				}
			} else {
				createList.add(bo);
			}
		}
		
		try {
			
			if (processOneByOne) {
				BusinessObject bo = writeEachObject(updateList, deleteList, createList);
				if (bo != null) {
					// A failed create has no ObjectId yet and reports "null".
					return String.valueOf(bo.getObjectId());
				} else {
					if (deleteList.size() > 0) {
						return updateList.size() + "," + createList.size() + "#" + deleteList.size();
					} else {
						return updateList.size() + "," + createList.size(); 
					}
				}
			} else {
				return writeBatches(updateList, deleteList, createList);
			}
		} catch (BusinessObjectException e1) {
			e1.printStackTrace();
			LOG.error("P6ObjectFactory.internalWriteObjects(BusinessObjectException)", e1);
			throw new P6Exception(e1.getMessage());
		} catch (ServerException e1) {
			e1.printStackTrace();
			LOG.error("P6ObjectFactory.internalWriteObjects(ServerException) ", e1);
			throw new P6Exception(e1.getMessage());
		} catch (NetworkException e1) {
			e1.printStackTrace();
			LOG.error("P6ObjectFactory.internalWriteObjects(NetworkException) ", e1);
			throw new P6Exception(e1.getMessage());
		} catch (Exception e1) {
			e1.printStackTrace();
			LOG.error("P6ObjectFactory.internalWriteObjects(Exception) ", e1);
			throw new P6Exception(e1.getMessage());
		}
	}
	
	//Writes objects one at a time; returns the first object that failed, or null.
	private BusinessObject writeEachObject(List<BusinessObject> updateList, List<BusinessObject> deleteList, List<BusinessObject> createList) {
		BusinessObject currentBo = null;
		try {
			// Updates run before deletes, and deletes before creates. The first failure stops all
			// remaining writes, and objects already sent stay written.
			if (updateList.size() > 0) {
				for (BusinessObject bo : updateList) {
					currentBo = bo;
					boHelper.update(session, Collections.singletonList(bo));
				}
			}
	
			if (deleteList.size() > 0) {
				for (BusinessObject bo : deleteList) {
					currentBo = bo;
					boHelper.delete(session, Collections.singletonList(bo));
				}
			}
			if (createList.size() > 0) {
				for (BusinessObject bo : createList) {
					currentBo = bo;
					boHelper.create(session, Collections.singletonList(bo));
				}
			}
		} catch (ServerException | BusinessObjectException | NetworkException e1) {
			return currentBo;
		}
		return null;
	}

	/**
	 * Writes in chunks of at most 1000. Example: 2500 items give 0-999, 1000-1999, 2000-2499. An
	 * exception stops the remaining batches.
	 */
	private String writeBatches(List<BusinessObject> updateList, List<BusinessObject> deleteList, List<BusinessObject> createList) throws ServerException, BusinessObjectException, NetworkException {
		// The order is updates, then deletes, then creates, as in writeEachObject. Each subList is
		// a view of the queued list, passed straight to the helper.
		if (updateList.size() > 0) {
			for (int batchNo = 1; ((batchNo - 1) * 1000) < updateList.size(); batchNo++) {
				List<BusinessObject> thousandItems = updateList.subList((batchNo - 1) * 1000, Math.min(updateList.size(), batchNo * 1000));
				boHelper.update(session, thousandItems);
			}
		}

		if (deleteList.size() > 0) {
			for (int batchNo = 1; ((batchNo - 1) * 1000) < deleteList.size(); batchNo++) {
				List<BusinessObject> thousandItems = deleteList.subList((batchNo - 1) * 1000, Math.min(deleteList.size(), batchNo * 1000));
				boHelper.delete(session, thousandItems);
			}
		}
	
		if (createList.size() > 0) {
			for (int batchNo = 1; ((batchNo - 1) * 1000) < createList.size(); batchNo++) {
				List<BusinessObject> thousandItems = createList.subList((batchNo - 1) * 1000, Math.min(createList.size(), batchNo * 1000));
				boHelper.create(session, thousandItems);
			}
		}

		// The counts are of queued objects, in the same "updates,creates#deletes" form as the
		// one-at-a-time path.
		if (deleteList.size() > 0) {
			return updateList.size() + "," + createList.size() + "#" + deleteList.size();
		} else {
			return updateList.size() + "," + createList.size(); 
		}
	}

	/**
	 * Deletes every bean whose ObjectId is in the key listing, in batches of at most 1000, and
	 * returns "deleted,notFound", such as "4,1". The "Delete" flag is not read, and beans that are
	 * not found are only counted.
	 */
	protected String deleteObjects(BusinessObject boParent, Collection<DynaBean> objectList, String[] fieldNames) throws P6Exception {
		List<? extends BusinessObject> fullList = readAllObjects(boParent, boHelper.getKeyFields());
		
		List<BusinessObject> deleteList = new ArrayList<BusinessObject>();
		List<BusinessObject> notFoundList = new ArrayList<BusinessObject>();

		for (DynaBean bean : objectList) {
			BusinessObject bo = null;
			try {
				bo = toBusinessObject(boParent, bean);
			} catch (ServerException e1) {
				e1.printStackTrace();
				LOG.error("P6ObjectFactory.internalDeleteObjects(ServerException) ", e1);
				throw new P6Exception(e1.getMessage());
			} catch (NetworkException e1) {
				e1.printStackTrace();
				LOG.error("P6ObjectFactory.internalDeleteObjects(NetworkException) ", e1);
				throw new P6Exception(e1.getMessage());
			} catch (BusinessObjectException e1) {
				e1.printStackTrace();
				LOG.error("P6ObjectFactory.internalDeleteObjects(BusinessObjectException) ", e1);
				throw new P6Exception(e1.getMessage());
			}


			int index = Collections.binarySearch(fullList, bo, new Comparator() {
				public int compareBusinessObjects(BusinessObject o1, BusinessObject o2) {
					try {
						if ((o1.getObjectId() == null) || (o2.getObjectId() == null)) {
							return -1;
						}
						return (o1.getObjectId().compareTo(o2.getObjectId()));
					} catch (BusinessObjectException e1) {
						e1.printStackTrace();
					}
					return -1;
				}

				@Override
				public int compare(Object o, Object o1) {
					return compareBusinessObjects((BusinessObject) o, (BusinessObject) o1);
				}
			});
			if (index >= 0) {
				deleteList.add(bo);
			} else {
				notFoundList.add(bo);
			}
		}
		try {
			if (deleteList.size() > 0) {
				for (int batchNo = 1; ((batchNo - 1) * 1000) < deleteList.size(); batchNo++) {
					List<BusinessObject> thousandItems = deleteList.subList((batchNo - 1) * 1000, Math.min(deleteList.size(), batchNo * 1000));
					boHelper.delete(session, thousandItems);
				}
			}
            return String.valueOf(deleteList.size()) + "," + String.valueOf(notFoundList.size());
		} catch (Exception e1) {
			e1.printStackTrace();
			LOG.error("P6ObjectFactory.internalDeleteObjects(Exception)", e1);
			throw new P6Exception(e1.getMessage());
		}
	}

	
	public String writeBeansOneByOne(Collection<DynaBean> objectList, String[] fieldNames, boolean processOneByOne) throws P6Exception {
		return null;
	}

	public Integer writeBean(DynaBean object, String[] fieldNames) throws P6Exception  {
		return null;
	}

	public String writeBeanList(Collection<DynaBean> objectList, String[] fieldNames) throws P6Exception {
		return null;
	}
	
	public Object deleteBean(DynaBean object, String[] fieldNames) throws P6Exception {
		return null;
	}
		
	public String deleteBeanList(Collection<DynaBean> objectList, String[] fieldNames) throws P6Exception {
		return null;
	}

	/**
	 * Loads the requested fields of one object and returns them as text. Failures are logged and
	 * return null.
	 */
	public DynaBean getObjectById(String[] fieldNames, String objectId) {
		BusinessObject bo;
		try {
			// objectId must be decimal integer text. Integer.valueOf throws NumberFormatException
			// otherwise, and that exception is not caught here.
			bo = boHelper.load(session, fieldNames, new ObjectId(Integer.valueOf(objectId)));
			// buildDynaClass reuses an existing shape. Every value is stored as its toString()
			// text, whatever type the shape gives the property.
			DynaBean bean = buildDynaClass(fieldNames).newInstance();
			for (String fieldName : fieldNames) {
				bean.set(fieldName, (bo.getValue(fieldName)).toString());
			}
			return bean;
		} catch (ServerException e1) {
			LOG.error("P6ObjectFactory.getObjectById(ServerException)", e1);
			e1.printStackTrace();
		} catch (NetworkException e1) {
			LOG.error("P6ObjectFactory.getObjectById(NetworkException)", e1);
			e1.printStackTrace();
		} catch (BusinessObjectException e1) {
			LOG.error("P6ObjectFactory.getObjectById(BusinessObjectException)", e1);
			e1.printStackTrace();
		} catch (InstantiationException e1) {
			LOG.error("P6ObjectFactory.getObjectById(InstantiationException)", e1);
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			LOG.error("P6ObjectFactory.getObjectById(IllegalAccessException)", e1);
			e1.printStackTrace();
		}
		return null;
	}
	
	//If we have a parent, resolve its ObjectId
	//Return 0 if not found
	public int resolveObjectIdByPath(Project boProject, DynaBean bean, String objectClass, String path) {
		// The caches are built first so that a path seen before resolves without a server call.
		// Otherwise the path is walked from the root, with one query per segment.
		loadObjectCache(objectClass, boProject, null);
		buildPathCache(objectClass);

		ObjectMeta current = ObjectMetadataRegistry.getMetadataMap().get(objectClass);
		String parentType = "";
		if (current.getRequiredMainFields() != null ) {
			for (String s : current.getRequiredMainFields()) {
				//Code assignments name the code type field after their code type.
				if ("com.primavera.integration.client.bo.object.ResourceCodeAssignment".equals(businessObjectClass.getName())) {
					if ("CodeTypeObjectId".equals(s)) {
						s = "ResourceCodeTypeObjectId";
					}
				} else if ("com.primavera.integration.client.bo.object.ActivityCodeAssignment".equals(businessObjectClass.getName())) {
					if ("CodeTypeObjectId".equals(s)) {
						s = "ActivityCodeTypeObjectId";
					}
				} else if ("com.primavera.integration.client.bo.object.ProjectCodeAssignment".equals(businessObjectClass.getName())) {
					if ("CodeTypeObjectId".equals(s)) {
						s = "ProjectCodeTypeObjectId";
					}
				}

				if (StringUtils.isEmpty(parentType)) {
					if (current.isProjectBased()) {
						parentType = bean.get(s).toString();
					} else {
						parentType = bean.get(s).toString();
					}
				} else {
					parentType += "@@" + bean.get(s).toString();
				}
			}
		}
		// path is the full "<parentType>\<id path>" key, as cached by buildPathCache and cachePath.
		if (pathToObjectIds.get(objectClass).get(path) != null) {
			return pathToObjectIds.get(objectClass).get(path).toInteger();
		}

		//Walk down the path, resolving parent ObjectIds as we go.
		String idField = current.getIdFields()[0];

		// The part before the first backslash is the parentType prefix and is dropped; the rest is
		// split on the class separator. Example: "12\R<sep>A" queries R first, then A with the
		// parent field set to R's ObjectId.
		String currentPath = StringUtils.substringAfter(path, "\\");
		String id;
		int parentObjectId = 0;

		while (StringUtils.isNotEmpty(currentPath)) {
			id = null;
			if (currentPath.contains(P6Session.getPathSeparator(objectClass))) {
				id = StringUtils.substringBefore(currentPath, P6Session.getPathSeparator(objectClass));
				currentPath = StringUtils.substringAfter(currentPath, P6Session.getPathSeparator(objectClass));
			} else {
				id = currentPath;
				currentPath = "";
			}
			try {
				// Each query filters by the segment's quoted id and by this bean's values for the
				// class's key fields, except ProjectObjectId; key fields that are absent or null
				// in the bean are left out. Code assignments take CodeTypeObjectId from their
				// type-specific property, and from the second segment on the parent ObjectId is
				// added.
				String[] fields = new String[] { "ObjectId", idField, current.getParentObjectIdFieldName() };
				String filter = (idField) + "=" + quoteFilterValue(id);
				for (String s : current.getHelper().getKeyFields()) {
					if ("ProjectObjectId".equals(s)) {
					} else if ("com.primavera.integration.client.bo.object.ActivityCodeAssignment".equals(getClassName())) {
						if ("CodeTypeObjectId".equals(s)) {
							filter += " and " + s + "=" + bean.get("ActivityCodeTypeObjectId").toString();
						}
					} else if ("com.primavera.integration.client.bo.object.ResourceCodeAssignment".equals(getClassName())) {
						if ("CodeTypeObjectId".equals(s)) {
							filter += " and " + s + "=" + bean.get("ResourceCodeTypeObjectId").toString();
						}
					} else if ("com.primavera.integration.client.bo.object.ProjectCodeAssignment".equals(getClassName())) {
						if ("CodeTypeObjectId".equals(s)) {
							filter += " and " + s + "=" + bean.get("ProjectCodeTypeObjectId").toString();
						}
					} else {
						if (bean.getDynaClass().getDynaProperty(s) != null) {
							if (bean.get(s) != null) {
								filter += " and " + s + "=" + (bean.get(s)).toString();
							}
						}
					}
				}
				if (parentObjectId != 0) {
					filter += " and " + current.getParentObjectIdFieldName() + "=" + parentObjectId;
				}
				// Results are sorted by the parent field and only the first is used, so an id that
				// matches several objects gives whichever sorts first.
				BOIterator iter = current.getHelper().load(session, boProject, fields, filter, current.getParentObjectIdFieldName());
				if (iter.hasNext()) {
					BusinessObject parentBO = iter.next();
					parentObjectId = parentBO.getObjectId().toInteger();
					// Only the deepest segment is stored under the full path.
					if (StringUtils.isEmpty(currentPath)) {
						pathToObjectIds.get(objectClass).put(path, parentBO.getObjectId());
					}
				} else {
					// A segment missing at any level ends the walk with 0.
					return 0;
				}
			} catch (BusinessObjectException e1) {
				throw new RuntimeException(e1);
			} catch (ServerException e1) {
				throw new RuntimeException(e1);
			} catch (NetworkException e1) {
				throw new RuntimeException(e1);
			}
		}
		return parentObjectId;
	}

	/**
	 * Looks up a full "<parentType>\<path>" key after making sure the caches exist. The path itself
	 * is not queried on the server; 0 means not found.
	 */
	public int resolveCachedId(String objectClassName, Object boProject, String path, String pathSeparator) {
		// boProject must be a Project or null, or the cast throws ClassCastException.
		Project project = (Project) boProject;
		loadObjectCache(objectClassName, project, null);
		buildPathCache(objectClassName);
		
		if (path != null) {
			if (pathToObjectIds.get(objectClassName).containsKey(path)) {
				return pathToObjectIds.get(objectClassName).get(path).toInteger();
			}
		}
		return 0;
	}
	
	/**
	 * Fills a class's map on first use with every object of that class, or of boProject for
	 * project-based classes. Once the map holds anything it is not reloaded, so extraFields take
	 * effect only on the first load. A project-based class with no project leaves the map empty
	 * and returns, so the next call tries again.
	 */
	public void loadObjectCache(String objectClassName, BusinessObject boProject, String[] extraFields) {
		if (objectCache == null) {
			objectCache = new HashMap<String, Map<ObjectId, BusinessObject>>();
		}
		if (objectCache.get(objectClassName) == null) {
			objectCache.put(objectClassName, new LinkedHashMap<ObjectId, BusinessObject>());
		}
		if (objectCache.get(objectClassName).size() == 0) {
			ObjectMeta current = ObjectMetadataRegistry.getMetadataMap().get(objectClassName);

			if (current.isProjectBased()) {
				if (boProject == null) {
					return;
				}
			}

			BOHelper boh = current.getHelper();

			try {
				BOIterator iter = null;

				// The loaded columns, each added once, are ObjectId when the class has its own,
				// then the id fields, the parent field, extraFields and the helper's ObjectId
				// fields.
				String[] fields = new String[0];
				if (current.isHasOwnObjectId()) {
					fields = ArrayUtils.add(fields, "ObjectId");
				}
				if (current.getIdFields() != null) {
					fields = ArrayUtils.addAll(fields, current.getIdFields());
				}
				if (current.getParentObjectIdFieldName() != null) {
					fields = ArrayUtils.add(fields, current.getParentObjectIdFieldName());
				}
				if (extraFields != null) {
					for (String s : extraFields) {
						if (!ArrayUtils.contains(fields, s)) {
							fields = ArrayUtils.add(fields, s);
						}
					}
				}
				if (boh.getObjectIdFieldNames() != null) {
					for (String s : boh.getObjectIdFieldNames()) {
						if (!ArrayUtils.contains(fields, s)) {
							fields = ArrayUtils.add(fields, s);
						}
					}
				}
	
				// Sorting by ObjectId, when the class has one, fixes the LinkedHashMap order that
				// buildPathCache follows.
				String sort = null;
				if (current.isHasOwnObjectId()) {
					sort = "ObjectId";
				}

				if (current.isProjectBased()) {
					iter = boh.load(session, boProject, fields, null, sort);
				} else {
					iter = boh.load(session, null, fields, null, sort);
				}
				int i = 0;
				while (iter.hasNext()) {
					BusinessObject obj = iter.next();
	
					objectCache.get(objectClassName).put(obj.getObjectId(), obj);
					i++;
				}
				System.out.println("Loaded [" + objectClassName + "] objects. Count=" + i);


				//Baseline projects are cached together with the projects.
				if ("com.primavera.integration.client.bo.object.Project".equals(objectClassName)) {
					BOHelper baselineHelper = ObjectMetadataRegistry.getMetadataMap().get("com.primavera.integration.client.bo.object.BaselineProject").getHelper();
					BOIterator baselineIter = null;
					String[] baselineFields = new String[0];
					baselineFields = ArrayUtils.add(baselineFields, "ObjectId");
					baselineFields = ArrayUtils.add(baselineFields, "Id");
					baselineFields = ArrayUtils.add(baselineFields, "Name");
					// Baselines load only ObjectId, Id and Name and use the same sort. Because
					// they share the Project map, Id lookups in findCachedByIdValue can match a
					// baseline as well.
					baselineIter = baselineHelper.load(session, null, baselineFields, null, sort);
					int baselineCount = 0;
					while (baselineIter.hasNext()) {
						BusinessObject obj = baselineIter.next();
						objectCache.get(objectClassName).put(obj.getObjectId(), obj);
						baselineCount++;
					}
					System.out.println("Loaded [" + "com.primavera.integration.client.bo.object.BaselineProject" + "] objects. Count=" + baselineCount);
				}


			} catch (ServerException e1) {
				// Clearing the partly filled map keeps it empty, so the next call tries the full
				// load again.
				objectCache.get(objectClassName).clear();
				throw new RuntimeException(e1);
			} catch (NetworkException e1) {
				objectCache.get(objectClassName).clear();
				throw new RuntimeException(e1);
			} catch (BusinessObjectException e1) {
				objectCache.get(objectClassName).clear();
				throw new RuntimeException(e1);
			}
		}
	}
	
	//Builds the path caches from the loaded objects of the given class.
	public void buildPathCache(String objectClassName) {
		// This method needs the class's object map that loadObjectCache creates, so every caller
		// here runs loadObjectCache first.
		ObjectMeta current = ObjectMetadataRegistry.getMetadataMap().get(objectClassName);

		if (pathToObjectIds == null) {
			pathToObjectIds = new HashMap<String, Map<String, ObjectId>>();
		}
		if (pathToObjectIds.get(objectClassName) == null) {
			pathToObjectIds.put(objectClassName, new HashMap<String, ObjectId>());
		}
		if (objectIdToPath == null) {
			objectIdToPath = new HashMap<String, Map<ObjectId, String>>();
		}
		if (objectIdToPath.get(objectClassName) == null) {
			objectIdToPath.put(objectClassName, new HashMap<ObjectId, String>());
		}

		// Paths are built only while the class's path map is empty, so objects cached later are
		// not added here. cachePath and resolveObjectIdByPath add single entries instead.
		if (pathToObjectIds.get(objectClassName).isEmpty()) {
			for (BusinessObject obj : objectCache.get(objectClassName).values()) {
				String path = null;
				String parentType = "";

				try {
					path = obj.getValue(current.getIdFields()[0]).toString();
					if (current.getRequiredMainFields() != null ) {
						for (String s : current.getRequiredMainFields()) {
							if (StringUtils.isEmpty(parentType)) {
								parentType = obj.getValue(s).toString();
							} else {
								parentType += "@@" + obj.getValue(s).toString();
							}
						}
					}

					// If the parent's path is already stored, it is reused with one separator and
					// the object's own id. This depends on map order, since only parents seen
					// earlier have a stored path. Otherwise the loop below walks up through cached
					// parents.
					BusinessObject objParent = getParentObject(current, obj);
					if (objParent != null) {
						if (objectIdToPath.get(objectClassName).get(objParent.getObjectId()) != null) {
							path = objectIdToPath.get(objectClassName).get(objParent.getObjectId()) + P6Session.getPathSeparator(objectClassName) + path;

							pathToObjectIds.get(objectClassName).put(parentType + "\\" + path, obj.getObjectId());
							objectIdToPath.get(objectClassName).put(obj.getObjectId(), path);
							continue;
						}
					}
					// A parent that is not in the cache ends the walk, so the path starts at the
					// highest cached ancestor.
					while (objParent != null) {
						path = objParent.getValue(current.getIdFields()[0]).toString() + P6Session.getPathSeparator(objectClassName) + path;
						objParent = getParentObject(current, objParent);

						// The walk stops with a logged error when it reaches the object itself
						// again, and keeps the path built so far.
						if (current.isHasOwnObjectId()) {
							if ((objParent != null) && (obj.getObjectId().toInteger().intValue() == objParent.getObjectId().toInteger().intValue())) {
								LOG.error("Internal cycle error on:" + objectClassName);
								System.out.println("Internal cycle error on:" + objectClassName);
								break;
							}
						}
					}

					// Example: B under A with parentType "12" gives the key "12\A<sep>B" in
					// pathToObjectIds and "A<sep>B" in objectIdToPath.
					pathToObjectIds.get(objectClassName).put(parentType + "\\" + path, obj.getObjectId());
					objectIdToPath.get(objectClassName).put(obj.getObjectId(), path);
				} catch (BusinessObjectException e1) {
					throw new RuntimeException(e1);
				}
			}
		}
	}
	
	private BusinessObject findCachedByIdValue(String objectClassName, String id) {
		ObjectMeta current = ObjectMetadataRegistry.getMetadataMap().get(objectClassName);

		if (current.isProjectBased()) {
			if (this instanceof ResourceSpreadFactory) {
				loadObjectCache(objectClassName, ((ResourceSpreadFactory)this).getProject(), null);
			} else {
				LOG.error("Project not found for object type:[" + objectClassName + "] ID=" + id);
				System.out.println("Project not found for object type:[" + objectClassName + "] ID=" + id);

				loadObjectCache(objectClassName, null, null);
			}
		} else {
			loadObjectCache(objectClassName, null, null);
		}
		
		if (!StringUtils.isEmpty(id)) {
			if (current.getIdFields() != null) {
				for (BusinessObject bo : objectCache.get(objectClassName).values()) {
					String idFieldValues = "";
					for (String s : current.getIdFields()) {
						String idFieldValue = null;
						try {
							idFieldValue = bo.getValue(s).toString();
						} catch (BusinessObjectException e1) {
							throw new RuntimeException(e1);
						}
						if (idFieldValue != null) {
							if (StringUtils.isEmpty(idFieldValues)) {
								idFieldValues = idFieldValue;
							} else {
								idFieldValues += "@@" + idFieldValue;
							}
						}
					}
					if (!idFieldValues.equals("")) {
						if (id.equals(idFieldValues)) {
							return bo;
						}
					}
				}
			}
		}

		return null;
	}
	 
	/**
	 * The class map must already exist; when it does not, this throws NullPointerException.
	 */
	private BusinessObject getCachedObject(String objectClassName, int oId) {
		return objectCache.get(objectClassName).get(new ObjectId(oId));
	}

	/**
	 * Wraps the value in single quotes for a P6 filter and doubles any embedded quotes, so A'B
	 * becomes 'A''B'.
	 */
	private static String quoteFilterValue(String value) {
		return "'" + StringUtils.replace(value, "'", "''") + "'";
	}
	 
	/**
	 * Looks up the parent only in the class cache, never on the server: by ObjectId key for
	 * classes with their own ObjectId, and otherwise by scanning for a matching ObjectId integer.
	 * Null means there is no parent value, the parent is not cached, or the read failed.
	 */
	private BusinessObject getParentObject(ObjectMeta current, BusinessObject obj) {
		try {
			if (obj.getValue(current.getParentObjectIdFieldName()) != null) {
				int oId = Integer.parseInt(obj.getValue(current.getParentObjectIdFieldName()).toString());
				if (current.isHasOwnObjectId()) {
					return objectCache.get(current.getClassName()).get(new ObjectId(oId));
				} else {
					for (BusinessObject bo : objectCache.get(current.getClassName()).values()) {
						if (bo.getObjectId().toInteger() == oId) {
							return bo;
						}
					}
				}
				return null;
			}
			return null;
		} catch (BusinessObjectException e1) {
			e1.printStackTrace();
		}
		return null;
	}



	/**
	 * Adds a "<parentType>\<id path>" key in both directions; the reverse map keeps the id path
	 * only. The class maps must already exist; buildPathCache creates them.
	 */
	public void cachePath(String className, String path, Integer boObjectId) {
		pathToObjectIds.get(className).put(path, new ObjectId(boObjectId));
		// Example: "12\A<sep>B" with id 5 stores 5 under that key and "A<sep>B" for 5. A path with
		// no backslash is kept whole, because indexOf gives -1 and the substring starts at 0.
		objectIdToPath.get(className).put(new ObjectId(boObjectId), path.substring(path.indexOf("\\") + 1));
	}


}
