/*
 * Stores quiz answers and turns them into per-concept scores. addAttempt writes one Attempt row
 * and clearAllAttempts deletes every row. getStats totals correct and overall counts per concept
 * id with raw SQL, looks each id up through the concept DAO, and puts an overall total first. SQL
 * errors are printed and swallowed, so getStats returns whatever it collected before the failure,
 * without the overall row.
 */
package com.garrodor.quizframework.data.user;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RawResults;
import com.garrodor.quizframework.data.Concept;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AttemptService {

    private Dao<Attempt,Object> _attemptDao;
    private Dao<Concept,Object> _problemTypeDao;

    public AttemptService(Dao<Attempt,Object> attemptDao, Dao<Concept, Object> problemTypeDao)
    {
        _attemptDao = attemptDao;
        _problemTypeDao = problemTypeDao;
    }

    /**
     * The concept's UUID is stored as text, and the answer date comes from the Attempt field
     * default.
     */
    public void addAttempt(IAttemptable equation)
    {
        Attempt attempt = new Attempt();
        attempt.setTypeId(equation.getProblemType().getId());
        attempt.IsCorrect = equation.isCorrect();
        try {
            _attemptDao.create(attempt);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private Concept getType(String typeId) throws SQLException {
      return _problemTypeDao.queryForId(typeId);
    }

    public void clearAllAttempts()
    {
        try {
            List<Attempt> attempts = _attemptDao.queryForAll();
            _attemptDao.delete(attempts);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<StatsData> getStats() {
        ArrayList<StatsData> stats = new ArrayList<StatsData>();
        try {
            // Each result row is [typeId, correct, total]; for example three attempts on one
            // concept, two of them right, give [id, "2", "3"].
            String query = String.format("select typeid, sum(case when IsCorrect = 1 then 1 else 0 end) as correct, count(*) as total " +
                    "from Attempt group by typeId");
            RawResults results = _attemptDao.queryForAllRaw(query);
            List<String[]> rawRes = results.getResults();

            int overallCorrect = 0;
            int overallTotal = 0;

            for(String[] res : rawRes)
            {
                String problemTypeId = res[0];
                Concept type = getType(problemTypeId);
                // Ids with no matching concept are dropped, and their counts are also left out of
                // the overall totals.
                if(type != null) {
                    int correct = Integer.parseInt(res[1]);
                    int total = Integer.parseInt(res[2]);

                    overallCorrect += correct;
                    overallTotal += total;

                    stats.add(new StatsData(type, correct, total));
                }
            }

            StatsData overallData = new StatsData(Concept.Total, overallCorrect, overallTotal);
            // Inserted at index 0 so the overall row leads the list; with no attempts at all it
            // reads 0 of 0.
            stats.add(0,overallData);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return stats;
    }
}
