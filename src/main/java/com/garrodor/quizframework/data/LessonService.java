/*
 * Reads lessons through a lesson view DAO: one query lists every lesson sorted by category and
 * then by display order, and the other fetches a single lesson by id. SQL errors are printed and
 * not rethrown. getAllLessons returns null on failure, and getLessonView returns null both on
 * failure and when no row matches.
 */
package com.garrodor.quizframework.data;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

public class LessonService {

	private final Dao<LessonView, Object> _lessonViewDao;
	
	public LessonService(Dao<LessonView, Object> lessonViewDao)
	{
		_lessonViewDao = lessonViewDao;
	}
	
	public List<LessonView> getAllLessons() {
		
		List<LessonView> lessonViews = null;

		try {
			
			QueryBuilder<LessonView, Object> dataQueryBuilder = _lessonViewDao.queryBuilder();
			// Sort keys apply in call order: category first, then display order within each
			// category, both ascending.
			dataQueryBuilder.orderBy("category", true);
			dataQueryBuilder.orderBy("displayOrder", true);
			PreparedQuery<LessonView> preparedQuery = dataQueryBuilder.prepare();
			
			lessonViews = _lessonViewDao.query(preparedQuery);

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return lessonViews;
	}
	
	public LessonView getLessonView(UUID id)	{
		
		LessonView lessonView = null;
		
		try {
			
			QueryBuilder<LessonView, Object> dataQueryBuilder = _lessonViewDao.queryBuilder();
			// The literal "id" must stay the same as LessonView.ID_FIELD_NAME.
			dataQueryBuilder.where().eq("id", id);
			PreparedQuery<LessonView> preparedQuery = dataQueryBuilder.prepare();
			
			// With no matching row, lessonView stays null.
			List<LessonView> lessonViews = _lessonViewDao.query(preparedQuery);
			if (!lessonViews.isEmpty()) {
				// If several rows match, only the first row returned is used.
				lessonView = lessonViews.get(0);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return lessonView;
	}
	
}
