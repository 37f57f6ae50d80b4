/*
 * Reads practice entries through a practice view DAO. It either looks up one non-category entry by
 * id, or lists every entry in menu order with a made-up "All" category entry placed first. SQL
 * errors are printed and not rethrown, and in that case both methods return null.
 */
package com.garrodor.quizframework.data;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

public class PracticeService {

	private final Dao<PracticeView, Object> _practiceViewDao;

	public PracticeService(Dao<PracticeView, Object> practiceViewDao) {
		_practiceViewDao = practiceViewDao;
	}

	// Returns the PracticeView if present, otherwise null.
	public PracticeView getByProblemTypeId(UUID problemTypeId) {

		try {

			QueryBuilder<PracticeView, Object> dataQueryBuilder = _practiceViewDao
					.queryBuilder();
			// Requiring iscategory to be false means a category row with the same id is never
			// returned.
			dataQueryBuilder.where().eq("id", problemTypeId).and()
					.eq("iscategory", false);

			PreparedQuery<PracticeView> preparedQuery = dataQueryBuilder
					.prepare();
			List<PracticeView> practiceViews = _practiceViewDao.query(preparedQuery);
			
			if (practiceViews.size() != 0) {
			
				return _practiceViewDao.query(preparedQuery).get(0);
			
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return null;
	}

	public List<PracticeView> getAllPracticeTypes() {

		List<PracticeView> practiceViews = null;

		try {

			QueryBuilder<PracticeView, Object> dataQueryBuilder = _practiceViewDao
					.queryBuilder();
			dataQueryBuilder.orderBy("category", true);
			// Within each category, sorting iscategory in descending order puts rows flagged as
			// categories (true) ahead of the others (false).
			dataQueryBuilder.orderBy("iscategory", false);

			PreparedQuery<PracticeView> preparedQuery = dataQueryBuilder
					.prepare();
			practiceViews = _practiceViewDao.query(preparedQuery);

			// Add the "All" entry as the first element
			PracticeView allPractice = new PracticeView();
			allPractice.Display = "All";
			allPractice.IsCategory = true;
			practiceViews.add(0, allPractice);

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return practiceViews;
	}

}
