/*
 * Builds a fixed catalogue of metadata for business-object classes when the class is loaded, and
 * exposes it through a static map keyed by fully qualified class name. Each ObjectMeta records how
 * records of one class are identified: id fields, whether it has its own object id, the parent id
 * field and whether it is project-scoped. It also records which fields are shown by default, and
 * which ObjectId-style fields point at other ObjectMeta entries through FieldRelation lists. The
 * constructor first creates the entries and wires their relations to each other, then inserts them
 * into a LinkedHashMap in a fixed order. Writable-field data comes from BOHelperMap, looked up by
 * each class's simple name.
 */
package com.bellaro.metadata;

import com.primavera.integration.client.bo.BOHelper;
import com.primavera.integration.client.bo.helper.BOHelperMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * The only state shared across uses is the static metadataMap. The instance made by the static
 * block is discarded after construction, and any later construction rebuilds and replaces the map.
 */
public class ObjectMetadataRegistry {
	static {
		// Running the constructor here fills metadataMap when the class is initialized, so a call
		// to getMetadataMap, which itself triggers that initialization, sees the built map.
		new ObjectMetadataRegistry();
	}

	/**
	 * Represents a field relationship between two metadata objects
	 */
	public class FieldRelation {
		/**
		 * Dotted name such as "Currency.Id". The find methods in ObjectMeta compare it with
		 * equals, so matching is exact and case-sensitive.
		 */
		private String displayName;
		/**
		 * Target metadata of the link. It can be the owning ObjectMeta itself, as with the
		 * calendar's base-calendar relation.
		 */
		private ObjectMeta foreignObject;
		/**
		 * Left null by many relations below. Where set, it names another field on the owning
		 * class, for example "CurrencyName" on User or "ProjectId" on WBS.
		 */
		private String valueField;

		public String getDisplayName() {
			return displayName;
		}

		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}

		public ObjectMeta getForeignObject() {
			return foreignObject;
		}

		public void setForeignObject(ObjectMeta foreignObject) {
			this.foreignObject = foreignObject;
		}

		/**
		 * Stores the three values as given with no checks. Because this is an inner, non-static
		 * class, each instance needs an enclosing registry, which the registry constructor
		 * supplies implicitly.
		 */
		public FieldRelation(String displayName, ObjectMeta foreignObject, String valueField) {
			this.displayName = displayName;
			this.foreignObject = foreignObject;
			this.valueField = valueField;
		}

		public String getValueField() {
			return valueField;
		}

