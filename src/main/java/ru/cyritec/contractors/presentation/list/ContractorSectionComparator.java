/*
 * Orders ContractorSection values by delegating to compareSections; elements of any other class
 * fail the casts, so the sorted collection must hold only sections.
 */
package ru.cyritec.contractors.presentation.list;

import java.util.Comparator;

import ru.cyritec.contractors.model.ContractorSection;

public final class ContractorSectionComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        ContractorSection contractorSection = (ContractorSection) obj;
        ContractorSection contractorSection2 = (ContractorSection) obj2;
        return ContractorsListViewModel$onSearch$1.compareSections(contractorSection, contractorSection2);
    }
}
