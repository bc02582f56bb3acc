/*
 * Reads resource usage of one Primavera P6 project through the integration API and returns it as
 * DynaBean rows, besides passing bean writes and deletes to the parent factory with the project as
 * parent. A project must first be chosen with setProjectId or setProjectObjectId, which load it
 * into the shared project field; each read method then reloads that project with the fields it
 * needs and rebuilds rowDynaClass before making rows. readProjectResourceSpreads merges data-date
 * actuals, per financial period actuals and live remaining units into one row per resource and
 * period, and drops leading and trailing zero rows of each resource. readResourceSpreadObjects
 * sums the live spread fields per resource and period, and readResourceSummaries gives one row per
 * resource with its earliest start and latest finish. Each read returns null on a caught API
 * failure and a possibly empty list otherwise.
 */
package com.bellaro.p6.objects;

import com.primavera.ServerException;
import com.primavera.common.value.ObjectId;
import com.primavera.common.value.spread.ResourceAssignmentSpread;
import com.primavera.common.value.spread.SpreadCumulativeDataNotLoadedException;
import com.primavera.common.value.spread.SpreadFieldNotFoundException;
import com.primavera.common.value.spread.SpreadPeriod;
import com.primavera.integration.client.bo.BOIterator;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.BusinessObjectException;
import com.primavera.integration.client.bo.enm.SpreadPeriodType;
import com.primavera.integration.client.bo.helper.BOHelperMap;
import com.primavera.integration.client.bo.helper.ProjectHelper;
import com.primavera.integration.client.bo.object.FinancialPeriod;
import com.primavera.integration.client.bo.object.Project;
import com.primavera.integration.client.bo.object.Resource;
import com.primavera.integration.client.bo.object.ResourceAssignment;
import com.primavera.integration.client.bo.object.ResourceAssignmentPeriodActual;
import com.primavera.integration.client.bo.object.UnitOfMeasure;
import com.primavera.integration.network.NetworkException;
import com.bellaro.metadata.BODynaBean;
import com.bellaro.metadata.P6Connection;
import com.bellaro.metadata.P6Exception;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaClass;
import org.apache.commons.beanutils.DynaProperty;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Relies on members inherited from P6ObjectFactory, such as session, className and the write,
 * delete and load helpers, which all get the loaded project passed in as their parent object.
 */
public class ResourceSpreadFactory extends P6ObjectFactory {
	
	/**
	 * Set by setProjectObjectId, or filled from the loaded project by setProjectId, and used by
	 * exportSpreads and readProjectResourceSpreads to reload the project.
	 */
	private int projectObjectId;
	private String projectId;
	/**
	 * Null until a setter finds a project; every getProject call returns this field, and the read
	 * methods replace it with a fresh copy that carries more fields.
	 */
	private Project project;
	private ProjectHelper projectHelper; 
	
	
	private static final Logger logger = LoggerFactory.getLogger(ResourceSpreadFactory.class);
	
	/**
	 * Shared yyyy-MM-dd format used by ResourceSpreadKey, the Period column and the summary dates;
	 * it drops the time of day.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Factory for a project known by its object id; see the int constructor for the load order.
	 */
	public static ResourceSpreadFactory create(P6Connection conn, String className, int projectObjectId) {
		return new ResourceSpreadFactory(conn, className, projectObjectId);
	}

	public static ResourceSpreadFactory create(P6Connection conn, String className, String projectId) {
		return new ResourceSpreadFactory(conn, className, projectId);
	}

	/**
	 * @param conn
	 * @param className
	 * @param projectId
	 */
	public ResourceSpreadFactory(P6Connection conn, String className, String projectId) {
		setConnection(conn);
		setClassName(className);
		
		if(projectId!=null){
			setProjectId(projectId);	
		}
		
	}

	
	/**
	 * @param conn
	 * @param className
	 * @param projectObjectId
	 */
	public ResourceSpreadFactory(P6Connection conn, String className, int projectObjectId) {
		// Passing null skips the load by Id, so the project comes only from the object id set on
		// the next line.
		this(conn, className, (String) null);
		
		setProjectObjectId(projectObjectId);
	}
	