		public void setValueField(String valueField) {
			this.valueField = valueField;
		}
	}

	/**
	 * Container for the meta data for a given class
	 */
	public class ObjectMeta {
		/**
		 * Fully qualified name. It serves as the metadataMap key, and its part after the last dot
		 * is the BOHelperMap key.
		 */
		private String className;
		private String displayName;
		/**
		 * Passed false only for assignment-style entries such as ResourceRole and the code
		 * assignments.
		 */
		private boolean hasOwnObjectId;
		/**
		 * Not set by the constructor, so it stays null unless setRequiredMainFields is called,
		 * which happens only for the code and code-assignment entries.
		 */
		private String[] requiredMainFields;
		/**
		 * May be null (ResourceRole, ActivityNote, ProjectResource) or hold several names, such as
		 * ActivityId plus ResourceId for ResourceAssignment.
		 */
		private String[] idFields;
		/**
		 * Copy of the helper's writable field names taken once in the constructor. It stays empty
		 * when no helper is found.
		 */
		private Set<String> writableFieldNames;
		/**
		 * LinkedHashSet keeps the order in which names are added and silently drops a repeated
		 * name.
		 */
		private Set<String> defaultFields;
		private Set<String> extraFields;
		private boolean projectBased;
		/**
		 * Either null or "ParentObjectId" in the entries built below. Each entry given
		 * "ParentObjectId" also lists a ".Path" field among its defaults.
		 */
		private String parentObjectIdFieldName;
		/**
		 * Keyed by the ObjectId field on this class. Most values are single-element lists from
		 * Collections.singletonList, which cannot be added to; the code-type keys hold two-entry
		 * ArrayLists.
		 */
		private Map<String, List<FieldRelation>> fieldRelations;
		/**
		 * Null when BOHelperMap has no helper for the simple class name.
		 */
		private BOHelper helper;

		public BOHelper getHelper() {
			return helper;
		}

		/**
		 * All collections are created here before any caller adds to them, so the registry can
		 * call getDefaultFields().add and getFieldRelations().put immediately after construction.
		 */
		public ObjectMeta(String className, String displayName, boolean hasOwnObjectId, String[] idFields,
				boolean isProjectBased, String parentObjectIdFieldName) {
			setClassName(className);
			setDisplayName(displayName);
			setHasOwnObjectId(hasOwnObjectId);
			setIdFields(idFields);
			setProjectBased(isProjectBased);
			setParentObjectIdFieldName(parentObjectIdFieldName);
			setFieldRelations(new HashMap<String, List<FieldRelation>>());
			setDefaultFields(new LinkedHashSet<String>());
			setExtraFields(new LinkedHashSet<String>());
			writableFieldNames = new HashSet<>();
			// The lookup key is the simple name, e.g.
			// "com.primavera.integration.client.bo.object.Calendar" gives "Calendar".
			helper = BOHelperMap.getBOHelper(StringUtils.substringAfterLast(className, "."));
			// Without a helper the writable set stays empty, so isReadOnlyField then reports every
			// field as read-only.
			if (helper != null) {
				for (String fld : helper.getWritableFields()) {
					writableFieldNames.add(fld);
				}
			}
		}

		/**
		 * Same derivation as the helper key: "...bo.object.WBS" yields "WBS".
		 */
		public String getSimpleClassName() {
			return StringUtils.substringAfterLast(this.getClassName(), ".");
		}

		/**
		 * Any name not in the copied set counts as read-only, including unknown names and null,
		 * since HashSet.contains(null) is simply false here.
		 */
		public boolean isReadOnlyField(String fieldName) {
			// Only false if the API lists it as a writable field
			return !writableFieldNames.contains(fieldName);
		}

		/**
		 * Exact, case-sensitive lookup in the set copied at construction.
		 */
		public boolean isWritableField(String fieldName) {
			return writableFieldNames.contains(fieldName);
		}

		/**
		 * Scans every relation list and returns the first relation whose display name equals
		 * fieldName, or null if none does. fieldName must be non-null because equals is called on
		 * it. Example: on the ResourceAssignment entry, "Activity.Id" returns the relation whose
		 * valueField is "ActivityId". HashMap key order is unspecified, so if two lists held the
		 * same display name, which one wins would not be fixed.
		 */
		public FieldRelation findRelationForField(String fieldName) {
			for (String key : this.getFieldRelations().keySet()) {
				for (FieldRelation field : this.getFieldRelations().get(key)) {
					if (fieldName.equals(field.getDisplayName())) {
						return field;
					}
				}
			}
			return null;
		}

		/**
		 * Same scan as findRelationForField, but it returns the map key instead. On ActivityCode,
		 * both "ActivityCodeType.Name" and "ActivityCodeType.Scope" map to "CodeTypeObjectId",
		 * since they share one list.
		 */
		public String findRelationKey(String fieldName) {
			for (String key : this.getFieldRelations().keySet()) {
				for (FieldRelation field : this.getFieldRelations().get(key)) {
					if (fieldName.equals(field.getDisplayName())) {
						return key;
					}
				}
			}
			return null;
		}

		/**
		 * Same scan, but equals is called on the relation's display name. With the relations built
		 * here, a null fieldName therefore matches nothing and yields null instead of throwing.
		 */
		public ObjectMeta findRelatedObject(String fieldName) {
			for (String key : this.getFieldRelations().keySet()) {
				for (FieldRelation relationP6Field : this.getFieldRelations().get(key)) {
					if (relationP6Field.getDisplayName().equals(fieldName)) {
						return relationP6Field.getForeignObject();
					}
				}
			}
			return null;
		}

		/**
		 * Example: on WBS, "OBS.Name" resolves to the OBS entry and returns its fully qualified
		 * class name. Returns null when no relation matches.
		 */
		public String findRelatedClassName(String fieldName) {
			ObjectMeta relation = findRelatedObject(fieldName);
			if (relation != null) {
				return relation.getClassName();
			}
			return null;
		}

		/**
		 * Reads the helper's array on every call rather than the set copied for isWritableField.
		 */
		public String[] getWritableFields() {
			return helper.getWritableFields();
		}

		/**
		 * Comes from the helper and is separate from requiredMainFields, which only this registry
		 * sets.
		 */
		public String[] getRequiredCreateFields() {
			return helper.getRequiredCreateFields();
		}

		public String getDisplayName() {
			return displayName;
		}

		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}

		public boolean isHasOwnObjectId() {
			return hasOwnObjectId;
		}

		public void setHasOwnObjectId(boolean hasOwnObjectId) {
			this.hasOwnObjectId = hasOwnObjectId;
		}

		public String[] getIdFields() {
			return idFields;
		}

		public void setIdFields(String[] idFields) {
			this.idFields = idFields;
		}

		public Set<String> getDefaultFields() {
			return defaultFields;
		}

		public void setDefaultFields(Set<String> defaultFields) {
			this.defaultFields = defaultFields;
		}

		public boolean isProjectBased() {
			return projectBased;
		}

		public void setProjectBased(boolean projectBased) {
			this.projectBased = projectBased;
		}

		public String getParentObjectIdFieldName() {
			return parentObjectIdFieldName;
		}

		public void setParentObjectIdFieldName(String parentObjectIdFieldName) {
			this.parentObjectIdFieldName = parentObjectIdFieldName;
		}

		/**
		 * Returns the live map, so puts by any caller change the shared metadata for every user of
		 * this entry.
		 */
		public Map<String, List<FieldRelation>> getFieldRelations() {
			return fieldRelations;
		}

		public void setFieldRelations(Map<String, List<FieldRelation>> fieldRelation) {
			this.fieldRelations = fieldRelation;
		}

		public String getClassName() {
			return className;
		}

		public void setClassName(String clazzName) {
			this.className = clazzName;
		}

		public Set<String> getExtraFields() {
			return extraFields;
		}

		public void setExtraFields(Set<String> extraFields) {
			this.extraFields = extraFields;
		}

		/**
		 * Null unless setRequiredMainFields was called for this entry.
		 */
		public String[] getRequiredMainFields() {
			return requiredMainFields;
		}

		public void setRequiredMainFields(String[] requiredMainField) {
			this.requiredMainFields = requiredMainField;
		}

	}

	/**
	 * Access to the metadata
	 * 
	 * @return map of class name to metadata
	 */
	public static Map<String, ObjectMeta> getMetadataMap() {
		// Returns the live map itself, so changes by one caller are seen by all. Iteration follows
		// the insertion order used at the end of the constructor.
		return metadataMap;
	}

	/**
	 * This declaration has no initializer, so it does not overwrite the map assigned by the static
	 * block that runs before it.
	 */
	private static Map<String, ObjectMeta> metadataMap;

	/**
	 * Create all the metadata for the application.
	 * <p>
	 * This code maps out the relationships for all objects involved in the system.
	 */
	public ObjectMetadataRegistry() {
		// Each construction installs a fresh map. Iteration order is set by the puts at the end of
		// this constructor, not by the order in which entries are created.
		metadataMap = new LinkedHashMap<String, ObjectMeta>();

		// ** No parent object id **
		// Actual object name, display name, having own object
		// Required identification fields, is a project object
		ObjectMeta uom = new ObjectMeta("com.primavera.integration.client.bo.object.UnitOfMeasure", "Unit of Measure",
				true, new String[] { "Name" }, false, null);
		// Default fields are added in display order, since the set is a LinkedHashSet.
		uom.getDefaultFields().add("Name");
		uom.getDefaultFields().add("Abbreviation");
		// Currency --
		ObjectMeta currency = new ObjectMeta("com.primavera.integration.client.bo.object.Currency", "Currency", true,
				new String[] { "Id" }, false, null);
		currency.getDefaultFields().add("Id");
		currency.getDefaultFields().add("Name");
		currency.getDefaultFields().add("Symbol");
		// Calendar
		ObjectMeta calendar = new ObjectMeta("com.primavera.integration.client.bo.object.Calendar", "Calendar", true,
				new String[] { "Name" }, false, null);
		// A base calendar is itself a Calendar, so the relation targets the calendar entry being
		// built.
		calendar.getFieldRelations().put("BaseCalendarObjectId", Collections.singletonList(new FieldRelation(
				"BaseCalendar.Name", calendar, null)));
		calendar.getDefaultFields().add("Name");
		calendar.getDefaultFields().add("Type");
		// Shift
		ObjectMeta shift = new ObjectMeta("com.primavera.integration.client.bo.object.Shift", "Shift", true,
				new String[] { "Name" }, false, null);
		shift.getDefaultFields().add("Name");
		// Cost Account
		ObjectMeta costAccount = new ObjectMeta("com.primavera.integration.client.bo.object.CostAccount",
				"Cost Account", true, new String[] { "Id" }, false, "ParentObjectId");
		// Hierarchical entries (parent field "ParentObjectId") carry a "<Class>.Path" default;
		// this is the first of ten such entries.
		costAccount.getDefaultFields().add("CostAccount.Path");
		costAccount.getDefaultFields().add("Id");
		costAccount.getDefaultFields().add("Name");
		// Role
		ObjectMeta role = new ObjectMeta("com.primavera.integration.client.bo.object.Role", "Role", true,
				new String[] { "Id" }, false, "ParentObjectId");
		role.getDefaultFields().add("Role.Path");
		role.getDefaultFields().add("Id");
		role.getDefaultFields().add("Name");
		// Financial Period --
		ObjectMeta financialPeriod = new ObjectMeta("com.primavera.integration.client.bo.object.FinancialPeriod",
				"Financial Period", true, new String[] { "Name" }, false, null);
		financialPeriod.getDefaultFields().add("Name");
		financialPeriod.getDefaultFields().add("StartDate");
		financialPeriod.getDefaultFields().add("EndDate");
		// User
		ObjectMeta user = new ObjectMeta("com.primavera.integration.client.bo.object.User", "User", true,
				new String[] { "Name" }, false, null);
		// The same display name "Currency.Id" has valueField "CurrencyName" here but "CurrencyId"
		// on Resource, because relations belong to the owning class.
		user.getFieldRelations().put("CurrencyObjectId", Collections.singletonList(new FieldRelation("Currency.Id",
				currency, "CurrencyName")));
		// Two keys point at the same financialPeriod entry, told apart by key and by the prefix of
		// the display name.
		user.getFieldRelations().put("FinancialPeriodEndObjectId", Collections.singletonList(new FieldRelation(
				"FinancialPeriodEnd.Name", financialPeriod, null)));
		user.getFieldRelations().put("FinancialPeriodStartObjectId", Collections.singletonList(new FieldRelation(
				"FinancialPeriodStart.Name", financialPeriod, null)));
		user.getDefaultFields().add("Name");
		user.getDefaultFields().add("PersonalName");
		// Resource
		ObjectMeta resource = new ObjectMeta("com.primavera.integration.client.bo.object.Resource", "Resource", true,
				new String[] { "Id" }, false, "ParentObjectId");
		// The display prefix names the role of the link, not the target class:
		// "TimesheetApprovalManager.Name" targets user and "PrimaryRole.Id" targets role.
		resource.getFieldRelations().put("CalendarObjectId",
				Collections.singletonList(new FieldRelation("Calendar.Name", calendar, "CalendarName")));
		resource.getFieldRelations().put("CurrencyObjectId",
				Collections.singletonList(new FieldRelation("Currency.Id", currency, "CurrencyId")));
		resource.getFieldRelations().put("ShiftObjectId", Collections.singletonList(new FieldRelation("Shift.Name",
				shift, null)));
		resource.getFieldRelations().put("UnitOfMeasureObjectId", Collections.singletonList(new FieldRelation(
				"UnitOfMeasure.Name", uom, null)));
		resource.getFieldRelations().put("UserObjectId",
				Collections.singletonList(new FieldRelation("User.Name", user, "UserName")));
		resource.getFieldRelations().put(
				"TimesheetApprovalManagerObjectId",
				Collections.singletonList(new FieldRelation("TimesheetApprovalManager.Name", user,
						"TimesheetApprovalManager")));
		resource.getFieldRelations().put("PrimaryRoleObjectId",
				Collections.singletonList(new FieldRelation("PrimaryRole.Id", role, "PrimaryRoleId")));
		resource.getDefaultFields().add("Resource.Path");
		resource.getDefaultFields().add("Id");
		resource.getDefaultFields().add("Name");
		// ResourceRate --
		ObjectMeta resourceRate = new ObjectMeta("com.primavera.integration.client.bo.object.ResourceRate",
				"Resource Rate", true, new String[] { "EffectiveDate" }, false, null);
		resourceRate.getFieldRelations().put("ResourceObjectId",
				Collections.singletonList(new FieldRelation("Resource.Id", resource, "ResourceId")));
		// Direct access to defaultFields reaches the same set as the getter; the outer class may
		// read the inner class's private fields.
		resourceRate.defaultFields.add("Resource.Id");
		resourceRate.defaultFields.add("EffectiveDate");
		resourceRate.defaultFields.add("PricePerUnit");
		// ResourceCurve --
		ObjectMeta resourceCurve = new ObjectMeta("com.primavera.integration.client.bo.object.ResourceCurve",
				"Resource Curve", true, new String[] { "Name" }, false, null);
		resourceCurve.defaultFields.add("Name");
		// ResourceRole --
		ObjectMeta resourceRole = new ObjectMeta("com.primavera.integration.client.bo.object.ResourceRole",
				"Resource Role", false, null, false, null);
		// ResourceRole passes false and null for its id settings; its defaults are just the two
		// related ids.
		resourceRole.getFieldRelations().put("ResourceObjectId",
				Collections.singletonList(new FieldRelation("Resource.Id", resource, "ResourceId")));
		resourceRole.getFieldRelations().put("RoleObjectId",
				Collections.singletonList(new FieldRelation("Role.Id", role, "RoleId")));
		resourceRole.defaultFields.add("Resource.Id");
		resourceRole.defaultFields.add("Role.Id");
		// OBS
		ObjectMeta obs = new ObjectMeta("com.primavera.integration.client.bo.object.OBS", "OBS", true,
				new String[] { "Name" }, false, "ParentObjectId");
		obs.defaultFields.add("OBS.Path");
		obs.defaultFields.add("Name");
		// Project
		ObjectMeta project = new ObjectMeta("com.primavera.integration.client.bo.object.Project", "Project", true,
				new String[] { "Id" }, false, null);
		// Both project and EPS are created before either relation is put, because each relation
		// needs the other object to exist.
		ObjectMeta eps = new ObjectMeta("com.primavera.integration.client.bo.object.EPS", "EPS", true,
				new String[] { "Id" }, false, "ParentObjectId");
		project.getFieldRelations().put("ParentEPSObjectId",
				Collections.singletonList(new FieldRelation("EPS.Path", eps, null)));
		project.getDefaultFields().add("Id");
		project.getDefaultFields().add("Name");
		// Project and EPS now reference each other, so the relation graph is not a tree.
		eps.getFieldRelations().put("ProjectObjectId",
				Collections.singletonList(new FieldRelation("Project.Id", project, null)));
		eps.getDefaultFields().add("EPS.Path");
		eps.getDefaultFields().add("Id");
		eps.getDefaultFields().add("Name");
		// BaselineProject --
		ObjectMeta baselineProject = new ObjectMeta("com.primavera.integration.client.bo.object.BaselineProject",
				"Baseline Project", true, new String[] { "Id" }, false, null);
		// CBS --
		ObjectMeta cbs = new ObjectMeta("com.primavera.integration.client.bo.object.CBS", "CBS", true,
				new String[] { "CBSCode" }, true, "ParentObjectId");
		// CBS is marked project-based and links back to its project through ProjectObjectId.
		cbs.getFieldRelations().put("ProjectObjectId",
				Collections.singletonList(new FieldRelation("Project.Id", project, null)));
		cbs.getDefaultFields().add("CBS.Path");
		cbs.getDefaultFields().add("CBSCode");
		cbs.getDefaultFields().add("CBSDescription");
		// WBSCategory
		ObjectMeta wbsCategory = new ObjectMeta("com.primavera.integration.client.bo.object.WBSCategory",
				"WBS Category", true, new String[] { "Name" }, false, null);
		wbsCategory.getDefaultFields().add("Name");
		// WBS
		ObjectMeta wbs = new ObjectMeta("com.primavera.integration.client.bo.object.WBS", "WBS", true,
				new String[] { "Code" }, true, "ParentObjectId");
		// WBS has three outgoing relations; only the project and OBS links carry a valueField.
		wbs.getFieldRelations().put("ProjectObjectId",
				Collections.singletonList(new FieldRelation("Project.Id", project, "ProjectId")));
		wbs.getFieldRelations().put("WBSCategoryObjectId",
				Collections.singletonList(new FieldRelation("WBSCategory.Name", wbsCategory, null)));
		wbs.getFieldRelations().put("OBSObjectId",
				Collections.singletonList(new FieldRelation("OBS.Name", obs, "OBSName")));
		wbs.getDefaultFields().add("WBS.Path");
		wbs.getDefaultFields().add("Code");
		wbs.getDefaultFields().add("Name");
		// Activity
		ObjectMeta activity = new ObjectMeta("com.primavera.integration.client.bo.object.Activity", "Activity", true,
				new String[] { "Id" }, true, null);
		// Activity links to WBS by path rather than by code, matching the WBS.Path default on the
		// WBS entry.
		activity.getFieldRelations().put("ProjectObjectId",
				Collections.singletonList(new FieldRelation("Project.Id", project, "ProjectId")));
		activity.getFieldRelations().put("WBSObjectId",
				Collections.singletonList(new FieldRelation("WBS.Path", wbs, null)));
		activity.getFieldRelations().put("PrimaryResourceObjectId",
				Collections.singletonList(new FieldRelation("PrimaryResource.Id", resource, "PrimaryResourceId")));
		activity.getFieldRelations().put("CBSId", Collections.singletonList(new FieldRelation("CBS.Path", cbs, null)));
		activity.getDefaultFields().add("Id");
		activity.getDefaultFields().add("Name");
		activity.getDefaultFields().add("PlannedDuration");
		// ResourceAssignment
		ObjectMeta resourceAssignment = new ObjectMeta("com.primavera.integration.client.bo.object.ResourceAssignment",
				"Resource Assignment", true, new String[] { "ActivityId", "ResourceId" }, true, null);
		// ResourceAssignment is identified by two fields, ActivityId and ResourceId, each also
		// backed by a relation below.
		resourceAssignment.getFieldRelations().put("ProjectObjectId",
				Collections.singletonList(new FieldRelation("Project.Id", project, "ProjectId")));
		resourceAssignment.getFieldRelations().put("ActivityObjectId",
				Collections.singletonList(new FieldRelation("Activity.Id", activity, "ActivityId")));
		resourceAssignment.getFieldRelations().put("ResourceObjectId",
				Collections.singletonList(new FieldRelation("Resource.Id", resource, "ResourceId")));
		resourceAssignment.getFieldRelations().put("RoleObjectId",
				Collections.singletonList(new FieldRelation("Role.Id", role, "RoleId")));
		resourceAssignment.getFieldRelations().put("CBSObjectId",
				Collections.singletonList(new FieldRelation("CBS.Path", cbs, null)));
		resourceAssignment.getFieldRelations().put("CostAccountObjectId",
				Collections.singletonList(new FieldRelation("CostAccount.Path", costAccount, null)));
		resourceAssignment.getFieldRelations().put("CalendarObjectId",
				Collections.singletonList(new FieldRelation("Calendar.Name", calendar, "CalendarName")));
		resourceAssignment.getDefaultFields().add("Activity.Id");
		resourceAssignment.getDefaultFields().add("Role.Id");
		resourceAssignment.getDefaultFields().add("Resource.Id");
		resourceAssignment.getDefaultFields().add("PlannedUnits");
		// ProjectCodeType
		ObjectMeta projectCodeType = new ObjectMeta("com.primavera.integration.client.bo.object.ProjectCodeType",
				"Project Code Type", true, new String[] { "Name" }, false, null);
		projectCodeType.getDefaultFields().add("Name");
		// ProjectCode
		ObjectMeta projectCode = new ObjectMeta("com.primavera.integration.client.bo.object.ProjectCode",
				"Project Code", true, new String[] { "CodeValue" }, false, "ParentObjectId");
		// The required field CodeTypeObjectId also has a relation to ProjectCodeType, so it can be
		// resolved from a type name.
		projectCode.setRequiredMainFields(new String[] { "CodeTypeObjectId" });
		projectCode.getFieldRelations().put(
				"CodeTypeObjectId",
				Collections.singletonList(new FieldRelation("ProjectCodeType.Name", projectCodeType, "CodeTypeName")));
		projectCode.getDefaultFields().add("ProjectCodeType.Name");
		projectCode.getDefaultFields().add("ProjectCode.Path");
		projectCode.getDefaultFields().add("CodeValue");
		// ProjectCodeAssignment
		ObjectMeta projectCodeAssignment = new ObjectMeta(
				"com.primavera.integration.client.bo.object.ProjectCodeAssignment", "Project Code Assignment", false,
				null, false, null);
		// For assignments the required field is ProjectCodeTypeObjectId, which is also a relation
		// key below.
		projectCodeAssignment.setRequiredMainFields(new String[] { "ProjectCodeTypeObjectId" });
		projectCodeAssignment.getFieldRelations().put("ProjectCodeObjectId",
				Collections.singletonList(new FieldRelation("ProjectCode.Path", projectCode, null)));
		projectCodeAssignment.getFieldRelations().put(
				"ProjectCodeTypeObjectId",
				Collections.singletonList(new FieldRelation("ProjectCodeType.Name", projectCodeType,
						"ProjectCodeTypeName")));
		projectCodeAssignment.getFieldRelations().put("ProjectObjectId",
				Collections.singletonList(new FieldRelation("Project.Id", project, "ProjectId")));
		projectCodeAssignment.getDefaultFields().add("Project.Id");
		projectCodeAssignment.getDefaultFields().add("ProjectCodeType.Name");
		projectCodeAssignment.getDefaultFields().add("ProjectCode.Path");
		// ActivityCodeType
		ObjectMeta activityCodeType = new ObjectMeta("com.primavera.integration.client.bo.object.ActivityCodeType",
				"Activity Code Type", true, new String[] { "Scope", "Name" }, false, null);
		// ActivityCodeType is identified by Scope and Name together and can link to either a
		// project or an EPS.
		activityCodeType.getFieldRelations().put("ProjectObjectId",
				Collections.singletonList(new FieldRelation("Project.Id", project, null)));
		activityCodeType.getFieldRelations().put("EPSObjectId",
				Collections.singletonList(new FieldRelation("EPS.Id", eps, null)));
		activityCodeType.getDefaultFields().add("Scope");
		activityCodeType.getDefaultFields().add("Name");
		// ActivityCode
		ObjectMeta activityCode = new ObjectMeta("com.primavera.integration.client.bo.object.ActivityCode",
				"Activity Code", true, new String[] { "CodeValue" }, false, "ParentObjectId");
		activityCode.setRequiredMainFields(new String[] { "CodeTypeObjectId" });
		// Two relations share one key, both pointing at activityCodeType: one by name, one by
		// scope. An ArrayList is used because singletonList holds only one element.
		List<FieldRelation> listACT = new ArrayList<FieldRelation>();
		listACT.add(new FieldRelation("ActivityCodeType.Name", activityCodeType, "CodeTypeName"));
		listACT.add(new FieldRelation("ActivityCodeType.Scope", activityCodeType, "CodeTypeScope"));
		activityCode.getFieldRelations().put("CodeTypeObjectId", listACT);
		activityCode.getFieldRelations().put("ProjectObjectId",
				Collections.singletonList(new FieldRelation("Project.Id", project, null)));
		activityCode.getDefaultFields().add("ActivityCodeType.Scope");
		activityCode.getDefaultFields().add("ActivityCodeType.Name");
		activityCode.getDefaultFields().add("Project.Id");
		activityCode.getDefaultFields().add("ActivityCode.Path");
		activityCode.getDefaultFields().add("CodeValue");
		// ActivityCodeAssignment
		ObjectMeta activityCodeAssignment = new ObjectMeta(
				"com.primavera.integration.client.bo.object.ActivityCodeAssignment", "Activity Code Assignment",
				false, null, true, null);
		// Both the activity and the code must be present, so two required main fields are set.
		activityCodeAssignment.setRequiredMainFields(new String[] { "ActivityObjectId", "ActivityCodeObjectId" });
		// Mirrors the ActivityCode pair, with valueField names prefixed "ActivityCodeType".
		List<FieldRelation> listACTA = new ArrayList<FieldRelation>();
		listACTA.add(new FieldRelation("ActivityCodeType.Name", activityCodeType, "ActivityCodeTypeName"));
		listACTA.add(new FieldRelation("ActivityCodeType.Scope", activityCodeType, "ActivityCodeTypeScope"));
		activityCodeAssignment.getFieldRelations().put("ActivityCodeTypeObjectId", listACTA);
		activityCodeAssignment.getFieldRelations().put("ActivityCodeObjectId",
				Collections.singletonList(new FieldRelation("ActivityCode.Path", activityCode, null)));
		activityCodeAssignment.getFieldRelations().put("ActivityObjectId",
				Collections.singletonList(new FieldRelation("Activity.Id", activity, "ActivityId")));
		activityCodeAssignment.getDefaultFields().add("Activity.Id");
		activityCodeAssignment.getDefaultFields().add("ActivityCodeType.Scope");
		activityCodeAssignment.getDefaultFields().add("ActivityCodeType.Name");
		activityCodeAssignment.getDefaultFields().add("ActivityCode.Path");
		// ResourceCodeType
		ObjectMeta resourceCodeType = new ObjectMeta("com.primavera.integration.client.bo.object.ResourceCodeType",
				"Resource Code Type", true, new String[] { "Name" }, false, null);
		resourceCodeType.getDefaultFields().add("Name");
		// ResourceCode 
		ObjectMeta resourceCode = new ObjectMeta("com.primavera.integration.client.bo.object.ResourceCode",
				"Resource Code", true, new String[] { "CodeValue" }, false, "ParentObjectId");
		resourceCode.setRequiredMainFields(new String[] { "CodeTypeObjectId" });
		resourceCode.getFieldRelations().put(
				"CodeTypeObjectId",
				Collections.singletonList(new FieldRelation("ResourceCodeType.Name", resourceCodeType, "CodeTypeName")));
		resourceCode.getDefaultFields().add("ResourceCodeType.Name");
		resourceCode.getDefaultFields().add("ResourceCode.Path");
		resourceCode.getDefaultFields().add("CodeValue");
		// ResourceCodeAssignment
		ObjectMeta resourceCodeAssignment = new ObjectMeta(
				"com.primavera.integration.client.bo.object.ResourceCodeAssignment", "Resource Code Assignment",
				false, null, false, null);
		resourceCodeAssignment.setRequiredMainFields(new String[] { "ResourceCodeTypeObjectId" });
		// ResourceCodeAssignment follows the same pattern as ProjectCodeAssignment: type by name,
		// code by path, owner by id.
		resourceCodeAssignment.getFieldRelations().put("ResourceCodeTypeObjectId", Collections.singletonList(new FieldRelation("ResourceCodeType.Name", resourceCodeType, "ResourceCodeTypeName")));
		resourceCodeAssignment.getFieldRelations().put("ResourceCodeObjectId", Collections.singletonList(new FieldRelation("ResourceCode.Path", resourceCode, null)));
		resourceCodeAssignment.getFieldRelations().put("ResourceObjectId", Collections.singletonList(new FieldRelation("Resource.Id", resource, "ResourceId")));
		resourceCodeAssignment.getDefaultFields().add("Resource.Id");
		resourceCodeAssignment.getDefaultFields().add("ResourceCodeType.Name");
		resourceCodeAssignment.getDefaultFields().add("ResourceCode.Path");
		// UDFType
		ObjectMeta udfType = new ObjectMeta("com.primavera.integration.client.bo.object.UDFType", "UDF Type", true,
				new String[] { "SubjectArea", "Title" }, false, null);
		// UDFType is identified by SubjectArea plus Title; DataType is only a default display
		// field.
		udfType.getDefaultFields().add("SubjectArea");
		udfType.getDefaultFields().add("Title");
		udfType.getDefaultFields().add("DataType");

		// Risk Lookup
		ObjectMeta risk = new ObjectMeta("com.primavera.integration.client.bo.object.Risk", "Risk", true,
				new String[] { "Id" }, true, null);
		// Risk links to the resource entry twice, under different keys, and only ResourceObjectId
		// carries a valueField.
		risk.getFieldRelations().put("ProjectObjectId",
				Collections.singletonList(new FieldRelation("Project.Id", project, "ProjectId")));
		risk.getFieldRelations().put("IdentifiedByResourceObjectId",
				Collections.singletonList(new FieldRelation("IdentifiedByResource.Id", resource, null)));
		risk.getFieldRelations().put("ResourceObjectId",
				Collections.singletonList(new FieldRelation("Resource.Id", resource, "ResourceId")));
		risk.getDefaultFields().add("Id");
		risk.getDefaultFields().add("Name");
		risk.getDefaultFields().add("IdentifiedDate");
		risk.getDefaultFields().add("Description");
		risk.getDefaultFields().add("Cause");
		risk.getDefaultFields().add("Effect");
		risk.getDefaultFields().add("Note");

		// Notebook Topic
		ObjectMeta notebookTopic = new ObjectMeta("com.primavera.integration.client.bo.object.NotebookTopic",
				"Notebook Topic", true, new String[] { "Name" }, false, null);
		notebookTopic.getDefaultFields().add("Name");

		// Activity Note
		ObjectMeta activityNote = new ObjectMeta("com.primavera.integration.client.bo.object.ActivityNote",
				"Activity Note", true, null, true, null);
		// ActivityNote reports its own object id while passing null id fields.
		activityNote.getFieldRelations().put("ProjectObjectId",
				Collections.singletonList(new FieldRelation("Project.Id", project, "ProjectId")));
		activityNote.getFieldRelations().put("ActivityObjectId",
				Collections.singletonList(new FieldRelation("Activity.Id", activity, "ActivityId")));
		activityNote.getFieldRelations().put(
				"NotebookTopicObjectId",
				Collections.singletonList(new FieldRelation("NotebookTopic.Name", notebookTopic, "NotebookTopicName")));
		activityNote.getDefaultFields().add("Activity.Id");
		activityNote.getDefaultFields().add("NotebookTopic.Name");
		activityNote.getDefaultFields().add("Note");

		// Project Resource
		ObjectMeta projectResource = new ObjectMeta("com.primavera.integration.client.bo.object.ProjectResource",
				"Project Resource", true, null, true, null);

		// Project Resource Spread
		ObjectMeta projectResourceSpread = new ObjectMeta(
				"com.primavera.common.value.spread.ProjectResourceSpread", "Project Resource Spread",
				false, null, true, null);

		// Activity Step
		ObjectMeta activityStep = new ObjectMeta("com.primavera.integration.client.bo.object.ActivityStep",
				"Activity Step", true, null, true, null);
		// ActivityStep and ActivityExpense share the same project and activity relations as
		// ActivityNote.
		activityStep.getFieldRelations().put("ProjectObjectId",
				Collections.singletonList(new FieldRelation("Project.Id", project, "ProjectId")));
		activityStep.getFieldRelations().put("ActivityObjectId",
				Collections.singletonList(new FieldRelation("Activity.Id", activity, "ActivityId")));
		activityStep.getDefaultFields().add("Activity.Id");
		activityStep.getDefaultFields().add("Name");
		activityStep.getDefaultFields().add("Description");

		// Activity Expense
		ObjectMeta activityExpense = new ObjectMeta("com.primavera.integration.client.bo.object.ActivityExpense",
				"Activity Expense", true, null, true, null);
		// Same pattern as ActivityStep: project and activity relations, with Activity.Id first
		// among the defaults.
		activityExpense.getFieldRelations().put("ProjectObjectId",
				Collections.singletonList(new FieldRelation("Project.Id", project, "ProjectId")));
		activityExpense.getFieldRelations().put("ActivityObjectId",
				Collections.singletonList(new FieldRelation("Activity.Id", activity, "ActivityId")));
		activityExpense.getDefaultFields().add("Activity.Id");
		activityExpense.getDefaultFields().add("Name");
		activityExpense.getDefaultFields().add("Description");

		// Insertion order here fixes map iteration order. It differs from creation order: for
		// example financialPeriod comes before costAccount, and cbs after resourceAssignment.
		// Every class name is distinct, so no put overwrites another.
		metadataMap.put(uom.getClassName(), uom);
		metadataMap.put(currency.getClassName(), currency);
		metadataMap.put(calendar.getClassName(), calendar);
		metadataMap.put(shift.getClassName(), shift);
		metadataMap.put(financialPeriod.getClassName(), financialPeriod);
		metadataMap.put(costAccount.getClassName(), costAccount);
		metadataMap.put(obs.getClassName(), obs);
		metadataMap.put(role.getClassName(), role);
		metadataMap.put(user.getClassName(), user);
		metadataMap.put(resource.getClassName(), resource);
		metadataMap.put(resourceRate.getClassName(), resourceRate);
		metadataMap.put(resourceCurve.getClassName(), resourceCurve);
		metadataMap.put(resourceRole.getClassName(), resourceRole);
		metadataMap.put(project.getClassName(), project);
		metadataMap.put(eps.getClassName(), eps);
		// BaselineProject has no relations or default fields, so its default set is empty.
		metadataMap.put(baselineProject.getClassName(), baselineProject);
		metadataMap.put(wbsCategory.getClassName(), wbsCategory);
		metadataMap.put(wbs.getClassName(), wbs);
		metadataMap.put(activity.getClassName(), activity);
		metadataMap.put(resourceAssignment.getClassName(), resourceAssignment);
		metadataMap.put(cbs.getClassName(), cbs);
		metadataMap.put(projectCodeType.getClassName(), projectCodeType);
		metadataMap.put(projectCode.getClassName(), projectCode);
		metadataMap.put(projectCodeAssignment.getClassName(), projectCodeAssignment);
		metadataMap.put(activityCodeType.getClassName(), activityCodeType);
		metadataMap.put(activityCode.getClassName(), activityCode);
		metadataMap.put(activityCodeAssignment.getClassName(), activityCodeAssignment);
		metadataMap.put(resourceCodeType.getClassName(), resourceCodeType);
		metadataMap.put(resourceCode.getClassName(), resourceCode);
		metadataMap.put(resourceCodeAssignment.getClassName(), resourceCodeAssignment);
		metadataMap.put(udfType.getClassName(), udfType);
		metadataMap.put(risk.getClassName(), risk);
		metadataMap.put(notebookTopic.getClassName(), notebookTopic);
		metadataMap.put(activityNote.getClassName(), activityNote);
		metadataMap.put(projectResource.getClassName(), projectResource);
		// The only entry whose class lies outside the bo.object package; its key is still the full
		// class name, and its helper key is "ProjectResourceSpread".
		metadataMap.put(projectResourceSpread.getClassName(), projectResourceSpread);
		metadataMap.put(activityStep.getClassName(), activityStep);
		// ActivityExpense is put last, so it comes last in iteration.
		metadataMap.put(activityExpense.getClassName(), activityExpense);
	}

}
