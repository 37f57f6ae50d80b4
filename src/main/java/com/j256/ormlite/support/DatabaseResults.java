package com.j256.ormlite.support;

import java.io.InputStream;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * The set of results from a query, read by column index.
 */
public interface DatabaseResults {

	/**
	 * Find and return a column number, or -1 if not found.
	 * 
	 * @throws SQLException
	 *             If there was a problem getting the data.
	 */
	public int findColumn(String columnName) throws SQLException;

	/**
	 * Get the stream from a blob field.
	 * 
	 * @throws SQLException
	 *             If there was a problem getting the data.
	 */
	public InputStream getBlobStream(int columnIndex) throws SQLException;

	/**
	 * Get a boolean value of a column.
	 * 
	 * @throws SQLException
	 *             If there was a problem getting the data.
	 */
	public boolean getBoolean(int columnIndex) throws SQLException;

	/**
	 * Get a byte value of a column.
	 * 
	 * @throws SQLException
	 *             If there was a problem getting the data.
	 */
	public byte getByte(int columnIndex) throws SQLException;

	/**
	 * Get a byte array value of a column.
	 * 
	 * @throws SQLException
	 *             If there was a problem getting the data.
	 */
	public byte[] getBytes(int columnIndex) throws SQLException;

	/**
	 * Return the number of columns in the results.
	 * 
	 * @throws SQLException
	 *             If there was a problem getting data from the results.
	 */
	public int getColumnCount() throws SQLException;

	/**
	 * Return the name of the column which is counted from index zero.
	 * 
	 * @throws SQLException
	 *             If there was a problem getting the column name.
	 */
	public String getColumnName(int column) throws SQLException;

	/**
	 * Get a double value of a column.
	 * 
	 * @throws SQLException
	 *             If there was a problem getting the data.
	 */
	public double getDouble(int columnIndex) throws SQLException;

	/**
	 * Get a float value of a column.
	 * 
	 * @throws SQLException
	 *             If there was a problem getting the data.
	 */
	public float getFloat(int columnIndex) throws SQLException;

	/**
	 * Get a short value of a column.
	 * 
	 * @throws SQLException
	 *             If there was a problem getting the data.
	 */
	public short getShort(int columnIndex) throws SQLException;

	/**
	 * Get a int value of a column.
	 * 
	 * @throws SQLException
	 *             If there was a problem getting the data.
	 */
	public int getInt(int columnIndex) throws SQLException;

	/**
	 * Get a long value of a column.
	 * 
	 * @throws SQLException
	 *             If there was a problem getting the data.
	 */
	public long getLong(int columnIndex) throws SQLException;

	/**
	 * Get a string value of a column.
	 * 
	 * @throws SQLException
	 *             If there was a problem getting the data.
	 */
	public String getString(int columnIndex) throws SQLException;

	/**
	 * Get a timestamp value of a column.
	 * 
	 * @throws SQLException
	 *             If there was a problem getting the data.
	 */
	public Timestamp getTimestamp(int columnIndex) throws SQLException;

	/**
	 * If the column is null.
	 * 
	 * @throws SQLException
	 *             If there was a problem getting the data.
	 */
	public boolean isNull(int columnIndex) throws SQLException;

	/**
	 * Move to the next row in the result set.
	 * 
	 * @return True if there is another row else false otherwise.
	 * @throws SQLException
	 *             If there was a problem getting the next row in the results.
	 */
	public boolean next() throws SQLException;
}
