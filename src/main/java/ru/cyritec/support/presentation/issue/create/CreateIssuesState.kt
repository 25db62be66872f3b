/*
 * Closed set of states for the issue-creation screen, each case carrying only the data one update
 * needs, so a `when` over them can cover every case.
 */
package ru.cyritec.support.presentation.issue.create

import java.util.ArrayList

import ru.cyritec.input_master_new.master.InputItemBlock

sealed class CreateIssuesState{
    data class Loading(val state:Boolean):CreateIssuesState()
    object CloseScreen:CreateIssuesState()
    data class ShowSaveButton(val state:Boolean):CreateIssuesState()
    data class SetForms(val items:ArrayList<InputItemBlock>):CreateIssuesState()
    data class ShowMaster(val currentInputItemId:String, val inputItems:ArrayList<InputItemBlock>):CreateIssuesState()
    /**
     * A plain class rather than a data class, so two errors with the same message are not equal.
     */
    class ShowError(val message:String):CreateIssuesState()
}
