/*
 * Database-mapped concept with a string id, an owning category id, a display order and a name, and
 * it is serializable. equals and hashCode depend only on the id, so two instances with the same id
 * count as one concept in sets and maps. The shared Total instance gets a random UUID when the
 * class is loaded.
 */
package com.garrodor.quizframework.data;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.UUID;

public class Concept implements Serializable
{

	private static final long serialVersionUID = 1L;

	public static final String ID_FIELD_NAME = "_id";

	public static final String CATEGORYID_FIELD_NAME = "categoryId";
	
	public static final String DISPLAYORDER_FIELD_NAME = "displayOrder";

	@DatabaseField(columnName = ID_FIELD_NAME, canBeNull = false, id = true)
	public String Id;

	public static final String CONCEPT_FIELD_NAME = "concept";

	@DatabaseField(columnName = CATEGORYID_FIELD_NAME, canBeNull = false)
	public String CategoryId;

	@DatabaseField(columnName = DISPLAYORDER_FIELD_NAME, canBeNull = false)
	public int DisplayOrder;

	@DatabaseField(columnName = CONCEPT_FIELD_NAME, canBeNull = false)
	public String Concept;
	
	public static Concept Total = new Concept("Total", UUID.randomUUID());

	public UUID getId() {
		return UUID.fromString(Id);
	}

	public UUID getCategoryId()
	{
		return UUID.fromString(CategoryId);
	}

	Concept()
	{
		// you need a no-arg constructor
	}

	Concept(String type, UUID id)
	{
		this.Id = id.toString();
		this.Concept = type;
	}

	public Concept(UUID problemTypeId, String problemTypeName)
	{
		this.Id = problemTypeId.toString();
		this.Concept = problemTypeName;
	}

	/**
	 * Copies only the id and leaves the concept name null.
	 */
	public Concept(PracticeView practiceView)
	{
		this.Id = practiceView.Id;
	}

	/**
	 * Both hashCode and equals require Id to be set; a null Id, as after the no-arg constructor,
	 * makes them throw.
	 */
	@Override
	public int hashCode() {
		return this.Id.hashCode();
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		// Comparing exact classes instead of using instanceof keeps equals symmetric when
		// subclasses are involved.
		if (obj.getClass() != getClass()) {
			return false;
		}
		Concept rhs = (Concept) obj;
		return this.Id.equals(rhs.Id);
	}

}
