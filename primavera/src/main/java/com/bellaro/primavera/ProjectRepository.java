package com.bellaro.primavera;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.beanutils.DynaBean;

/**
 * Abstract/macro level description of data to be managed
 * 
 * Methods refer to fields by the names in the repository itself.
 * 
 * Operations on individual records return DynaBeans, which have attributes of
 * varying type (by name)
 * 
 * Lists of records return Collections of DynaBeans.
*/
public interface ProjectRepository extends Repository {

	/**
	 * Set the maximum size of internal result sets
	 * @param size Maximum number of rows
	 */
	void setBatchSize(int size);

	/**
	 * Set filter to use in all future operations
	 * @param filter Filter expression
	 */
	void setFilter(String filter);

	/**
	 * Fetch a set of rows from the repository, ordered by some primary field
	 * @param columns Columns to be included in each row of the result
	 * @param predicate WHERE clause constraint
	 * @param orderByField Name of the field to order the rows by, including ASC/DESC token
	 * @return collection of DynaBeans
	 */
	Collection<DynaBean> queryRowsOrdered(String[] columns, String predicate, String orderByField);
	
	/**
	 * Fetch a set of rows from the repository within a started/finish date range
	 * @param predicate WHERE clause constraint
	 * @param startDate Start date of range
	 * @param finishDate Finish date of range
	 * @param columns Columns to be included in each row of the result
	 * @return Collection of DynaBeans with predetermined columns
	 */
	Collection<DynaBean> queryByDateRange(String predicate, Date startDate, Date finishDate, 
			HashMap<String, Date> columns, HashMap<String, Date> results, boolean distinct, HashMap<String, String> decode);
	
	/**
	 * Fetch a set of rows from the repository within a started/finish date range
	 * @param predicate WHERE clause constraint
	 * @param startDate Start date of range
	 * @param finishDate Finish date of range
	 * @param columns Columns to be included in each row of the result
	 * @return Collection of DynaBeans with predetermined columns
	 */
	Collection<DynaBean> queryByDateRangeList(String predicate, Date startDate, Date finishDate, 
			List columns, boolean distinct, HashMap<String, String> decode);
	
	/**
	 * Query for a list of projects by IDs
	 * @param projects Array of project IDs
	 * @return Collection of DynaBeans, per project
	 */
	Collection<DynaBean> queryByIds(String[] projects);
   
	/**
	 * List all of the project IDs in the system
	 * @return the list of project IDs
	 */
	public String[] getProjectIds();
	
	/**
	 * Check if a column is present
	 * @param field name of field
	 * @return true if the column is there
	 */
	boolean hasColumn(String field);
}
