package com.bellaro.p6;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.DynaBean;

/**
 * Session-wide cache of UDF types, EPS entries and projects, reached through the shared static
 * instance. The separators are plain static fields, so they are the same for every instance.
 */
public class P6Session {
	
	/**
	 * Stays null until assigned, so getPathSeparator returns null for every name but the CBS class until then.
	 */
	public static String wbsSeparator = null;
	
	/**
	 * Returned by getPathSeparator only for the CBS class name. CbsCodeMap joins codes with it, so
	 * while it is still null the text "null" appears between codes.
	 */
	public static String cbsSeparator = null;
	
	public static final String encodedData =
			"Vm0wd2QyVkZOVWRpUm1oVFYwZFNUMVpzWkZOalJsWjBUVlpPVjFadGVEQlpNM0JIVmpGS2RHVkVRbUZTVjJoeVZqQmFZV1JIVmtkWGJGcFhZa1Z3U1ZadGNFZFRNbEpJVm10a1dHSkdjSEJXYTFwaFZWWmFjbHBJY0d4U2JHdzBWa2MxVDFsV1NuUlZiR2hWVmtWYVRGWkdXbUZqYkZaeVdrWlNUbFp1UWxsV1ZFa3hVekZrU0ZOcmFGWmhlbXhoV1d4b2IxUkdXWGhYYlVacVlraENSbFpYZUd0VWJGcDFVV3hvVjFKc2NGaFdha3BIVTBaYWRWSnNTbGRTTTAwMQ==";

    /** Constructor.
     */
    public P6Session(){
		// The EPS list starts empty rather than null, as projectEntries does, so both getters give
		// an empty list before any set call.
		this.epsEntries = new ArrayList<P6EpsRef>();
    }
    
	/**
	 * Work out which path separator to use according to the type of business object
	 * @param className
	 * @return
	 */
	public static String getPathSeparator(String className) {
		// Only this exact class name maps to cbsSeparator; every other name, including null, falls back
		// to wbsSeparator.
		if ("com.primavera.integration.client.bo.object.CBS".equals(className)) {
			return cbsSeparator;
		} else {
			return wbsSeparator;
		}
	}
	
	/**
	 * Eagerly created here; getInstance never returns null unless setInstance is given null.
	 */
	private static P6Session instance = new P6Session();
	
	/**
	 * Keyed by each bean's ObjectId parsed as an integer; null until setUdfTypes runs.
	 */
	private Map<Integer, DynaBean> udfTypes;
	
	private List<P6EpsRef> epsEntries;
	
	private List<P6ProjectRef> projectEntries = new ArrayList<P6ProjectRef>();
	/**
	 * Obtain the singleton instance of the cache of session variables
	 * @return the singleton instance
	 */
	public static P6Session getInstance() {
		return P6Session.instance; 
	}
	/**
	 * Though it is an instance method, it replaces the shared static instance for every caller of
	 * getInstance.
	 */
	public void setInstance(P6Session parameters) {
		P6Session.instance = parameters;
	}
	
	
	// UserDefinedFieldType
	
	public Map<Integer, DynaBean> getUdfTypes() {
		// Stays null until setUdfTypes has been called at least once.
		return this.udfTypes;
	}
	
	/**
	 * A null collection throws at size() before anything is replaced, so the previous map survives
	 * that failure.
	 */
	public void setUdfTypes(final Collection<? extends DynaBean> listUDFType) {
		// The linked map keeps beans in the order the collection returned them, and each call
		// discards the previous map.
		this.udfTypes = new LinkedHashMap<Integer, DynaBean>(listUDFType.size());
		for(DynaBean bean: listUDFType) {
			// Each bean must have a non-null ObjectId whose text parses as an integer, or this
			// throws; a later bean with the same ObjectId replaces the earlier one.
			Integer key =  new Integer(bean.get("ObjectId").toString());
			udfTypes.put(key,  bean);
		}		
	}
	
	// EpsType
	
	public List<P6EpsRef> getEpsList() {
		return epsEntries;
	}
	
	public void setEpsEntries(List<P6EpsRef> epsList) {
		// The list is kept by reference, so later changes by the caller show here.
		this.epsEntries = epsList;
	}
	
	
	public List<P6ProjectRef> getProjects() {
		return projectEntries;
	}
	
	/**
	 * Kept by reference, as setEpsEntries is; passing null makes getProjects return null.
	 */
	public void setProjectEntries(List<P6ProjectRef> projectList) {
		this.projectEntries = projectList;
	}
	

	/**
	 * Encapsulates the data we need to be able to look for projects based on their EPS parent
	 */
	public static class P6EpsRef implements Cloneable {	    
		private int objectId;

		private String code;

		private String name;

		private int projectObjectId;

		private int parentObjectId;

		/**
		 * The parent argument is stored before project, which is the reverse of the field
		 * declaration order.
		 */
		public P6EpsRef(int objectId, String id, String name, int parent, int project) {
			this.objectId = objectId;
			this.code = id;
			this.name = name;
			this.parentObjectId = parent;
			this.projectObjectId = project;
		}

		/**
		 * The constructor takes parent before project, so arguments are passed in that order here.
		 */
		protected P6EpsRef copy() {
			// Every field is an int or a String, so this field-by-field copy shares nothing that
			// can change.
			return new P6EpsRef(this.objectId, this.code, this.name, this.parentObjectId, this.projectObjectId);
		}

		@Override
		public String toString() {
			// Shows code and name only; describe lists every field.
			return code + " [" + name + "]";
		}
		
		public String describe() {
			return "ObjectId: " + this.objectId + ", Id: " + this.code + ", Name: " + this.name + ", Parent: " + this.parentObjectId + ", Project:" + this.projectObjectId;
		}

		public int getObjectId() {
			return objectId;
		}

		/**
		 * The constructor's id argument is stored as code and returned here.
		 */
		public String getId() {
			return code;
		}

		public String getName() {
			return name;
		}

		public int getProjectObjectId() {
			return projectObjectId;
		}

		public int getParentObjectId() {
			return parentObjectId;
		}

		@Override
		protected Object clone() throws CloneNotSupportedException {
			// Delegates to copy, so no CloneNotSupportedException is ever thrown.
			return this.copy();
		}

	}

	/**
	 * Simple data required to connect project entries to eps entries
	 */
	public static class P6ProjectRef {
		private int objectId;

		private String code;

		private String name;

		private int parentEpsObjectId;
		
		/**
		 * The id argument is stored as code, and parentObjectId is the owning EPS entry's object
		 * ID.
		 */
		public P6ProjectRef(int objectId, String id, String name, int parentObjectId) {
			this.objectId = objectId;
			this.code = id;
			this.name = name;
			this.parentEpsObjectId = parentObjectId; 
		}

		@Override
		public String toString() {
			return this.code + " [" + this.name + "]";
		}

		public String describe() {
			// Format is objectId : code [name] parentEps, for example 5 : P1 [Main] 2.
			return  this.objectId + " : " + this.code + " [" + this.name + "] " + this.parentEpsObjectId;
		}

		public int getObjectId() {
			return objectId;
		}

		public String getId() {
			return code;
		}

		/**
		 * Same value as getId; both return code.
		 */
		public String getProjectId() {
			return code;
		}

		public String getName() {
			return name;
		}

		public int getParentEpsObjectId() {
			return parentEpsObjectId;
		}

	}

}
