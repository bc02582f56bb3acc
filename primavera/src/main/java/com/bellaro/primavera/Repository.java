package com.bellaro.primavera;

import java.util.Collection;

import org.apache.commons.beanutils.DynaBean;

import com.bellaro.metadata.P6Exception;

/**
 * Abstract/macro level description of data store.
 * 
 * Methods refer to fields by the names in the repository itself.
 * 
 * Operations on individual records return DynaBeans, which have attributes of
 * varying type by name.
 */
public interface Repository {

	/**
	 * Fetch a set of rows from the repository
	 * @param columns Columns to be included in each row of the result
	 * @param predicate SQL predicate  (without the WHERE)
	 * @param distinctField The name of a field to be compared, if null this
	 * 			means return all matching rows, regardless of content.  If
	 *          non-null then the field to be compared produces a set of distinct
	 *          items
	 * @return collection of DynaBeans
	 */
	Collection<DynaBean> queryRows(String[] columns, String predicate, String distinctField);
	
	/**
	 * Fetch a single row from the repository
	 * @param columns Columns to be included in each row of the result
	 * @param predicate SQL predicate (without the WHERE)
	 * @return single DynaBean
	 */
	DynaBean queryRow(String[] columns, String predicate);
	
	/**
	 * Produce a CSV external form of a vector of row results
	 * @param rows DynaBeans container for rows from database
	 * @param columns Columns to be included in each row of the result
	 * @param withHeader Add attribute names as the first line of file
	 * @return String containing the CSV representation of the data
	 * @throws P6Exception if export operation fails
	 */
	String toCsvWithHeader(Collection<DynaBean> rows, String[] columns, boolean withHeader) throws P6Exception;

	/**
	 * Produce a CSV external form of a vector of row results
	 * @param rows DynaBeans container for rows from database
	 * @param columns Columns to be included in each row of the result
	 * @return String containing the CSV representation of the data
	 * @throws P6Exception if export operation fails
	 */
	String toCsv(Collection<DynaBean> rows, String[] columns) throws P6Exception;
	
	/**
	 * Insert a row into the repository
	 * @param row DynaBean containing the attributes of the new row
	 * @param columns columns to be inserted
	 * @return Integer containing ObjectId
	 * @throws P6Exception if insert operation fails
	 */
	Integer insertRow(DynaBean row, String[] columns) throws P6Exception;
	
	/**
	 * Update a row in the repository
	 * @param row DynaBean containing the attributes of the updated row
	 * @param columns columns to be updated
	 * @return Object updated row representation
	 * @throws P6Exception if update operation fails
	 */
	Object updateRow(DynaBean row, String[] columns) throws P6Exception;
	
	/**
	 * internal, names of all tables in the repository
	 * @return Array of table names
	 */
	public String[] getTableNames();
	
	/**
	 * internal, names of table columns
	 * @return Array of column names
	 */
	public String[] getColumnNames();

	/**
	 * internal, names of columns that form a unique key
	 * @return Array of key column names
	 */
	public String[] getKeyNames();

	/**
	 * internal, names of columns that form an index
	 * @return Array of index column names
	 */
	public String[] getIndexNames();

	/**
	 * internal, name of the default table
	 * @return Default table name
	 */
	public String getDefaultTable();

	
	/**
	 * given a table name, return the column/field names
	 * @param tableName name of table
	 * @param operation operation type
	 * @return Array of field names
	 */
	public String[] listFields(String tableName, String operation);
	
	/**
	 * Produce a XML external form of a vector of row results
	 * @param rows DynaBeans container for rows from database
	 * @param columns Columns to be included in each row of the result
	 * @return String containing the XML representation of the data
	 * @throws P6Exception if export operation fails
	 */
	String toXml(Collection<DynaBean> rows, String[] columns) throws P6Exception;
	
	/**
	 * Count matching rows in repository
	 * @param messageprefix prefix for progress message
	 * @param connection connection to use
	 * @param tableName name of table
	 * @param condition match condition
	 * @return Number of matching rows
	 */
	int countMatching(String messageprefix, Object connection, String tableName, String condition);

	/**
	 * Set the field on all matching rows
	 * @param columnName name of column 
	 * @param newValue new value to assign
	 * @param objectId object ID to match
	 */
	public void setField(String columnName, String newValue, Integer objectId);
	
}
