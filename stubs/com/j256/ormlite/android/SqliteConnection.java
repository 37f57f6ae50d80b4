/*
 * Part of the stand-in for ormlite-android of the ORMLite 4.9 era (not served by Maven Central):
 * one ORMLite connection over an android.database.sqlite database. Arguments are always bound,
 * never pasted into the SQL.
 */
package com.j256.ormlite.android;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.GenericRowMapper;
import com.j256.ormlite.stmt.StatementBuilder.StatementType;
import com.j256.ormlite.support.CompiledStatement;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.support.GeneratedKeyHolder;

import java.sql.SQLException;
import java.sql.Savepoint;

public class SqliteConnection implements DatabaseConnection {

	private final SQLiteDatabase db;

	public SqliteConnection(SQLiteDatabase db) {
		this.db = db;
	}

	public boolean isAutoCommitSupported() {
		return false;
	}

	public boolean getAutoCommit() {
		return true;
	}

	public void setAutoCommit(boolean autoCommit) {
		// SQLite commits each statement outside a transaction
	}

	public Savepoint setSavePoint(String name) {
		db.beginTransaction();
		return null;
	}

	public void commit(Savepoint savePoint) {
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public void rollback(Savepoint savePoint) {
		db.endTransaction();
	}

	public CompiledStatement compileStatement(String statement, StatementType type, FieldType[] argFieldTypes,
			FieldType[] resultFieldTypes) {
		return new SqliteCompiledStatement(db, statement, type);
	}

	public int insert(String statement, Object[] args, FieldType[] argFieldTypes) throws SQLException {
		return insert(statement, args, argFieldTypes, null);
	}

	public int insert(String statement, Object[] args, FieldType[] argFieldTypes, GeneratedKeyHolder keyHolder)
			throws SQLException {
		try {
			SQLiteStatement stmt = db.compileStatement(statement);
			try {
				bind(stmt, args);
				long rowId = stmt.executeInsert();
				if (keyHolder != null) {
					keyHolder.addKey(rowId);
				}
				return rowId < 0 ? 0 : 1;
			} finally {
				stmt.close();
			}
		} catch (android.database.SQLException e) {
			throw sqlException(statement, e);
		}
	}

	public int update(String statement, Object[] args, FieldType[] argFieldTypes) throws SQLException {
		return updateDelete(db, statement, args);
	}

	public int delete(String statement, Object[] args, FieldType[] argFieldTypes) throws SQLException {
		return updateDelete(db, statement, args);
	}

	public <T> Object queryForOne(String statement, Object[] args, FieldType[] argFieldTypes,
			GenericRowMapper<T> rowMapper) throws SQLException {
		Cursor cursor;
		try {
			cursor = db.rawQuery(statement, toStrings(args));
		} catch (android.database.SQLException e) {
			throw sqlException(statement, e);
		}
		try {
			CursorDatabaseResults results = new CursorDatabaseResults(cursor);
			if (!results.next()) {
				return null;
			}
			T first = rowMapper.mapRow(results);
			return results.next() ? MORE_THAN_ONE : first;
		} finally {
			cursor.close();
		}
	}

	public long queryForLong(String statement) throws SQLException {
		try {
			return DatabaseUtils.longForQuery(db, statement, null);
		} catch (android.database.SQLException e) {
			throw sqlException(statement, e);
		}
	}

	public void close() {
		// the open helper owns the database and closes it
	}

	public boolean isClosed() {
		return !db.isOpen();
	}

	/**
	 * Runs an update, delete or other statement with its arguments bound; gives the rows changed.
	 */
	static int updateDelete(SQLiteDatabase db, String statement, Object[] args) throws SQLException {
		try {
			SQLiteStatement stmt = db.compileStatement(statement);
			try {
				bind(stmt, args);
				return stmt.executeUpdateDelete();
			} finally {
				stmt.close();
			}
		} catch (android.database.SQLException e) {
			throw sqlException(statement, e);
		}
	}

	/**
	 * Binds ORMLite's SQL argument values (numbers, strings, bytes, timestamps) by their type.
	 */
	static void bind(SQLiteStatement stmt, Object[] args) {
		for (int i = 0; args != null && i < args.length; i++) {
			Object arg = args[i];
			if (arg == null) {
				stmt.bindNull(i + 1);
			} else if (arg instanceof Float || arg instanceof Double) {
				stmt.bindDouble(i + 1, ((Number) arg).doubleValue());
			} else if (arg instanceof Number) {
				stmt.bindLong(i + 1, ((Number) arg).longValue());
			} else if (arg instanceof byte[]) {
				stmt.bindBlob(i + 1, (byte[]) arg);
			} else {
				stmt.bindString(i + 1, arg.toString());
			}
		}
	}

	static String[] toStrings(Object[] args) {
		String[] strings = new String[args == null ? 0 : args.length];
		for (int i = 0; i < strings.length; i++) {
			strings[i] = args[i] == null ? null : args[i].toString();
		}
		return strings;
	}

	static SQLException sqlException(String statement, android.database.SQLException cause) {
		SQLException e = new SQLException("Problems executing Android statement: " + statement);
		e.initCause(cause);
		return e;
	}
}
