/*
 * Tests ContractorsListViewModel directly, without a screen, over contractors that the bank stub
 * returns for a group of two companies. Each test starts from the same loaded state prepared in
 * load(), which waits for three contractors. It then changes the search or filter and waits on the
 * flattened names. The group setting in CompanyStorage is global, so stop() clears it again.
 */
package ru.cyritec.contractors

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import bankstub.BankServer
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.contractors.data.repo.ContractorsRepo
import ru.cyritec.contractors.di.contractorsModule
import ru.cyritec.contractors.presentation.list.ContractorsListViewModel
import ru.cyritec.filters.data.ContractorFilters
import ru.cyritec.filters.data.ItemFilterBase
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps.signInTo
import ru.cyritec.testing.FxnSteps.waitUntil

/** The contractors list's search and filter rules over a group's contractors from the bank. */
@RunWith(AppTestRunner::class)
class ContractorsListRulesTest {
    /**
     * Both fields are set in load() before each test and are never null inside a test.
     */
    private lateinit var server: BankServer
    private lateinit var vm: ContractorsListViewModel

    @Before
    fun load() {
        server = BankStand.start()
        signInTo(1)
        CompanyStorage.companiesIdList = listOf(1L, 2L) // a group: its companies' contractors together
        // The view model is built by hand, with the repository taken from the app's DI graph
        // extended by contractorsModule.
        vm = ContractorsListViewModel(DI { extend(KodeinDI.appDi); import(contractorsModule) }.direct.instance<ContractorsRepo>())
        // The empty observer keeps the LiveData active without a lifecycle owner, so its value
        // follows each load.
        vm.contractors.observeForever { }
        vm.loadContractors()
        // The group's two companies together hold three contractors; the tests below rely on this
        // starting set.
        waitUntil("the group's contractors") { names().size == 3 }
    }

    @After
    fun stop() {
        // The group setting is reset, so later tests do not read contractors across companies.
        CompanyStorage.companiesIdList = emptyList()
        server.stop()
    }

    /**
     * Flattens the letter sections in their order, so comparisons also check the sorting.
     */
    private fun names() = vm.contractors.value.orEmpty().flatMap { s -> s.contractors.map { it.shortName } }

    /**
     * The comparison is exact and in order, and the message shows the expected names beside the
     * current ones.
     */
    private fun shows(vararg expected: String) = waitUntil("${expected.toList()}, not ${names()}") { names() == expected.toList() }

    @Test
    fun sectionsGoByLetterAndSearchMatchesNameOrTin() {
        // One section for each first letter, in alphabetical order.
        assertEquals(listOf("А", "П", "С"), vm.contractors.value!!.map { it.letter })
        // A partial tax number finds a contractor whose name does not contain it.
        vm.onSearch("77070")
        shows("ООО \"Связь\"")
        // An upper-case query still matches a mixed-case name, so the search ignores case.
        vm.onSearch("АРЕНДА")
        shows("ООО \"Аренда\"")
    }

    @Test
    fun favouritesAndResidenceFilters() {
        vm.updateFilter(ContractorFilters(onlyFavorites = true))
        shows("АО \"Поставщик\"")
        // One residence option filters (non-residents: none here); both options filter nothing.
        vm.updateFilter(ContractorFilters(residence = listOf(ItemFilterBase("1", "Нерезиденты"))))
        shows()
        // With both options picked, all three contractors come back in the same sorted order as
        // the unfiltered list.
        vm.updateFilter(ContractorFilters(residence = listOf(ItemFilterBase("0", "Резиденты"), ItemFilterBase("1", "Нерезиденты"))))
        shows("ООО \"Аренда\"", "АО \"Поставщик\"", "ООО \"Связь\"")
    }
}
