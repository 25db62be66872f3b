/*
 * Runs a masked payer-account input that shows the payer's accounts as a list under the field and
 * narrows that list as the user types. setAccountList fills the list and resolves `account` from
 * the current value. initInMaster puts a RecyclerView into the description container and wires two
 * paths. Picking a row in the adapter sets `account` directly, while typing matches the text
 * against the list. removeChosenAccount and resetAccountRemoval take one account out of the list
 * and put it back at its old index.
 */
package ru.cyritec.input_master.data.items

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.components.decodo.InputItemFactory
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.components.decodo.toNumberAccount
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.input_master.R.id as Id
import ru.cyritec.input_master.data.items.adapter.PayerAccountAdapter
import ru.cyritec.input_master.data.items.adapter.PayerAccountCallback
import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding
import ru.cyritec.input_master.util.setMandatoryCheckOption
import ru.cyritec.input_master.util.setMandatorySizeCheckOption
import ru.cyritec.mobile.kit.utils.KeyboardUtils
import ru.cyritec.mobile.kit.utils.onTextWithEt

class PayerAccountInputItem(id: String) : MaskedInputItem(id, 3) {

    private val accountList = arrayListOf<Account>()
    /**
     * Kept in unmasked form by setExclusionAccount, yet compared straight against each account's
     * raw number in the filters.
     */
    private var exclusionAccount = ""
    /**
     * Records the account removed by removeChosenAccount and its former index so
     * resetAccountRemoval can reinsert it; both are null when nothing is removed.
     */
    var removedAccountAndIndex: Pair<Account?, Int?> = Pair(null, null)
        private set
    /**
     * An Account made of empty strings, null and 0.0 means nothing is chosen; isNotSelected
     * compares against a fresh one with ==.
     */
    var account: Account = createEmptyAccount()
    /**
     * The adapter is lateinit and is assigned only in initInMaster, so it must run before the text
     * watcher or callback use it.
     */
    @Transient
    private lateinit var adapter: PayerAccountAdapter
    @Transient
    private var recycler: RecyclerView? = null
    var listener: ((Account) -> Unit)? = null

    init {
        maskSlots = InputItemFactory.ACCOUNT_MASK
        setMandatoryCheckOption()
        setMandatoryCheckOption("^[0-9]{1,20}$", true)
        setMandatorySizeCheckOption(maxInputLength = InputItemFactory.ACCOUNT_MASK.size)
    }

    fun createEmptyAccount(): Account {
        return Account("", "", "", null, 0.0)
    }

    /**
     * Clears every child of the container before adding a new vertical RecyclerView, so repeated
     * calls leave exactly one list.
     */
    private fun initRecycler(container: ViewGroup) {
        recycler = RecyclerView(container.context).apply {
            layoutManager = LinearLayoutManager(container.context, RecyclerView.VERTICAL, false)
        }
        with(container) {
            removeAllViews()
            addView(recycler)
        }
    }

