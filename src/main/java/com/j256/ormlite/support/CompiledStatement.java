package com.j256.ormlite.support;

import com.j256.ormlite.field.SqlType;

import java.sql.SQLException;

/**
 * Interface for handling specific compiled statements of any type.
 */
public interface CompiledStatement {

	/**
	 * Close the statement.
	 * 
	 * @throws SQLException If there was a problem closing the statement.
	 */
	public void close() throws SQLException;

	/**
	 * Run the statement as a query and return its results.
	 * 
	 * @throws SQLException If there was a problem running the query.
	 */
	public DatabaseResults executeQuery() throws SQLException;

	/**
	 * Run the statement as an update.
	 * 
	 * @return The number of rows affected by this SQL statement
	 * @throws SQLException If there was a problem executing this statement.
	 */
	public int executeUpdate() throws SQLException;

	/**
	 * Return the number of columns in the statement.
	 * 
	 * @throws SQLException If there was a problem extracting the data.
	 */
	public int getColumnCount() throws SQLException;

	/**
	 * Return the name of the column [0..n].
	 * 
	 * @throws SQLException If there was a problem extracting the data.
	 */
	public String getColumnName(int column) throws SQLException;

	/**
	 * Return the results of the just executed INSERT SQL statement that contain any of the generated keys created by
	 * the insert.
	 * 
	 * @throws SQLException If there was a problem extracting the data.
	 */
	public DatabaseResults getGeneratedKeys() throws SQLException;

	/**
	 * Set the maximum number of rows that can be returned from a query.
	 * 
	 * @throws SQLException If there was a problem setting the max rows.
	 */
	public void setMaxRows(int maxRows) throws SQLException;

	/**
	 * Bind a SQL-null value to the wildcard {@code ?} in position {@code parameterIndex}.
	 * 
	 * @throws SQLException If there was a problem binding the object.
	 */
	public void setNull(int parameterIndex, SqlType sqlType) throws SQLException;

	/**
	 * Bind a object to the wildcard {@code ?} in position {@code parameterIndex}.
	 * 
	 * @throws SQLException If there was a problem binding the object.
	 */
	public void setObject(int parameterIndex, Object obj, SqlType sqlType) throws SQLException;
}
