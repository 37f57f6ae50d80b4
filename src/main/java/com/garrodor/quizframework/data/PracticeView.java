/*
 * Database-mapped, serializable practice row with a string id, a flag that marks category rows,
 * display text and a category name, each a non-null column named by its constant; the id is parsed
 * into a UUID on request.
 */
package com.garrodor.quizframework.data;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.UUID;

public class PracticeView implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String ID_FIELD_NAME = "id";
	public static final String ISCATEGORY_FIELD_NAME = "iscategory";
	public static final String DISPLAY_FIELD_NAME = "display";
	public static final String CATEGORY_FIELD_NAME = "category"; 

	@DatabaseField(columnName = PracticeView.ID_FIELD_NAME, canBeNull = false)
	public String Id;

	@DatabaseField(columnName = PracticeView.ISCATEGORY_FIELD_NAME, canBeNull = false)
	public boolean IsCategory;

	@DatabaseField(columnName = PracticeView.DISPLAY_FIELD_NAME, canBeNull = false)
	public String Display;

	@DatabaseField(columnName = PracticeView.CATEGORY_FIELD_NAME, canBeNull = false)
	public String Category;

	/**
	 * Package-private no-arg constructor, used by the ORM to build rows and by PracticeService to
	 * build its "All" entry.
	 */
	PracticeView() {
		// you need a no argument constructor
	}

	
	/**
	 * Throws when Id is null, as it is on the made-up "All" entry.
	 */
	public UUID getId() {
		return UUID.fromString(Id);
	}
	

}