    override fun initInMaster(binding: BaseMasterFragmentBinding, fragment: Fragment) {
        super.initInMaster(binding, fragment)
        description = ""
        updateIcon(binding.itemInputMaster)
        binding.itemInputMaster.input.isEnabled = true
        binding.itemInputMaster.input.setText(getInputItemValue())

        // The text watcher checks this tag and ignores edits unless the input is tagged as this
        // item's.
        binding.itemInputMaster.input.setTag(Id.input_item_type, "payer.account")


        with(binding.inputItemDescription) {
            initRecycler(this)
        }

        binding.root.postDelayed({
            KeyboardUtils.hideKeyboard(binding.root)
        }, 300)

        // Choosing a row stores the account, writes its number into the input, informs the
        // listener and redraws the list.
        adapter = PayerAccountAdapter(object : PayerAccountCallback {
            override fun onPayerChosen(chosenValue: Account) {
                account = chosenValue
                binding.itemInputMaster.input.setText(chosenValue.number ?: "")
                listener?.invoke(chosenValue)
                adapter.notifyDataSetChanged()
            }
        })
        recycler?.setAdapter(adapter)

        try {
            val value = getInputItemValue()

            // Typing "4081" keeps accounts whose raw or masked number starts with it, ignoring
            // case, minus the exclusion account; an empty value shows the whole list, exclusion
            // included.
            val filteredAccounts =
                if (value.isEmpty()) accountList
                else accountList.filter {
                    (it.number != exclusionAccount) &&
                            (it.number?.startsWith(value, true) == true
                                    || it.number?.toMaskedAccount()?.startsWith(value, true)
                                ?: false)
                }

            adapter.setItems(filteredAccounts, value)
        } catch (e: Exception) {

        }

        // The initialized flag stops the watcher from being attached again when initInMaster runs
        // a second time.
        if (!initialized) {
            binding.itemInputMaster.input.onTextWithEt { s, et ->
                if (et.getTag(Id.input_item_type) != "payer.account") {
                    return@onTextWithEt
                }

                try {
                    val value = s

                    val filteredAccounts =
                        if (value.isEmpty()) accountList
                        else accountList.filter {
                            (it.number != exclusionAccount) &&
                                    (it.number?.startsWith(value, true) == true
                                            || it.number?.toMaskedAccount()
                                        ?.startsWith(value, true) ?: false)
                        }

                    // Only an exact raw or masked match becomes the account; otherwise it resets
                    // to empty and the listener is not called.
                    account = filteredAccounts.firstOrNull {
                        it.number.equals(value, true) ||
                                it.number.toMaskedAccount().equals(value, true)
                    } ?: createEmptyAccount()
                    if (!isNotSelected())
                        listener?.invoke(account)
                    adapter.setItems(filteredAccounts, value)
                } catch (e: Exception) {
                }

            }
            initialized = true
        }
    }

    fun isEmptyAccounts(): Boolean {
        return accountList.isEmpty()
    }

    override fun getInputItemValue(): String {
        val inputValue = super.getInputItemValue()
        val correctAccount = accountList.firstOrNull {
            it.number.equals(
                inputValue, true
            ) || it.number.toMaskedAccount().equals(inputValue, true)
        }

        return inputValue
    }

    /**
     * Both sides are unmasked with toNumberAccount, so masked and plain input find the same
     * account; returns null when none matches.
     */
    fun getSelectedAccount(): String? {
        return accountList.firstOrNull {
            it.number?.toNumberAccount() == getInputItemValue().toNumberAccount()
        }?.number
    }

    /**
     * Uses the same unmasked lookup and gives an empty string when no account matches or its
     * currency is null.
     */
    fun getSelectedAccountCurrency(): String {
        return accountList.firstOrNull {
            it.number?.toNumberAccount() == getInputItemValue().toNumberAccount()
        }?.currency ?: ""
    }

    private fun isNotSelected(): Boolean {
        return account == createEmptyAccount()
    }

    /**
     * Matches the first account whose number equals the argument exactly; if none matches, the
     * earlier record stays as it was.
     */
    fun removeChosenAccount(account: String) {
        accountList.firstOrNull { it.number == account }?.let {
            val index = accountList.indexOf(it)
            removedAccountAndIndex = Pair(it, index)
        }
        removedAccountAndIndex.first?.let {
            accountList.remove(it)
        }
    }

    fun resetAccountRemoval() {
        removedAccountAndIndex.first?.let {
            // Reinserts at the remembered index, or at 0 when the index is null, then clears the
            // record.
            accountList.add(removedAccountAndIndex.second ?: 0, it)
        }

        removedAccountAndIndex = Pair(null, null)
    }

    /**
     * Replaces the whole list, then resolves account by unmasked comparison with the current
     * value; if that throws, the previous account is kept.
     */
    fun setAccountList(list: List<Account>) {
        accountList.clear()
        accountList.addAll(list)

        try {
            account = accountList.firstOrNull {
                it.number?.toNumberAccount() == value.toNumberAccount()
            } ?: createEmptyAccount()
        } catch (e: Exception) {
        }
    }

    fun setExclusionAccount(exclusionAccount: String) {
        this.exclusionAccount = exclusionAccount.toNumberAccount()
    }
}
