/*
 * Hosts the input master for payments as a fragment over an activity driven by a view model, and
 * returns what the user entered through `OnMasterCallback`. `showMaster` adds the fragment under
 * `MASTER_FRAGMENT_TAG`, and the other methods find it again by that tag. The back button and
 * `closeMaster` both remove the fragment only if `canClose()` allows it, and then report to
 * `onMasterCallback`. File picker results go to the visible master fragment or, failing that, to
 * another fragment that can take the file.
 */
package ru.cyritec.input_master.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.DITrigger
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base.ui.activity.file.FileEncoder
import ru.cyritec.base.ui.activity.file.PaymentDocumentFileChooserCallback
import ru.cyritec.base.ui.activity.file.parseDocumentFile
import ru.cyritec.base_interfaces.commondoc.DocRequisites
import ru.cyritec.base_interfaces.commondoc.PaymentProperties
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.input_master.R
import ru.cyritec.input_master.base.BaseInputMasterViewModel
import ru.cyritec.input_master.base.BaseInputMasterViewModelActivity
import ru.cyritec.input_master.data.items.IInputItem
import ru.cyritec.mobile.kit.utils.KeyboardUtils

abstract class MasterActivity<V : BaseInputMasterViewModel>: BaseInputMasterViewModelActivity<V>(), DIAware {

	override val diContext: DIContext<*> get() = super.diContext
	/**
	 * The activity's container is built lazily by extending the app-wide `KodeinDI.appDi`, so
	 * `fileEncoder` comes from it.
	 */
	override val di: DI = DI.lazy { extend(KodeinDI.appDi) }
	override val diTrigger: DITrigger?
		get() = null

	companion object {
		const val MASTER_FRAGMENT_TAG = "MASTER_FRAGMENT"
		/**
		 * Request code that `onActivityResult` matches to pick out file chooser results.
		 */
		private const val RC_CHOOSE_FILE = 1490
	}

	private val fileEncoder by instance<FileEncoder>()
	var originSystemUiVisibility: Int = 0
	var originSoftInputType: Int = 0
	/**
	 * Is null unless the tagged fragment is both visible and a `MasterFragment`, so a hidden
	 * master does not catch back presses or file results.
	 */
	private val masterFragment: MasterFragment?
		get() =
			supportFragmentManager.findFragmentByTag(MASTER_FRAGMENT_TAG)?.let { fragment ->
				if (fragment.isVisible && fragment is MasterFragment) fragment
				else null
			}

	override fun onCreateActivity(savedInstanceState: Bundle?) {
		viewModel.get101Variants {}
		originSystemUiVisibility = window?.decorView?.systemUiVisibility ?: 0
	}

	/**
	 * Closes the visible master if it allows that, and otherwise falls back to the default back
	 * handling.
	 */
	override fun onBackPressed() {
		masterFragment?.let { masterFragment ->
			if (masterFragment.canClose()) {
				KeyboardUtils.closeKeyboard(this)
				masterFragment.checkInputItems()
				// When `forTemplateName` is true, the callback with no arguments is used, so no
				// items, docs, properties or attachments are passed.
				if (!forTemplateName) {
					onMasterCallback?.onClose(
							masterFragment.inputItemsInMaster,
							masterFragment.getDocs(),
							masterFragment.getProperties(),
							masterFragment.getAttachments()
					)
				} else {
					onMasterCallback?.onClose()
				}
				supportFragmentManager.beginTransaction().run {
					remove(masterFragment)
					commit()
				}
			}
		} ?: run {
			super.onBackPressed()
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Cancelled or unrelated results are ignored.
		if (requestCode == RC_CHOOSE_FILE && resultCode == Activity.RESULT_OK) {
			masterFragment?.let { masterFragment ->
				parseDocumentFile(
						data = data,
						fileEncoder = fileEncoder,
						callback = masterFragment,
						filesSizeSum = masterFragment.getAttachments().sumOf { it.size }
				)
			} ?: run {
				// With no visible master, the first fragment that takes chooser callbacks gets the
				// file, and no size total is passed.
				supportFragmentManager.fragments
						.filterIsInstance<PaymentDocumentFileChooserCallback>()
						.firstOrNull()
						?.let { paymentDocumentFileChooserCallback ->
							parseDocumentFile(
									data = data,
									fileEncoder = fileEncoder,
									callback = paymentDocumentFileChooserCallback,
							)
						}
			}
		}
	}

	/**
	 * Checks only that the tagged fragment is visible, not its type.
	 */
	fun isMasterActive(): Boolean =
			supportFragmentManager.findFragmentByTag(MASTER_FRAGMENT_TAG)?.isVisible ?: false

	/**
	 * Подсказки для мастер ввода платежа
	 *
	 * @param currentInputItemId - id элемента DataItem'а (значение из History), для которого открыт INPUT_MASTER
	 * @param inputItems - коллекция DataItem'ов INPUT_MASTER
	 */
	fun showMaster(
			currentInputItemId: String,
			inputItems: ArrayList<IInputItem>,
	) {
		// Saves the current mode so `closeMaster` can restore it after resize mode is forced for
		// the master.
		originSoftInputType = window.attributes.softInputMode
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
		supportFragmentManager.beginTransaction().run {
			add(
					R.id.inputMasterFrame,
					MasterFragment.newInstance(
							currentInputItemId = currentInputItemId,
							inputItems = inputItems,
					),
					MASTER_FRAGMENT_TAG,
			)
			commit()
		}
	}

	fun closeMaster(
			list: ArrayList<IInputItem>,
			properties: PaymentProperties?,
			attachments: List<Attachment>,
	) {
		// Restores the mode even when the fragment refuses to close.
		window.setSoftInputMode(originSoftInputType)
		masterFragment?.let { masterFragment ->
			if (masterFragment.canClose()) {
				KeyboardUtils.closeKeyboard(this)
				masterFragment.checkInputItems()
				// Uses the list, properties and attachments passed by the caller, while docs still
				// come from the fragment.
				onMasterCallback
						?.onClose(list, masterFragment.getDocs(), properties, attachments)
				supportFragmentManager.beginTransaction().run {
					remove(masterFragment)
					commit()
				}
			}
		}
	}

	interface OnMasterCallback {
		/**
		 * Callback закрытия окна ввода платежа
		 *
		 * @param elements - список DataItem'ов
		 */
		fun onClose(
				elements: ArrayList<IInputItem>,
				docs: HashMap<Long, DocRequisites>,
				properties: PaymentProperties?,
				attachments: List<Attachment>,
		)

		fun onClose(inputItemId: String)

		fun onClose()

	}

	var onPaymentEntity: ((ArrayList<IInputItem>) -> PaymentEntity?)? = null
	var onMasterCallback: OnMasterCallback? = null

	/**
	 * Chooses which `onClose` overload the back button calls.
	 */
	var forTemplateName: Boolean = false
}
