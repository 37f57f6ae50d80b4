/*
 * Database-mapped lesson row holding its id, concept id, category flag, display text, category
 * name, display order and lesson HTML. Each is a non-null column named by the constant declared
 * for it, and queries can use the same constants. Ids are stored as strings and parsed into UUIDs
 * on request.
 */
package com.garrodor.quizframework.data;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.UUID;

public class LessonView implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final String ID_FIELD_NAME = "id";
	public static final String CONCEPTID_FIELD_NAME = "conceptId";
	public static final String ISCATEGORY_FIELD_NAME = "iscategory";
	public static final String DISPLAY_FIELD_NAME = "display";
	public static final String CATEGORY_FIELD_NAME = "category";
	public static final String DISPLAYORDER_FIELD_NAME = "displayOrder";
	public static final String LESSONHTML_FIELD_NAME = "lessonHtml";

	@DatabaseField(columnName = LessonView.ID_FIELD_NAME, canBeNull = false)
	public String Id;

	@DatabaseField(columnName = LessonView.CONCEPTID_FIELD_NAME, canBeNull = false)
	public String ConceptId;

	@DatabaseField(columnName = LessonView.ISCATEGORY_FIELD_NAME, canBeNull = false)
	public boolean IsCategory;

	@DatabaseField(columnName = LessonView.DISPLAY_FIELD_NAME, canBeNull = false)
	public String Display;

	@DatabaseField(columnName = LessonView.CATEGORY_FIELD_NAME, canBeNull = false)
	public String Category;

	@DatabaseField(columnName = LessonView.DISPLAYORDER_FIELD_NAME, canBeNull = false)
	public int DisplayOrder;

	@DatabaseField(columnName = LessonView.LESSONHTML_FIELD_NAME, canBeNull = false)
	public String LessonHtml;

	/**
	 * Parsing throws IllegalArgumentException if Id is not in UUID form and NullPointerException
	 * if it is null; getConceptId behaves the same way.
	 */
	public UUID getId()
	{
		return UUID.fromString(Id);
	}

	public UUID getConceptId()
	{
		return UUID.fromString(ConceptId);
	}

}
