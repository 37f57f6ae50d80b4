/*
 * Database-mapped category record that stores its id as text in the _id column and returns it
 * parsed as a UUID; getId throws if the stored text is not a valid UUID.
 */
package com.garrodor.quizframework.data;

import com.j256.ormlite.field.DatabaseField;

import java.util.UUID;

public class Category {

	@DatabaseField(columnName = ID_FIELD_NAME, canBeNull = false)
	public String Id;
	public static final String ID_FIELD_NAME = "_id";
	
	@DatabaseField(columnName = CATEGORY_FIELD_NAME, canBeNull = false)
	public String Category;
	public static final String CATEGORY_FIELD_NAME = "category";
	
	public UUID getId() {
		return UUID.fromString(Id);
	}
	
}
