package com.j256.ormlite.support;

import com.j256.ormlite.db.DatabaseType;

import java.sql.SQLException;

/**
 * This interface provides access to either a single connection to the database or a pool of connections. DAOs use this
 * to determine what type of database this is as well as to get a connection for SQL statements.
 */
public interface ConnectionSource {

	/**
	 * Release any resources associated with the source. If a future connection is needed, it will need to be
	 * reinitialized.
	 * 
	 * @throws SQLException
	 *             If there is any problems closing the connections.
	 */
	public void close() throws SQLException;

	/**
	 * Return the type of database to which this connection is connected.
	 */
	public DatabaseType getDatabaseType();

	/**
	 * Return a connection that that can be assumed to not be performing any read or write operations. Typically this
	 * should only be used for queries which iterate over the result set. This allows us to reuse special connections
	 * across DAO operations.
	 */
	public DatabaseConnection getReadOnlyConnection() throws SQLException;

	/**
	 * Return a connection that that can assumed to be being used for read-write operations.
	 * 
	 * @throws SQLException
	 *             Thrown if there is no read-write connection available.
	 */
	public DatabaseConnection getReadWriteConnection() throws SQLException;

	/**
	 * Return a connection that can be maintained between calls to save special state. See
	 * {@link #saveSpecialConnection(DatabaseConnection)}. If no connection has been saved through the
	 * {@link #saveSpecialConnection(DatabaseConnection)} method then it will return null.
	 */
	public DatabaseConnection getSpecialConnection();

	/**
	 * Must be called when the handling of a connection is finished. For non-pooled connections this closes the
	 * connection if it is still open. For connection sources which are pooled this places back into the pool. For
	 * read-only or read-write connections it does nothing.
	 * 
	 * @param connection
	 *            Database connection to release.
	 * @throws SQLException
	 *             If there is any problems closing (release) the connection.
	 */
	public void releaseConnection(DatabaseConnection connection) throws SQLException;

	/**
	 * Save a connection so that it can be retrieved when using {@link #getSpecialConnection()}. This can be used to
	 * maintain any special state between calls. You can call {@link #clearSpecialConnection(DatabaseConnection)} to
	 * clear this. If this is never cleared then it will leak connections into the pool.
	 * 
	 * @return true if the connection was saved or false if we couldn't save another special connections because we
	 *         already have one.
	 */
	public boolean saveSpecialConnection(DatabaseConnection connection);

	/**
	 * Clear a connection that was previously saved with the {@link #saveSpecialConnection(DatabaseConnection)} method.
	 */
	public void clearSpecialConnection(DatabaseConnection connection);
}