	/**
	 * Stores the id every time, but loads only when no project is loaded yet, so a second call
	 * changes projectObjectId while project still holds the first project.
	 */
	public void setProjectObjectId(int projectObjectId) {
		
		this.projectObjectId = projectObjectId;
		
		// skip loading if the project is already set
		if (getProject() == null) {
			try {
				// On a caught API failure the error is logged and project stays null, so later
				// reads that call getProject fail.
				projectHelper = (ProjectHelper) BOHelperMap.getBOHelper("Project");
				project = projectHelper.load(session, new String[] { "ObjectId", "Id", "Name" }, 
						new ObjectId(projectObjectId));
			}  catch (BusinessObjectException e) {
				logger.error("ProjectObjectFactory.setProjectObjectId(BusinessObjectException)", e);
				e.printStackTrace();
			} catch (NetworkException e) {
				logger.error("ProjectObjectFactory.setProjectObjectId(NetworkException)", e);
				e.printStackTrace();
			} catch (ServerException e) {
				logger.error("ProjectObjectFactory.setProjectObjectId(ServerException)", e);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * @param projectId
	 */
	public void setProjectId(String projectId) {
		
		this.projectId = projectId;
		
		// skip loading if the project is already set
		if (getProject() == null) {
			try {
				projectHelper = (ProjectHelper) BOHelperMap.getBOHelper("Project");
				// quotes in the id are doubled so they cannot end the literal
				BOIterator<Project> iterator = projectHelper.load(session, null, new String[] { "ObjectId",
						"Id", "Name" }, "Id='"+String.valueOf(projectId).replace("'", "''") +"'", null);
				// Only the first match is taken; projectObjectId is updated from it so that the
				// two ids stay consistent.
				if (iterator.hasNext()) {
					project = iterator.next();
					projectObjectId = project.getObjectId().toInteger();
				}
			}  catch (BusinessObjectException e) {
				logger.error("ProjectObjectFactory.setProjectId(BusinessObjectException)", e);
				e.printStackTrace();
			} catch (NetworkException e) {
				logger.error("ProjectObjectFactory.setProjectId(NetworkException)", e);
				e.printStackTrace();
			} catch (ServerException e) {
				logger.error("ProjectObjectFactory.setProjectId(ServerException)", e);
				e.printStackTrace();
			}
		}
	}
	
  /**
   * fieldsMap names the output columns of each row; the maps give dates per resource object id,
   * and their keys also choose which resources are read.
   */
  public Collection<DynaBean> readResourceSpreads(String spreadPeriodType, Date startDate, Date endDate, HashMap<String, Date> resourceStartDateMap,
		                         HashMap<String, Date> resourceFinishDateMap, boolean isCumulative, HashMap<String, String> fieldsMap) {
		
		
		return readProjectResourceSpreads(getProject(), spreadPeriodType, startDate, endDate, resourceStartDateMap, resourceFinishDateMap, isCumulative, fieldsMap);
	}
  
	
  /**
   * resourceList holds Integer resource object ids; an empty list reads every assignment of the
   * project.
   */
  public Collection<DynaBean> readResourceSpreads(String spreadPeriodType, Date startDate, Date endDate, List resourceList,
          boolean isCumulative, HashMap<String, String> fieldsMap) {

	return readResourceSpreadObjects(getProject(), spreadPeriodType, startDate, endDate, resourceList, isCumulative, fieldsMap);
	}
  
  /**
   * Gives one summary row per resource of the loaded project.
   */
  public Collection<DynaBean> readNonSpreadObjects(String[] nonSpreadFields) {

		return readResourceSummaries(getProject(), nonSpreadFields);
		}

  public String[] getSpreadFieldNames() {

	return getSpreadFields();
	}

	public boolean exportSpreads(String filePath) {

		// Passes the object id as text, also set when the project was loaded by its Id.
		return exportProjectToFile(String.valueOf(projectObjectId), filePath);

	}
	
	/**
	 * Checked API and IO failures are rethrown wrapped in RuntimeException rather than turned into
	 * null.
	 */
	@Override
	public Collection<DynaBean> loadObjects(String[] fieldNames, String whereCondition, String orderBy) {
		
		try {
			return loadBeans(getProject(), fieldNames, whereCondition, orderBy);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (ServerException e) {
			throw new RuntimeException(e);
		} catch (BusinessObjectException e) {
			throw new RuntimeException(e);
		} catch (NetworkException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Returns null for any arguments.
	 */
	public Collection<DynaBean> readObjectsUnsupported(String[] fieldNames, String whereCondition, String orderBy) {
		return null;
	}


	@Override
	public Integer writeBean(DynaBean bean, String[] fieldNames) throws P6Exception {
		
		// The object id returned by the parent's writeObject is turned into an Integer.
		return writeObject(getProject(), bean, fieldNames).toInteger();
	}
	
	@Override
	public String writeBeansOneByOne(Collection<DynaBean> objectList, String[] fieldNames, boolean processOneByOne) throws P6Exception {
		
		return writeObjects(getProject(), objectList, fieldNames, processOneByOne);
	}
	
	@Override
	public Object deleteBean(DynaBean bean, String[] fieldNames) throws P6Exception {
		return deleteObject(getProject(), bean, fieldNames);
	}

	@Override
	public String deleteBeanList(Collection<DynaBean> objectList, String[] fieldNames) throws P6Exception {

		return deleteObjects(getProject(), objectList, fieldNames);
	}

	
	/**
	 * Row type of the last read, replaced by every read method before it builds its beans.
	 */
	private DynaClass rowDynaClass;

	/**
	 * Builds rows keyed by resource name and period from three sources, in this order: each
	 * assignment's units of the current period placed at the project data date, stored actuals per
	 * financial period, and live remaining units of the spread. Entries with the same key are
	 * merged, rows are made in key order, and each resource keeps only its rows from the first to
	 * the last non-zero one.
	 */
	protected Collection<DynaBean> readProjectResourceSpreads(BusinessObject boParent, String spreadPeriodType, Date startDate, Date endDate, 
			                                               HashMap<String, Date> resourceStartDateMap, HashMap<String, Date> resourceFinishDateMap, 
			                                               boolean isCumulative, HashMap<String, String> fieldsMap) {
		try {
		
		logger.info("internalReadProjectResourceSpreadObjects");
		
		// Reloaded by projectObjectId to get DataDate and FinishDate, which the first pass needs.
		project = Project.load(session,
				   new String[] { "ObjectId", "Id", "Name", "DataDate", 
				   "FinishDate" }, new ObjectId(projectObjectId));
				
		String whereClause = "";
		String resourceWhereClause = "";
		String orderBy;
		String[] spreadFields;

		
		orderBy = "ResourceName asc";
		spreadFields = ResourceAssignment.getSpreadFields();
		
		int objIndex = 0;
		// The map keys become two OR filters, one on assignments and one on resources; for keys 3
		// and 7 this gives "ResourceObjectId = 3 or ResourceObjectId = 7" and "ObjectId = 3 or
		// ObjectId = 7".
		for (Object id :  resourceStartDateMap.keySet()){
			objIndex++;
			whereClause += "ResourceObjectId = " + id;
			resourceWhereClause += "ObjectId = " + id;
			if(objIndex < resourceStartDateMap.size()){
			 whereClause +=" or ";
			 resourceWhereClause +=" or ";
			}
		}
		
		// An empty map turns both filters into null, so every assignment and resource of the
		// project is loaded.
		if(resourceStartDateMap.size() == 0){
			whereClause = null;
			resourceWhereClause = null;
		}
		
		//Spread Key and spread Entries mapping
		TreeMap<ResourceSpreadKey, ArrayList<SpreadEntry>> resourceSpreadMap = new TreeMap<ResourceSpreadKey, ArrayList<SpreadEntry>>();
		
		// resource assignments by object id
		HashMap<Integer, ResourceAssignment> resourceAssignmentMap = new HashMap<Integer, ResourceAssignment>(); 
		
		HashMap<Integer, Resource> resourceMap = new HashMap<Integer, Resource>(); 
		// Assignments sorted by resource name; all fields are loaded because the current-period
		// actual units are read from them.
		BOIterator<ResourceAssignment> resourceAssignmentList = getProject().loadAllResourceAssignments(ResourceAssignment.getAllFields(), whereClause, orderBy);

		ResourceAssignment[] resourceAssignmentArray = ((ResourceAssignment[])resourceAssignmentList.getAll());
		//Get the Resources that the assignments are associated with
		
		BOIterator<Resource> projectResourceList = getProject().loadAllResources(new String[]{"ObjectId","Id","Name","UnitOfMeasureObjectId"}, resourceWhereClause,
				null);
		//Get the Resource and add the resources into a map to help in getting the unit Object Id and Id details
		Resource[] resourceArray = (Resource[])projectResourceList.getAll();
		String uomWhereClause = "";
		for(int i=0;i<resourceArray.length;i++){
			// Resources are looked up by object id in the passes below, and each of those passes
			// assumes that the resource of every assignment is in this map.
			resourceMap.put(resourceArray[i].getObjectId().toInteger(), resourceArray[i]);
			if(resourceArray[i].getUnitOfMeasureObjectId()!=null){
			// Each term ends with " or ", so that the step below has to cut the last four
			// characters.
			uomWhereClause += "ObjectId = " + resourceArray[i].getUnitOfMeasureObjectId().toInteger() + " or ";
			}
		}
		// drop the trailing " or " of the unit of measure filter
		if(resourceArray.length == 0){
			uomWhereClause = null;
		}else if(uomWhereClause.trim().endsWith("or")) {
			uomWhereClause = uomWhereClause.substring(0, uomWhereClause.length()-4); 
		}
		
		//Get the Unit of measure list
		BOIterator<UnitOfMeasure> uomList = session.getGlobalObjectManager().loadUnitOfMeasures(UnitOfMeasure.getAllFields(), uomWhereClause, null);
		HashMap<Integer, UnitOfMeasure> uomMap = new HashMap<>();
		UnitOfMeasure[] uomArray = (UnitOfMeasure[])uomList.getAll();
		for (int i = 0; i <uomArray.length; i++) {
			uomMap.put(uomArray[i].getObjectId().toInteger(), uomArray[i]);
		}
		
		String whereClauseAssignment = "";
		
		// First pass: one entry per assignment, with its units of the current period, filed under
		// the period that holds the project data date.
		for (int i=0; i<resourceAssignmentArray.length; i++){
			ResourceAssignment resourceAssignment = resourceAssignmentArray[i];
			//Get a resource assignment and get the associated Resource using resourceMap defined above
			Resource resOne = resourceMap.get(resourceAssignment.getResourceObjectId().toInteger());
			//Use this unique spread key for mapping
			ResourceSpreadKey key = new ResourceSpreadKey(resOne.getName(), project.getDataDate(), spreadPeriodType);
			System.err.println("boProject.getScheduledFinishDate()   " + project.getDataDate() );
			SpreadEntry entry = new SpreadEntry();
			if(resOne.getUnitOfMeasureObjectId() != null){
		    entry.setUomId(resOne.getUnitOfMeasureObjectId().toInteger());
			}
			entry.setResourceId(resOne.getId());
			entry.setResourceObjectId(resOne.getObjectId().toInteger());
			// The finish date of these entries is the project finish, not the end of a period.
			entry.setFinishDate(project.getFinishDate());
			entry.setActualUnits(resourceAssignment.getActualThisPeriodUnits().doubleValue());
			// Build the key and the resource actuals information is compressed into a map by key
			if (resourceSpreadMap.containsKey(key)) {
				resourceSpreadMap.get(key).add(entry);
			} else {
				ArrayList<SpreadEntry> spreadPeriodArrayList = new ArrayList<SpreadEntry>();
				spreadPeriodArrayList.add(entry);
				resourceSpreadMap.put(key, spreadPeriodArrayList);
			}
			// Kept so that the period actuals below can be traced back to their assignment and
			// resource.
			resourceAssignmentMap.put(resourceAssignment.getObjectId().toInteger(), resourceAssignment);
			whereClauseAssignment += "ResourceAssignmentObjectId = " + resourceAssignment.getObjectId().toInteger();
			if(i < resourceAssignmentArray.length-1){
				whereClauseAssignment +=" or ";
				}
		}
		
		// With no assignments the filter is null, which loads the period actuals of the whole
		// project; they are not used below.
		if(resourceAssignmentArray.length == 0){
			whereClauseAssignment = null;
		}
		
		// Built from fieldsMap by the parent class; the assembly loop sets only the column names
		// it knows.
		rowDynaClass = buildDynaClassFromMap(fieldsMap);
		
		Collection<DynaBean> res = new ArrayList<DynaBean>();
		
		BOIterator<ResourceAssignmentPeriodActual> liveActualSpread = 
				 										getProject().loadAllResourceAssignmentPeriodActuals(ResourceAssignmentPeriodActual.getAllFields(), whereClauseAssignment, null);
		ResourceAssignmentPeriodActual[] liveResAssignmentPeriodActuals = (ResourceAssignmentPeriodActual[])liveActualSpread.getAll();
		
		System.out.println("liveSpread.size() : "+((ResourceAssignmentPeriodActual[])liveActualSpread.getAll()).length);
		
		// All financial periods are loaded, with no filter, to look up the start and end of the
		// period of each stored actual.
		BOIterator<FinancialPeriod> financialPeriods = session.getGlobalObjectManager().loadFinancialPeriods(FinancialPeriod.getAllFields(), null, null);
		HashMap<Integer, FinancialPeriod> financialPeriodsMap = new HashMap<Integer, FinancialPeriod>(); 
		
		FinancialPeriod[] financialPeriodsArray = (FinancialPeriod[])financialPeriods.getAll();
		for(int i=0;i<financialPeriodsArray.length;i++){
			financialPeriodsMap.put(financialPeriodsArray[i].getObjectId().toInteger(), financialPeriodsArray[i]);
		}
		
		SimpleDateFormat startDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		
		// Spread period types ranked below DAY get minutes in the StartDate text as well.
		if(SpreadPeriodType.getSpreadPeriodType(spreadPeriodType).intValue() < SpreadPeriodType.DAY.intValue()){
			startDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
		}
		
		// Second pass, run only when there are assignments, so the unfiltered load of the case
		// with none is never used.
		if(liveResAssignmentPeriodActuals!=null && resourceAssignmentArray.length > 0){
		
			 for (int index = 0; index < liveResAssignmentPeriodActuals.length; index++) { 
				 
				 ResourceAssignmentPeriodActual resSpread = liveResAssignmentPeriodActuals[index];
				 // Each stored actual is traced through its assignment to the resource, and keyed
				 // by the start of its financial period.
				 ResourceAssignment resAssignmnentOne =  resourceAssignmentMap.get(resSpread.getResourceAssignmentObjectId().toInteger());
				 System.err.println("resAssignmnentOne.getActualThisPeriodUnits()  " +resAssignmnentOne.getActualThisPeriodUnits() );
				 Resource resOne = resourceMap.get(resAssignmnentOne.getResourceObjectId().toInteger());
				 System.err.println("res Name  " +resOne.getName() );
				 FinancialPeriod financialPeriod =  financialPeriodsMap.get(resSpread.getFinancialPeriodObjectId().toInteger());
				 ResourceSpreadKey key = new ResourceSpreadKey(resOne.getName(), financialPeriod.getStartDate(), spreadPeriodType);
				 SpreadEntry entry = new SpreadEntry();
				 if(resOne.getUnitOfMeasureObjectId() != null){
					 entry.setUomId(resOne.getUnitOfMeasureObjectId().toInteger());
				 }
				 entry.setResourceId(resOne.getId());
				 entry.setResourceObjectId(resOne.getObjectId().toInteger());
				 // The finish of these entries is the end of the financial period.
				 entry.setFinishDate(financialPeriod.getEndDate());
				 entry.setActualUnits(resSpread.getActualUnits().doubleValue());
				 
				 // Build the key and the resource actuals information is compressed into a map by key
				 
				 if (resourceSpreadMap.containsKey(key)) {
						resourceSpreadMap.get(key).add(entry);
					} else {
						ArrayList<SpreadEntry> spreadPeriodArrayList = new ArrayList<SpreadEntry>();
						spreadPeriodArrayList.add(entry);
						resourceSpreadMap.put(key, spreadPeriodArrayList);
					}
			   
			 }
		}
		
		// Third pass: the live spread within startDate and endDate, split by the chosen period
		// type and cumulative or not, filtered to the same resources as the first pass.
		BOIterator<ResourceAssignment> liveSpread = 
				 										getProject().loadAllResourceAssignmentsWithLiveSpread(new String[]{"ObjectId","StartDate","FinishDate","ResourceName"}, 
				 														whereClause, orderBy, spreadFields, SpreadPeriodType.getSpreadPeriodType(spreadPeriodType), 
				 														startDate, endDate, isCumulative);
		ResourceAssignment[] liveResAssignmentSpread = (ResourceAssignment[])liveSpread.getAll();
		
		System.out.println("liveSpread.size() : "+((ResourceAssignment[])liveSpread.getAll()).length);
		
		if(liveResAssignmentSpread!=null){
		
			 for (int index = 0; index < liveResAssignmentSpread.length; index++) {  
			
			ResourceAssignment resSpread = liveResAssignmentSpread[index];
			// Resource taken from the map built above, so the assignment's resource must be one of
			// the loaded resources.
			Resource resOne = resourceMap.get(resSpread.getResourceObjectId().toInteger());
			ResourceAssignmentSpread resAssignmentspread = resSpread.getResourceAssignmentSpread();
			Iterator<SpreadPeriod> spreadIterator = resAssignmentspread.getSpreadIterator(true);

			while (spreadIterator.hasNext()) {
				SpreadPeriod spPer = spreadIterator.next();
				
				// Only periods that begin before the resource's finish date are kept, all of them when
				// it has none. The map is looked up by the object id as text, so its keys must be strings.
				if(resourceFinishDateMap.get(resSpread.getResourceObjectId().toString()) == null || (resourceFinishDateMap.get(resSpread.getResourceObjectId().toString())).compareTo(spPer.getSpreadPeriodStart() ) > 0 ) {

					// Only remaining units are stored from the live spread; their actual units
					// stay 0.0.
					ResourceSpreadKey key = new ResourceSpreadKey(resOne.getName(), spPer.getSpreadPeriodStart(), spreadPeriodType);
					SpreadEntry entry = new SpreadEntry();
					if(resOne.getUnitOfMeasureObjectId() != null){
				      entry.setUomId(resOne.getUnitOfMeasureObjectId().toInteger());
					}
					entry.setResourceId(resOne.getId());
					entry.setResourceObjectId(resOne.getObjectId().toInteger());
					entry.setFinishDate(spPer.getSpreadPeriodEnd());
					entry.setRemainingUnits(spPer.getUnits("RemainingUnits").doubleValue());
					
					if (resourceSpreadMap.containsKey(key)) {
						resourceSpreadMap.get(key).add(entry);
					} else {
						ArrayList<SpreadEntry> spreadPeriodArrayList = new ArrayList<SpreadEntry>();
						spreadPeriodArrayList.add(entry);
						resourceSpreadMap.put(key, spreadPeriodArrayList);
					}
				
				}
				
				
			
			}
		}
		}
			 // Assembly: beans of one resource are buffered in resourceTempList at index, and
			 // beginIndex and lastIndex mark the first and last non-zero bean; the start values -1
			 // and -2 make the flush loop run zero times.
			 int index=0;
			 int beginIndex = -1, lastIndex = -2;
			 // Sized to the whole map, so that one resource can never overflow it.
			 DynaBean[] resourceTempList = new org.apache.commons.beanutils.DynaBean[resourceSpreadMap.size()];
			 Integer resobjectId = -1;
			 // The TreeMap runs in name, then period order, so the rows of one resource name come
			 // in a row and by period.
			 for (ResourceSpreadKey keyResource : resourceSpreadMap.keySet()) {
					 DynaBean bean = rowDynaClass.newInstance();
					 ArrayList<SpreadEntry> entries = resourceSpreadMap.get(keyResource);
					 // A change of resource object id against the first entry of the group starts
					 // a new resource; the comparison unboxes resobjectId to int.
					 if(resobjectId != entries.get(0).getResourceObjectId()){
						 // a new resource starts: flush the non-zero range of the previous one
						 for(int i = beginIndex;i <= lastIndex ;i++) {
							res.add(resourceTempList[i]);
						}
						 index = 0;
						 beginIndex = -1;
						 lastIndex = -2;
						 resourceTempList = new org.apache.commons.beanutils.DynaBean[resourceSpreadMap.size()];
						 resobjectId = entries.get(0).getResourceObjectId();
					 }
					 int nonzeroField = 0;
					 for (String key : fieldsMap.keySet()) {
						// Actual Units is 0.0 when the group has remaining units, and otherwise
						// the sum of its actuals; for example remaining 4 gives 0.0 and counts as
						// non-zero, while remaining 0 with actuals 2 and 3 gives 5.0.
						if(key.equals("Actual Units")){
							double value=0.0;
							for(SpreadEntry entry : entries){
								value += entry.getRemainingUnits();
							}
							if(Math.abs(value) > 0.0001){
							bean.set(key, 0.0);
							nonzeroField++;
							} else {
								for(SpreadEntry entry : entries){
									value += entry.getActualUnits();
								}
								bean.set(key, value);
								if(Math.abs(value) > 0.0001){
								nonzeroField++;
								}
							}
						}
						
						// Remaining Units is the remaining sum plus the actuals, but only when the
						// remaining sum is non-zero; for example remaining 4 with actual 1 gives
						// 5.0, while remaining 0 gives 0.0 whatever the actuals are. The 0.0001
						// tolerance treats rounding noise as zero.
						if(key.equals("Remaining Units")){
							double value=0.0;
							for(SpreadEntry entry : entries){
								value += entry.getRemainingUnits();
							}
							if(Math.abs(value) > 0.0001){
							for(SpreadEntry entry : entries){
								value += entry.getActualUnits();
							}
							}
							if(Math.abs(value) > 0.0001){
								nonzeroField++;
							}
							bean.set(key, value);
						} else
						if(key.equals("ProjectId")) {
							bean.set("ProjectId", getProject().getObjectId().toString());
						} else
						if(key.equals("Activity Definition")) {
							bean.set("Activity Definition", keyResource.getResourceName());
						} else
							if(key.equals("StartDate")) {
								// The start date is that of the key first stored for the group, so
								// a group first filled by the data-date pass shows the data date
								// rather than the period start.
								bean.set("StartDate", startDateFormat.format(keyResource.getStartDate()));
								Calendar cal = Calendar.getInstance();
								// Formatting and parsing back through yyyy-MM-dd sets the calendar
								// to midnight of that day before the Period fields are read.
								cal.setTime((new SimpleDateFormat("yyyy-MM-dd")).parse(dateFormat.format(keyResource.getStartDate())));
								if(spreadPeriodType.equals("DAY")){
								// Period is the year followed by a zero-padded number: a 3-digit
								// day of year for DAY, a 2-digit week of the week's own year for
								// WEEK and a 2-digit month otherwise. For example, 14 Feb 2024
								// gives 2024045 for DAY and 202402 by month.
								bean.set("Period", cal.get(Calendar.YEAR)
										+""+"000".substring(String.valueOf(cal.get(Calendar.DAY_OF_YEAR)).length())
										+String.valueOf(cal.get(Calendar.DAY_OF_YEAR)));
								} else if(spreadPeriodType.equals("WEEK")) {
									bean.set("Period", cal.getWeekYear()
											+""+"00".substring(String.valueOf(cal.get(Calendar.WEEK_OF_YEAR)).length())
											+String.valueOf(cal.get(Calendar.WEEK_OF_YEAR)));
								} else {
									bean.set("Period", cal.get(Calendar.YEAR)
											+""+"00".substring(String.valueOf(cal.get(Calendar.MONTH)+1).length())
											+String.valueOf(cal.get(Calendar.MONTH)+1));
								}
							} else
								if(key.equals("FinishDate")) {
									// Taken from the first entry of the group, so which finish
									// shows depends on which pass added the group first: project
									// finish, financial period end or spread period end.
									if(entries.size() > 0 && entries.get(0).getFinishDate() != null){
								  bean.set("FinishDate", dateFormat.format(entries.get(0).getFinishDate()));
									}
								} else
									if(key.equals("Activity Code")) {
										bean.set("Activity Code", entries.get(0).getResourceId());
									} else
										if(key.equals("ResourceObjectId")) {
											bean.set("ResourceObjectId", entries.get(0).getResourceObjectId());
										} else
											if(key.equals("Unit")) {
												// Entries whose resource has no unit of measure keep
												// uomId -1, and Unit is set only when the unit was
												// loaded.
												if(uomMap.containsKey(entries.get(0).getUomId())) {
													bean.set("Unit", uomMap.get(entries.get(0).getUomId()).getAbbreviation());
												}
						}
					 }
					 // A bean counts when Actual Units or Remaining Units is non-zero; with
					 // non-zero beans at indices 1 and 3 out of 0 to 4, beans 1, 2 and 3 are kept
					 // and 0 and 4 are dropped.
					 if(nonzeroField > 0) {
						 if(beginIndex==-1){
							 beginIndex = index;
						 }
						 lastIndex = index;
					 }
					 
					 // Every bean is buffered, also zero ones, so that zero rows between two
					 // non-zero rows stay in the output.
					 resourceTempList[index] = bean;
					 index++;
					 
			 }
			 
			 // Flushes the range of the last resource, which no change of resource follows.
			 for(int i = beginIndex;i <= lastIndex ;i++) {
					res.add(resourceTempList[i]);
				}
			return res;
			
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (NetworkException e) {
			e.printStackTrace();
		} catch (BusinessObjectException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (SpreadFieldNotFoundException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Map key made of resource name and period text. Both equality and ordering use name and
	 * periodKey. periodKey follows the same year plus padded number scheme as the Period field, so
	 * all dates within one day, week or month share a key. Periods finer than a day keep their own
	 * start time as the key.
	 */
	private class ResourceSpreadKey implements Comparable {
		/**
		 * Name used for ordering and as the Activity Definition or ResourceName column.
		 */
		private String resourceName;
		private String periodKey;
		/**
		 * Kept only for output; it plays no part in equals or ordering.
		 */
		private Date startDate;

		public String getResourceName() {
			return resourceName;
		}

		public void setResourceName(String resourceName) {
			this.resourceName = resourceName;
		}

		public Date getStartDate() {
			return startDate;
		}

		public void setStartDate(Date startDate) {
			this.startDate = startDate;
		}

		/**
		 * periodKey is derived from startDate with the shared dateFormat, so startDate must not be
		 * null.
		 */
		public ResourceSpreadKey(String resourceName, Date startDate, String spreadPeriodType) {
			this.resourceName = resourceName;
			this.startDate = startDate;
			Calendar cal = Calendar.getInstance();
			try {
				cal.setTime((new SimpleDateFormat("yyyy-MM-dd")).parse(dateFormat.format(startDate)));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (spreadPeriodType.equals("DAY")) {
				periodKey = cal.get(Calendar.YEAR) + "" + "000"
						.substring(String.valueOf(cal.get(Calendar.DAY_OF_YEAR)).length())
						+ String.valueOf(cal.get(Calendar.DAY_OF_YEAR));
			} else if (spreadPeriodType.equals("WEEK")) {
				// The week's own year: the last days of December may fall in week 1 of the next year,
				// and the first days of January in the last week of the previous one.
				periodKey = cal.getWeekYear() + "" + "00"
						.substring(String.valueOf(cal.get(Calendar.WEEK_OF_YEAR)).length())
						+ String.valueOf(cal.get(Calendar.WEEK_OF_YEAR));
			} else if (SpreadPeriodType.getSpreadPeriodType(spreadPeriodType).intValue() < SpreadPeriodType.DAY.intValue()) {
				// Sub-day periods keep their start down to the minute, for example 202402141330,
				// so that each one is a key of its own.
				periodKey = new SimpleDateFormat("yyyyMMddHHmm").format(startDate);
			} else {
				periodKey = cal.get(Calendar.YEAR) + "" + "00"
						.substring(String.valueOf(cal.get(Calendar.MONTH) + 1).length())
						+ String.valueOf(cal.get(Calendar.MONTH) + 1);
			}
		}

		@Override
		public int hashCode() {
			// Adds the hashes of the two fields that equals compares.
			return (resourceName.hashCode() + periodKey.hashCode());
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			ResourceSpreadKey other = (ResourceSpreadKey) obj;
			if (resourceName == null) {
				if (other.resourceName != null)
					return false;
			} else if (periodKey == null) {
				if (other.periodKey != null)
					return false;
			} else if ((!resourceName.equals(other.resourceName)) | (!periodKey.equals(other.periodKey)))
				return false;
			return true;
		}

		/**
		 * Orders by resource name, then by periodKey text; for example ("Crane", "202402") sorts
		 * before ("Crane", "202403"), and both sort before ("Drill", "202401"). The fixed width of
		 * each key type keeps the text order equal to time order.
		 */
		public int compareKeys(ResourceSpreadKey o) {
			if (resourceName.compareTo(o.resourceName) != 0) {
				return resourceName.compareTo(o.resourceName);
			}
			if (periodKey.compareTo(o.periodKey) != 0) {
				return periodKey.compareTo(o.periodKey);
			}
			return 0;
		}

		@Override
		public int compareTo(Object o) {
			return compareKeys((ResourceSpreadKey) o);
		}
	}
	
	// actual and remaining units of one spread period of a resource
		private class SpreadEntry {
			private double actualUnits;
			private double remainingUnits ;
			private Date finishDate;
			private String resourceName;
			private String resourceId;
			private int resourceObjectId;
			private int uomId = -1;
			
			public SpreadEntry() {
				actualUnits = 0.0;
				remainingUnits = 0.0;
			}
			
			public double getActualUnits() {
				return actualUnits;
			}

			public void setActualUnits(double actual) {
				this.actualUnits = actual;
			}

			public double getRemainingUnits() {
				return remainingUnits;
			}

			public void setRemainingUnits(double remaining) {
				this.remainingUnits = remaining;
			}

			public Date getFinishDate() {
				return finishDate;
			}

			public void setFinishDate(Date endDate) {
				this.finishDate = endDate;
			}

			public String getResourceName() {
				return resourceName;
			}

			public void setResourceName(String resourceName) {
				this.resourceName = resourceName;
			}

			public String getResourceId() {
				return resourceId;
			}

			public void setResourceId(String resourceId) {
				this.resourceId = resourceId;
			}
			
			public int getUomId() {
				return uomId;
			}

			public void setUomId(int uomId) {
				this.uomId = uomId;
			}
			
			public int getResourceObjectId() {
				return resourceObjectId;
			}

			public void setResourceObjectId(int resourceObjectId) {
				this.resourceObjectId = resourceObjectId;
			}
			
		}

	  /**
	   * Groups the live spread periods by resource name and period in first-seen order, then makes
	   * one row per group, summing each Double field over the periods of the group.
	   */
	  protected Collection<DynaBean> readResourceSpreadObjects(BusinessObject boParent, String spreadPeriodType, Date startDate, Date endDate, List resourceList,
		                                           boolean isCumulative, HashMap<String, String> fieldsMap) {
		
	try {
		// Reloaded through boParent's object id to get the project start and finish.
		project = Project.load(session,
				   new String[] { "ObjectId", "Id", "Name", "StartDate", "FinishDate" }, boParent.getObjectId());

		String whereClause = "";
		String orderBy;
		String[] spreadFields;

		 orderBy = "ResourceName asc";
		spreadFields = ResourceAssignment.getSpreadFields();
		
		int objIndex = 0;
		// Each element is cast to Integer, so other element types throw ClassCastException, which
		// none of the catches below handle.
		for (Object id : resourceList){
			Integer idInt = (Integer)id;
			objIndex++;
			whereClause += "ResourceObjectId = " + idInt;
			if(objIndex < resourceList.size()){
			 whereClause +=" or ";
			}
		}
		
		// An empty list makes the filter null, so every assignment of the project is read.
		if(resourceList.size() == 0){
			whereClause = null;
		}
			
		BOIterator<ResourceAssignment> liveSpread = 
                  									getProject().loadAllResourceAssignmentsWithLiveSpread(new String[]{"ObjectId","StartDate","FinishDate","ResourceName"}, 
				 																                			whereClause, orderBy, spreadFields, 
				 																                			SpreadPeriodType.getSpreadPeriodType(spreadPeriodType), 
				 																                			startDate, endDate, isCumulative);
		ResourceAssignment[] liveResAssignmentSpread = (ResourceAssignment[])liveSpread.getAll();
		
		System.out.println("liveSpread.size() : "+ ((ResourceAssignment[])liveSpread.getAll()).length);
		rowDynaClass = buildDynaClassFromMap(fieldsMap);
		Collection<DynaBean> res = new ArrayList<>();
		
		// A local copy, so sub-day types get hours and minutes here only, not in later calls.
		SimpleDateFormat dateFormat = this.dateFormat;
		if(SpreadPeriodType.getSpreadPeriodType(spreadPeriodType).intValue() < SpreadPeriodType.DAY.intValue()){
			dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
		}
						
		if(liveResAssignmentSpread!=null){
			// Insertion order is kept, and because assignments come sorted by resource name the
			// rows follow that order too.
			LinkedHashMap<ResourceSpreadKey, ArrayList<SpreadPeriod>> resourceSpreadMap = new LinkedHashMap<ResourceSpreadKey, ArrayList<SpreadPeriod>>();
			for (int index = 0; index < liveResAssignmentSpread.length; index++) {  
            
	             ResourceAssignment resSpread = liveResAssignmentSpread[index];
	             ResourceAssignmentSpread resAssignmentspread = resSpread.getResourceAssignmentSpread();
	               Iterator<SpreadPeriod> spreadIterator = resAssignmentspread.getSpreadIterator(true);
                  
	               while (spreadIterator.hasNext()) {
                   SpreadPeriod spPer = spreadIterator.next();

                    // Keyed by the assignment's resource name, so different assignments of one
                    // resource in the same period fall into one group.
                    ResourceSpreadKey key = new ResourceSpreadKey(resSpread.getResourceName(), spPer.getSpreadPeriodStart(), spreadPeriodType);
					if (resourceSpreadMap.containsKey(key)) {
						resourceSpreadMap.get(key).add(spPer);
					} else {
						ArrayList<SpreadPeriod> spreadPeriodArrayList = new ArrayList<SpreadPeriod>();
						spreadPeriodArrayList.add(spPer);
						resourceSpreadMap.put(key, spreadPeriodArrayList);
					}
                }
			}
			for (ResourceSpreadKey keyResource : resourceSpreadMap.keySet()) {

				ArrayList<SpreadPeriod> spreadPeriods = resourceSpreadMap.get(keyResource);
				if (spreadPeriods.size() > 0) {

					DynaBean bean = rowDynaClass.newInstance();

					for (String key : fieldsMap.keySet()) {

						// The column type in fieldsMap decides: "Double" columns are sums, and the
						// other listed names are copied or formatted.
						if (fieldsMap.get(key).equals("Double")) {
							
							double value = 0.0;
							// Names with Cost are read as cost fields and names with Units as unit
							// fields; any other Double column stays 0.0.
							if(key.contains("Cost")){
								
							for (SpreadPeriod currentSpreadPeriod : spreadPeriods) {
								if (isCumulative)
									value = value + currentSpreadPeriod.getCumulativeCost(key).getValue();
								else
									value = value + currentSpreadPeriod.getCost(key).getValue();
							}
							
							} else if(key.contains("Units")) {
								
								for (SpreadPeriod currentSpreadPeriod : spreadPeriods) {
									if (isCumulative)
										value = value + currentSpreadPeriod.getCumulativeUnits(key).doubleValue();
									else
										value = value + currentSpreadPeriod.getUnits(key).doubleValue();
								}
								
							}

							// The sum is cut to a whole number toward zero, so 7.8 becomes 7.0 and
							// -2.5 becomes -2.0.
							bean.set(key, (double)(int)value);
						} else if (key.equals("ProjectId")) {
							bean.set("ProjectId", getProject().getObjectId().toString());
						} else if (key.equals("ResourceName")) {
							bean.set("ResourceName", keyResource.getResourceName());
						} else if (key.equals("StartDate")) {
							// Dates come from the first period of the group, with minutes for
							// sub-day types.
							bean.set("StartDate", dateFormat.format(spreadPeriods.get(0).getSpreadPeriodStart()));
						} else if (key.equals("FinishDate")) {
							bean.set("FinishDate", dateFormat.format(spreadPeriods.get(0).getSpreadPeriodEnd()));
						}

					}
					res.add(bean);
					
				}
			}
		
		}
		return res;
		
	} catch (ServerException e) {
		logger.error("P6ObjectFactory.internalReadResourceSpreadObjects(ServerException)", e);
		e.printStackTrace();
	} catch (NetworkException e) {
		logger.error("P6ObjectFactory.internalReadResourceSpreadObjects(NetworkException)", e);
		e.printStackTrace();
	} catch (BusinessObjectException e) {
		logger.error("P6ObjectFactory.internalReadResourceSpreadObjects(BusinessObjectException)", e);
		e.printStackTrace();
	} catch (InstantiationException e) {
		logger.error("P6ObjectFactory.internalReadResourceSpreadObjects(InstantiationException)", e);
		e.printStackTrace();
	} catch (IllegalAccessException e) {
		logger.error("P6ObjectFactory.internalReadResourceSpreadObjects(IllegalAccessException)", e);
		e.printStackTrace();
	} catch (SpreadFieldNotFoundException e) {
		logger.error("P6ObjectFactory.internalReadResourceSpreadObjects(SpreadFieldNotFoundException)", e);
		e.printStackTrace();
	} catch (SpreadCumulativeDataNotLoadedException e) {
		logger.error("P6ObjectFactory.internalReadResourceSpreadObjects(SpreadCumulativeDataNotLoadedException)", e);
		e.printStackTrace();
	}

	return null;
	}
	
	/**
	 * Spread field names of resource assignments.
	 */
	protected String[] getSpreadFields() {
		return ResourceAssignment.getSpreadFields();
	}

	  /**
	   * Loads a yearly, non-cumulative live spread over the whole project range but uses only
	   * assignment fields, making one bean per resource object id with the earliest start and
	   * latest finish over its assignments.
	   */
	  protected Collection<DynaBean> readResourceSummaries(BusinessObject boParent, String[] nonSpreadFields) {
		
	try {
		project = Project.load(session,
				   new String[] { "ObjectId", "Id", "Name", "StartDate", "FinishDate" }, boParent.getObjectId());
		
		
		String whereClause = null;
		String orderBy;
		boolean bIncludeCumulative = false;
		String[] spreadFields;


		orderBy = "ResourceName asc";
		spreadFields = ResourceAssignment.getSpreadFields();
		
		// The project range from the reload above bounds the spread load.
		Date startDate = getProject().getStartDate();
		Date finishDate = getProject().getFinishDate();

		BOIterator<ResourceAssignment> liveSpread = 
				 										getProject().loadAllResourceAssignmentsWithLiveSpread(new String[]{"ObjectId","StartDate","FinishDate","ResourceName","ResourceId"}, 
				 														whereClause, orderBy, spreadFields, SpreadPeriodType.YEAR, startDate, finishDate, bIncludeCumulative);
		
		ResourceAssignment[] liveResAssignmentSpread = (ResourceAssignment[]) liveSpread.getAll();
		
		rowDynaClass = createDynaClass();
		Collection<DynaBean> res = new ArrayList<DynaBean>();
		
		finishDate = getProject().getFinishDate();
		
		Set resourceSet = new HashSet();
		HashMap<Integer, Date> resourceStartDateMap = new HashMap<>();
		HashMap<Integer, Date> resourceFinishDateMap = new HashMap<>();
		if(liveResAssignmentSpread!=null){
			for (int index = 0; index < liveResAssignmentSpread.length; index++) {  

				ResourceAssignment resSpread = liveResAssignmentSpread[index];
				// Assignments without a resource are skipped.
				if (resSpread.getResourceObjectId() != null) {
					// The first assignment of a resource makes its bean and seeds the dates; later
					// ones only widen the date range.
					if (!resourceSet.contains(resSpread.getResourceObjectId().toInteger())) {
						resourceSet.add(resSpread.getResourceObjectId().toInteger());
						DynaBean bean = rowDynaClass.newInstance();
						bean.set("ObjectId", resSpread.getResourceObjectId().toInteger());
						bean.set("ResourceName", resSpread.getResourceName());
						bean.set("ResourceId", resSpread.getResourceId());
						// keep the mapping for start date/finish date

						if (resSpread.getStartDate() != null) {
							resourceStartDateMap.put(resSpread.getResourceObjectId().toInteger(), resSpread.getStartDate());
						}
						if (resSpread.getFinishDate() != null) {
							resourceFinishDateMap.put(resSpread.getResourceObjectId().toInteger(), resSpread.getFinishDate());

						}

						res.add(bean);
									} else {
													// Keeps the earliest start, or the first one when
													// earlier assignments had none.
													if (resSpread.getStartDate() != null && (!resourceStartDateMap.containsKey(resSpread.getResourceObjectId().toInteger()) || resourceStartDateMap.get(resSpread.getResourceObjectId().toInteger()).compareTo(resSpread.getStartDate()) > 0)) {
														resourceStartDateMap.put(resSpread.getResourceObjectId().toInteger(), resSpread.getStartDate());

													}

													// Keeps the latest finish in the same way.
													if (resSpread.getFinishDate() != null && (!resourceFinishDateMap.containsKey(resSpread.getResourceObjectId().toInteger()) || resourceFinishDateMap.get(resSpread.getResourceObjectId().toInteger()).compareTo(resSpread.getFinishDate()) < 0)) {
														resourceFinishDateMap.put(resSpread.getResourceObjectId().toInteger(), resSpread.getFinishDate());
													}

									}
				}
				
			}

			// Dates are written once all assignments have been seen, so that each resource shows
			// its whole range.
			for (DynaBean bean : res) {

				// Dates are written with dateFormat, or left null when no assignment had one. The
				// maps use Integer keys, matching the int stored in ObjectId.
				bean.set("StartDate", resourceStartDateMap.containsKey(bean.get("ObjectId")) ? dateFormat.format(resourceStartDateMap.get(bean.get("ObjectId"))) : null);
				bean.set("FinishDate", resourceFinishDateMap.containsKey(bean.get("ObjectId")) ? dateFormat.format(resourceFinishDateMap.get(bean.get("ObjectId"))) : null);

			}

		}
		return res;
		
	} catch (ServerException e) {
		logger.error("P6ObjectFactory.internalReadResourceSpreadObjects(ServerException)", e);
		e.printStackTrace();
	} catch (NetworkException e) {
		logger.error("P6ObjectFactory.internalReadResourceSpreadObjects(NetworkException)", e);
		e.printStackTrace();
	} catch (BusinessObjectException e) {
		logger.error("P6ObjectFactory.internalReadResourceSpreadObjects(BusinessObjectException)", e);
		e.printStackTrace();
	} catch (InstantiationException e) {
		logger.error("P6ObjectFactory.internalReadResourceSpreadObjects(InstantiationException)", e);
		e.printStackTrace();
	} catch (IllegalAccessException e) {
		logger.error("P6ObjectFactory.internalReadResourceSpreadObjects(IllegalAccessException)", e);
		e.printStackTrace();
	} 

	return null;
	}

		
		/**
		 * Fixed five-field class for the summary rows. It also overwrites rowDynaClass.
		 */
		private DynaClass createDynaClass() {
			
				DynaProperty[] properties = new DynaProperty[5];
				properties[0] = new DynaProperty("ObjectId", int.class);
				properties[1] = new DynaProperty("ResourceName", String.class);
				properties[2] = new DynaProperty("StartDate", String.class);
				properties[3] = new DynaProperty("FinishDate", String.class);
				properties[4] = new DynaProperty("ResourceId", String.class);

				// Named with the factory's className and built to make BODynaBean instances.
				rowDynaClass = new BasicDynaClass(className, BODynaBean.class, properties);
			
			return rowDynaClass;
		}

		/**
		 * @return the project
		 */
		public Project getProject() {
			// Null until a project has been loaded by one of the setters.
			return project;
		}
	
}
