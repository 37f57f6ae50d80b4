/*
 * Records one answered problem as a row of the Attempt table: whether it was right, the concept id
 * kept as text, and when it was answered. setTypeId and getTypeId convert between that text and a
 * UUID.
 */
package com.garrodor.quizframework.data.user;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class Attempt implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "Attempt";
    public static final String ID_FIELD_NAME = "id";
    public static final String ISCORRECT_FIELD_NAME = "isCorrect";
    public static final String TYPEID_FIELD_NAME = "typeId";
    public static final String ANSWERDATE_FIELD_NAME = "answerDate";

    /**
     * With generatedId the database assigns the key on insert, so a new attempt keeps the int
     * default of zero until it is created.
     */
    @DatabaseField(canBeNull = false, generatedId = true, columnName = ID_FIELD_NAME )
    public int Id;

    @DatabaseField(canBeNull = false, columnName = ISCORRECT_FIELD_NAME)
    public boolean IsCorrect;

    @DatabaseField(canBeNull = false, columnName = TYPEID_FIELD_NAME)
    public String TypeId;

    /**
     * Defaults to the moment the object is built, so an attempt is stamped when constructed rather
     * than when saved.
     */
    @DatabaseField(canBeNull = false, columnName = ANSWERDATE_FIELD_NAME, dataType = DataType.JAVA_DATE)
    public Date AnswerDate = new Date();

    public UUID getTypeId() {
        return UUID.fromString(TypeId);
    }

    public void setTypeId(UUID id) {
        TypeId = id.toString();
    }

}
