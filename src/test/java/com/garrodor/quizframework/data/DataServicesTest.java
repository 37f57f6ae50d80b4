/*
 * Robolectric tests over the bundled equations database and the user database. They check lesson
 * order and lookup through LessonService, concept lookup through PracticeService, the upgrade of a
 * version 1 user database, and that RandomEnum never yields the constant it is told to exclude.
 */
package com.garrodor.quizframework.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.garrodor.RandomEnum;
import com.garrodor.algebra.EquationStatus;
import com.garrodor.quizframework.data.user.Attempt;
import com.garrodor.quizframework.data.user.UserSQLiteOpenHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DataServicesTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit 4 builds a new instance of this class for each test, so each test opens its own helper
	 * on the file named "equations.mp3", and close() releases it afterwards.
	 */
	private final EquationsSQLiteOpenHelper helper = new EquationsSQLiteOpenHelper(app, "equations.mp3");

	@After
	public void close() {
		helper.close();
	}

	@Test
	public void lessonsComeInCategoryThenDisplayOrder() throws Exception {
		List<LessonView> lessons = new LessonService(helper.getLessonViewDao()).getAllLessons();
		assertEquals(12, lessons.size());
		// Each neighbouring pair is checked: Category must rise by its compareTo, or stay equal
		// while DisplayOrder strictly rises. Two rows in one category with the same DisplayOrder
		// fail.
		for (int i = 1; i < lessons.size(); i++) {
			LessonView before = lessons.get(i - 1);
			LessonView after = lessons.get(i);
			int byCategory = before.Category.compareTo(after.Category);
			assertTrue(byCategory < 0 || byCategory == 0 && before.DisplayOrder < after.DisplayOrder);
		}
		// The list opens with a category row, and the row after it is a lesson with non-empty
		// HTML, which the next test relies on.
		assertTrue(lessons.get(0).IsCategory);
		assertTrue(lessons.get(1).LessonHtml.length() > 0);
	}

	@Test
	public void aLessonIsFoundAgainByItsId() throws Exception {
		LessonService service = new LessonService(helper.getLessonViewDao());
		// Index 1 is taken because the first test shows it is a lesson row with HTML, not a
		// category row.
		LessonView lesson = service.getAllLessons().get(1);
		LessonView found = service.getLessonView(lesson.getId());
		assertEquals(lesson.Display, found.Display);
		assertEquals(lesson.LessonHtml, found.LessonHtml);
		// An id matching no row gives null, not an exception.
		assertNull(service.getLessonView(UUID.randomUUID()));
	}

	@Test
	public void aConceptIsFoundByItsIdButACategoryIsNot() throws Exception {
		PracticeService practice = new PracticeService(helper.getPracticeViewDao());
		Concept concept = helper.getProblemTypeDao().queryForAll().get(0);
		assertEquals(concept.Concept, practice.getByProblemTypeId(concept.getId()).Display);
		Category category = helper.getCategoryDao().queryForAll().get(0);
		// A category's id passed as a problem type id finds nothing, so the lookup matches only
		// concepts.
		assertNull(practice.getByProblemTypeId(category.getId()));
	}

	@Test
	public void aVersionOneUserDatabaseGainsTheAnswerDate() throws Exception {
		// Builds a version 1 schema by hand: an Attempt table with no answerDate column and one
		// row. Version 1 makes the helper upgrade the file on its next open.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("user.db"), null);
		old.execSQL("CREATE TABLE Attempt (id INTEGER PRIMARY KEY AUTOINCREMENT, typeId TEXT, isCorrect INTEGER)");
		old.execSQL("INSERT INTO Attempt (typeId, isCorrect) VALUES ('" + UUID.randomUUID() + "', 1)");
		old.setVersion(1);
		old.close();

		UserSQLiteOpenHelper user = new UserSQLiteOpenHelper(app);
		Attempt attempt = new Attempt();
		attempt.setTypeId(UUID.randomUUID());
		// Creating an attempt is the helper's first use of the file, so the upgrade runs before
		// this insert.
		user.getAttemptDao().create(attempt);
		SQLiteDatabase upgraded = user.getReadableDatabase();
		assertEquals(2, upgraded.getVersion());
		// The two rows are the old row, kept by the upgrade, and the new one. Selecting answerDate
		// succeeds only if the upgrade added that column.
		assertEquals(2, upgraded.rawQuery("SELECT answerDate FROM Attempt", null).getCount());
		user.close();
	}

	@Test
	public void randomEnumNeverGivesTheExcludedConstant() {
		RandomEnum<EquationStatus> random = new RandomEnum<EquationStatus>(EquationStatus.class);
		Set<EquationStatus> seen = EnumSet.noneOf(EquationStatus.class);
		// Over 200 draws, Correct must never appear. Exactly two other constants must turn up, so
		// the draws have to cover more than one value.
		for (int i = 0; i < 200; i++) {
			EquationStatus status = random.random(EquationStatus.Correct);
			assertNotEquals(EquationStatus.Correct, status);
			seen.add(status);
		}
		assertEquals(2, seen.size());
	}
}
