/*
 * Maps one row of the ProblemView table through ORMLite. The column-name constants feed the
 * @DatabaseField annotations, and getConceptId turns the stored concept id text into a UUID.
 */
package com.garrodor.quizframework.data;

import com.j256.ormlite.field.DatabaseField;

import java.util.UUID;

public class ProblemView {
    public static final String TABLE_NAME = "ProblemView";
    public static final String ID_FIELD_NAME = "_id";
    public static final String CONCEPTID_FIELD_NAME = "conceptId";
    public static final String CONCEPTNAME_FIELD_NAME = "conceptName";
    public static final String DIRECTIONS_FIELD_NAME = "directions";
    public static final String PROBLEM_FIELD_NAME = "prob";

    @DatabaseField(canBeNull = false, columnName = ID_FIELD_NAME)
    public int Id;

    @DatabaseField(canBeNull = false, columnName = CONCEPTID_FIELD_NAME)
    public String ConceptId;

    @DatabaseField(canBeNull = false, columnName = CONCEPTNAME_FIELD_NAME)
    public String ProblemTypeName;

    @DatabaseField(canBeNull = false, columnName = DIRECTIONS_FIELD_NAME)
    public String Directions;

    @DatabaseField(canBeNull = false, columnName = PROBLEM_FIELD_NAME)
    public String ProblemJson;

    /**
     * Parses the text again on every call; a stored value that is not in UUID form makes
     * UUID.fromString throw IllegalArgumentException.
     */
    public UUID getConceptId()
    {
        return UUID.fromString(ConceptId);
    }

    /**
     * ORMLite builds rows by reflection through this package-private no-argument constructor.
     */
    ProblemView() {
    }
}
