package ru.cyritec.statement

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.data_statement.di.statementModule
import ru.cyritec.data_statement.repos.StatementRepoImpl
import ru.cyritec.filters.data.ItemBol
import ru.cyritec.filters.domain.statement.GetStatementUseCase
import ru.cyritec.statement.presentation.viewmodel.StatementCardCorMakeViewModel
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.FxnSteps.waitUntil

/**
 * The file format the statement sheets ask for: the card statement endpoint has codes of its own
 * (PDF 1, Excel 2), the account, group and sharing requests take the format's id as it is.
 */
@RunWith(AppTestRunner::class)
class StatementFormatRulesTest {
    @Test
    fun cardStatementsMapTheChosenFormatToTheCardCodes() {
        val di = DI { extend(KodeinDI.appDi); import(statementModule) }
        val vm = StatementCardCorMakeViewModel(GetStatementUseCase(di.direct.instance<StatementRepoImpl>()), di.direct.instance<Prefs>())
        // Nothing chosen yet: PDF.
        assertEquals(1L, vm.getFormatForRequest(isCard = true))
        assertEquals(4L, vm.getFormatForRequest(isCard = false))
        vm.setFormat(ItemBol(5, "Excel"))
        waitUntil("the chosen format") { vm.getFormatForRequest(isCard = false) == 5L }
        assertEquals(2L, vm.getFormatForRequest(isCard = true))
        assertEquals(5L, vm.getFormatForRequest(isCard = true, forSharing = true))
        // Any other format (here 1C text) falls back to the card's PDF.
        vm.setFormat(ItemBol(3, "1C"))
        waitUntil("the chosen format") { vm.getFormatForRequest(isCard = false) == 3L }
        assertEquals(1L, vm.getFormatForRequest(isCard = true))
    }
}
