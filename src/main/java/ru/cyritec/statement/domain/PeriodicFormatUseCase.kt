/*
 * Loads the format period directory once per instance and returns the stored copy on later calls.
 */
package ru.cyritec.statement.domain

import ru.cyritec.data_statement.entities.FormatPeriodDirectory
import ru.cyritec.data_statement.repos.PeriodicalStatementRepo

class PeriodicFormatUseCase(private val repo: PeriodicalStatementRepo) {
    private var formatPeriod: FormatPeriodDirectory? = null

    suspend fun getFormatPeriodDirectory(): FormatPeriodDirectory {
        if (formatPeriod != null) return formatPeriod!!
        val result = repo.getFormatPeriodDirectory()
        // A repository exception skips this assignment, so the next call tries the repository
        // again.
        formatPeriod = result
        return result
    }
}
