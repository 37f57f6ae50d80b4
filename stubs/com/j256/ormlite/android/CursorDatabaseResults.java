/*
 * Part of the stand-in for ormlite-android of the ORMLite 4.9 era (not served by Maven Central):
 * an Android Cursor read as ORMLite results. ORMLite counts columns from 1, a Cursor from 0.
 */
package com.j256.ormlite.android;

import android.database.Cursor;

import com.j256.ormlite.support.DatabaseResults;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.SQLException;
import java.sql.Timestamp;

public class CursorDatabaseResults implements DatabaseResults {

	private final Cursor cursor;

	public CursorDatabaseResults(Cursor cursor) {
		this.cursor = cursor;
	}

	public int findColumn(String columnName) throws SQLException {
		int index = cursor.getColumnIndex(columnName);
		if (index < 0) {
			throw new SQLException("Unknown field '" + columnName + "' in the results");
		}
		return index + 1;
	}

	public InputStream getBlobStream(int columnIndex) {
		return new ByteArrayInputStream(getBytes(columnIndex));
	}

	public boolean getBoolean(int columnIndex) {
		return cursor.getInt(columnIndex - 1) != 0;
	}

	public byte getByte(int columnIndex) {
		return (byte) cursor.getShort(columnIndex - 1);
	}

	public byte[] getBytes(int columnIndex) {
		return cursor.getBlob(columnIndex - 1);
	}

	public int getColumnCount() {
		return cursor.getColumnCount();
	}

	public String getColumnName(int column) {
		return cursor.getColumnName(column - 1);
	}

	public double getDouble(int columnIndex) {
		return cursor.getDouble(columnIndex - 1);
	}

	public float getFloat(int columnIndex) {
		return cursor.getFloat(columnIndex - 1);
	}

	public short getShort(int columnIndex) {
		return cursor.getShort(columnIndex - 1);
	}

	public int getInt(int columnIndex) {
		return cursor.getInt(columnIndex - 1);
	}

	public long getLong(int columnIndex) {
		return cursor.getLong(columnIndex - 1);
	}

	public String getString(int columnIndex) {
		return cursor.getString(columnIndex - 1);
	}

	/**
	 * Dates are stored as the text of java.sql.Timestamp, which is how they are bound.
	 */
	public Timestamp getTimestamp(int columnIndex) throws SQLException {
		String value = getString(columnIndex);
		try {
			return value == null ? null : Timestamp.valueOf(value);
		} catch (IllegalArgumentException e) {
			throw new SQLException("not a timestamp: " + value, e);
		}
	}

	public boolean isNull(int columnIndex) {
		return cursor.isNull(columnIndex - 1);
	}

	public boolean next() {
		return cursor.moveToNext();
	}
}
