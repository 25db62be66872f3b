package ru.cyritec.operation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.data_document.data.entities.CHANGE_OPERATION
import ru.cyritec.data_document.util.getApplyOperationByStatusId
import ru.cyritec.data_document.util.getCancelOperationByStatusId
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem.Buttons

/** The payment document card's actions: its two buttons by status and role, its action row by the bank's list. */
class OperationActionRulesTest {
    @Test
    fun applyButtonFollowsStatusAndRole() {
        // A new document (3): a signer signs and sends it, a user without signing right sends it for signature.
        assertEquals(CHANGE_OPERATION.SUBS_AND_SEND, getApplyOperationByStatusId(3, RoleUser.SIGN_WITH_KEY))
        assertEquals(CHANGE_OPERATION.SUBS, getApplyOperationByStatusId(3, RoleUser.NO_SIGN))
        // Signed (6): sent; awaiting acceptance (4): only the acceptor acts.
        assertEquals(CHANGE_OPERATION.SEND, getApplyOperationByStatusId(6, RoleUser.SIGN_WITHOUT_KEY))
        assertEquals(CHANGE_OPERATION.SUBS_AND_SEND, getApplyOperationByStatusId(4, RoleUser.ACCEPTOR))
        assertNull(getApplyOperationByStatusId(4, RoleUser.SIGN_WITH_KEY))
        // Sent (7, 8): only a key holder withdraws it.
        assertEquals(CHANGE_OPERATION.WITHDRAW, getApplyOperationByStatusId(8, RoleUser.SIGN_WITH_KEY))
        assertNull(getApplyOperationByStatusId(8, RoleUser.SIGN_WITHOUT_KEY))
    }

    @Test
    fun cancelButtonFollowsStatusAndRole() {
        assertEquals(CHANGE_OPERATION.SUBS, getCancelOperationByStatusId(3, RoleUser.SIGN_WITH_KEY))
        assertEquals(CHANGE_OPERATION.SUBS_REJECT, getCancelOperationByStatusId(5, RoleUser.SIGN_WITHOUT_KEY))
        assertEquals(CHANGE_OPERATION.SUBS_REMOVE, getCancelOperationByStatusId(6, RoleUser.SIGN_WITH_KEY))
        assertEquals(CHANGE_OPERATION.REJECT, getCancelOperationByStatusId(4, RoleUser.ACCEPTOR))
        assertNull(getCancelOperationByStatusId(3, RoleUser.NO_SIGN))
    }

    @Test
    fun actionRowListsTheBankButtonsInOrderAndDropsUnknownOnes() {
        assertEquals(
            listOf(Buttons.Action.Edit, Buttons.Action.Remove, Buttons.Action.Copy, Buttons.Action.ToTemplate, Buttons.Action.Withdraw, Buttons.Action.Document),
            Buttons.getOperationButtons(listOf("edit", "remove", "duplicate", "inTemplate", "unknown", "revoke", "document")))
    }
}
