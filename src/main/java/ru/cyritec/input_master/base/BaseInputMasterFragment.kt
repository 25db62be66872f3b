package ru.cyritec.input_master.base

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import ru.cyritec.input_master.data.items.IInputItem
import ru.cyritec.input_master.ui.MasterActivity
import ru.cyritec.input_master.ui.SimpleMasterCallback

/**
 * base fragment - with callback from [SimpleMasterCallback]
 *
 *
 */
abstract class BaseInputMasterFragment<V : BaseInputMasterViewModel> : Fragment() {

    lateinit var viewModel: V
    private val job = Job()
    /**
     * Coroutines in this scope run on the main thread and are children of job.
     */
    val scope = CoroutineScope(Dispatchers.Main + job)

    // UI-задачи, которые отменяются в cancelUiTasks
    private val callList: ArrayList<Job> = arrayListOf()

    private var rootGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    //region: public api ##############################################################################################

    //метод для того чтобы показать master из любого фрагмента
    fun masterCallback() = object : SimpleMasterCallback() {
        override fun showMaster(inputItem: IInputItem) {
            val activity = this@BaseInputMasterFragment.activity
            if (activity is MasterActivity<*>) {
                // Only a MasterActivity host opens the master; under any other host this does
                // nothing.
                activity.showMaster(inputItem.inputItemId, getDocumentInputItems())
            }
        }
    }

    /**
     * метод для отображения тех объектов которые нужно для отображения в мастере
     * здесь же можно делать фильтрацию, например удалять ненужные объекты
     */
    abstract fun getDocumentInputItems(): ArrayList<IInputItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a BaseInputMasterViewModelActivity; any other activity throws
        // ClassCastException here.
        viewModel = (activity as BaseInputMasterViewModelActivity<V>).viewModel
    }

    /**
     * Creates the UI and runs [setupUiAsync] once the view has been laid out
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createUi(view, savedInstanceState)
        // A view already measured with no layout pending has final sizes, so setup can run at
        // once.
        if (view.isLaidOut && !view.isLayoutRequested) {
            setupUiAsync(view)
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int,
                                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed before the call so setupUiAsync runs once, not again on every later
                    // relayout.
                    view.removeOnLayoutChangeListener(this)
                    setupUiAsync(view)
                }
            })
        }
    }

    abstract fun setupUiAsync(view : View)

    //endregion

    fun runOnActivity(func: (BaseInputMasterViewModelActivity<*>) -> Unit) {
        // A detached fragment has no activity, so func is skipped without error.
        activity?.let {
            if (it is BaseInputMasterViewModelActivity<*>) {
                it.runOnUiThread {
                    func(it)
                }
            } else {
                throw RuntimeException("activity must be child of BaseViewModelActivity<*>")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops keyboard tracking; getRootView must still return the view at this point.
        listenKeyboardStatus(null)
    }

    override fun onDetach() {
        job.cancelChildren()
        cancelUiTasks()
        super.onDetach()
    }

    //region:  Functions#########################################################################################################################

    /**
     * метод для отслеживания видимости клавиатуры.
     * действие определяется только когда меняется признак видно/не видно клавиатура.
     * клавиатура считается видимой, если она занимает больше 15% высоты корневого layout.
     * параметр - метод в который будет передаваться результат, null - перестать отслеживать
     */
    private fun listenKeyboardStatus(statusKeyBoardVisible: ((Boolean, Int, Int) -> Unit)?) {
        if (statusKeyBoardVisible != null) {
            var keyboardIsVisible = false
            rootGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                val r = Rect()
                getRootView().getWindowVisibleDisplayFrame(r)
                val screenHeight = getRootView().height
                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                val keypadHeight = screenHeight - r.bottom
                // Visible when the hidden strip exceeds 15% of root height: a 2000 px root gives a
                // 300 px threshold, so an 800 px keypad counts as visible.
                val kbIsVisibleNow = keypadHeight > screenHeight * 0.15
                // The callback fires only on a change, and the state starts false, so a keyboard
                // that is hidden at the first layout reports nothing.
                if (kbIsVisibleNow != keyboardIsVisible) {
                    statusKeyBoardVisible.invoke(kbIsVisibleNow, keypadHeight, r.bottom)
                    keyboardIsVisible = kbIsVisibleNow
                }
            }
            // The listener is kept in the field so the null call can remove this same instance.
            getRootView().viewTreeObserver.addOnGlobalLayoutListener(rootGlobalLayoutListener)
        } else {
            getRootView().viewTreeObserver.run {
                removeOnGlobalLayoutListener(rootGlobalLayoutListener)
            }
            rootGlobalLayoutListener = null
        }
    }

    /**
     * @return your root view
     */
    abstract fun getRootView(): View

    fun cancelUiTasks() {
        // Runs on Main asynchronously, so the cancellation finishes after onDetach has returned.
        scope.launch {
            for (i in 0 until callList.size) {
                // Each job is cancelled and awaited in turn; the list is cleared only after all of
                // them have completed.
                val task = callList[i]
                task.cancel(null)
                task.join()
            }
            callList.clear()
        }
    }


    /**
     * #smn like view.doOnLayout{}
     */
    fun View.doOnLayout(action: (view: View) -> Unit) {
        if (isLaidOut && !isLayoutRequested) {
            action(this)
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int,
                                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    view.removeOnLayoutChangeListener(this)
                    action(view)
                }
            })
        }
    }


    /**
     * #smn like view.doOnNextLayout{}
     */
    fun View.doOnNextLayout(action: (view: View) -> Unit) {
        // Unlike doOnLayout, this always waits for the next layout pass, even if the view is
        // already laid out.
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int,
                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                view.removeOnLayoutChangeListener(this)
                action(view)
            }
        })
    }

    open fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Dependencies for this class has initialized
     * Now start UI binding
     */
    abstract fun createUi(view: View, savedInstanceState: Bundle?)
}
