/*
 * Part of the stand-in for ormlite-android of the ORMLite 4.9 era (not served by Maven Central):
 * a statement ORMLite core has built, with its arguments, run on an android.database.sqlite
 * database. A select runs when its columns or results are first asked for.
 */
package com.j256.ormlite.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.StatementBuilder.StatementType;
import com.j256.ormlite.support.CompiledStatement;
import com.j256.ormlite.support.DatabaseResults;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SqliteCompiledStatement implements CompiledStatement {

	private final SQLiteDatabase db;
	private final String statement;
	private final StatementType type;
	private final List<Object> args = new ArrayList<Object>();
	private Cursor cursor;

	public SqliteCompiledStatement(SQLiteDatabase db, String statement, StatementType type) {
		this.db = db;
		this.statement = statement;
		this.type = type;
	}

	public void close() {
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
	}

	public DatabaseResults executeQuery() throws SQLException {
		return new CursorDatabaseResults(getCursor());
	}

	public int executeUpdate() throws SQLException {
		if (type == StatementType.SELECT) {
			throw new SQLException("a select cannot be run as an update: " + statement);
		}
		return SqliteConnection.updateDelete(db, statement, args.toArray());
	}

	public int getColumnCount() throws SQLException {
		return getCursor().getColumnCount();
	}

	public String getColumnName(int column) throws SQLException {
		return getCursor().getColumnName(column - 1);
	}

	public DatabaseResults getGeneratedKeys() throws SQLException {
		throw new SQLException("generated keys come back from insert on Android");
	}

	public void setMaxRows(int maxRows) {
		// SQLite takes LIMIT in the SQL itself, so ORMLite core never calls this for it
	}

	public void setNull(int parameterIndex, SqlType sqlType) {
		setObject(parameterIndex, null, sqlType);
	}

	public void setObject(int parameterIndex, Object obj, SqlType sqlType) {
		while (args.size() < parameterIndex) {
			args.add(null);
		}
		args.set(parameterIndex - 1, obj);
	}

	private Cursor getCursor() throws SQLException {
		if (cursor == null) {
			try {
				cursor = db.rawQuery(statement, SqliteConnection.toStrings(args.toArray()));
			} catch (android.database.SQLException e) {
				throw SqliteConnection.sqlException(statement, e);
			}
		}
		return cursor;
	}
}
