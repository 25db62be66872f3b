/*
 * Money input item, mandatory from construction on. Its field is filled with the value formatted
 * by toFormatsAmount. Before each master update runs, the value is normalized to two decimals.
 */
package ru.cyritec.input_master.data.items

import androidx.fragment.app.Fragment
import java.math.BigDecimal
import ru.cyritec.base.util.toFormatsAmount
import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding
import ru.cyritec.input_master.ui.MasterActivity
import ru.cyritec.input_master.ui.MasterFragment
import ru.cyritec.input_master.util.MoneyUtils
import ru.cyritec.input_master.util.setMandatoryCheckOption

class AmountInputItem(id: String) : CommonInputItem(id, 3) {

    init {
        this.setMandatoryCheckOption()
    }

    override fun initInMaster(binding: BaseMasterFragmentBinding, fragment: Fragment) {
        super.initInMaster(binding, fragment)
        binding.itemInputMaster.input.setText(value.toFormatsAmount())
    }

    override fun updateInMaster(
        binding: BaseMasterFragmentBinding,
        fragment: MasterFragment,
        activity: MasterActivity<*>,
        fromDelay: Boolean,
        callback: IInputItemCallback?
    ) {
        // Dividing by ONE at scale 2 with ROUND_UP rounds away from zero. For example, 10.001
        // becomes 10.01 and -1.231 becomes -1.24. The plain string then goes through
        // MoneyUtils.clearSum.
        setInputItemValue(MoneyUtils.clearSum(
            MoneyUtils.getBigDecimal(getInputItemValue())
                .divide(BigDecimal.ONE, 2, BigDecimal.ROUND_UP)
                .toPlainString()
        ))

        // The superclass update sees the already normalized value.
        super.updateInMaster(binding, fragment, activity, fromDelay, callback)
    }
}
