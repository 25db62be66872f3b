/*
 * Displays letters in a list with a two-position navigation panel, backed by a LettersViewModel
 * resolved from a DI container that extends the app-wide one with the letters module. onCreate
 * connects views and view model in both directions: LiveData observers push the list, the unread
 * counter, the load state, the found-letters count and the toolbar subtitle into views, while
 * taps, swipes, tab switches, search and filter picks call back into the view model. Creating,
 * deleting or copying a letter switches or refreshes the list, shows a saved message and sets a
 * result for the caller. Filters are reset both on entry and on back press.
 */
package ru.cyritec.letters.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.lifecycle.broadcast.MaintenanceReceiverDelegate
import ru.cyritec.base.data.lifecycle.broadcast.MaintenanceReceiverDelegateImpl
import ru.cyritec.base.util.OAction
import ru.cyritec.debug.presentation.addDebugButton
import ru.cyritec.filters.data.LettersFilters
import ru.cyritec.filters.presentation.fragment.FiltersLettersSheetFragment
import ru.cyritec.letters.R
import ru.cyritec.letters.databinding.ActivityLettersBinding
import ru.cyritec.letters.di.lettersModule
import ru.cyritec.letters.entities.Letter
import ru.cyritec.letters.ui.main.adapter.LettersAdapter
import ru.cyritec.letters.ui.main.bottomSheet.LettersDetailBottomSheet
import ru.cyritec.mobile.kit.ui.activity.applyLightTheme
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class LettersActivity : AppCompatActivity(), MaintenanceReceiverDelegate, DIAware {

    /**
     * Receives the real work of registerMaintenanceDelegate, which onCreate calls with this
     * activity's lifecycle.
     */
    private val maintenanceDelegate = MaintenanceReceiverDelegateImpl()

    /**
     * Built eagerly at construction, but only read through di when viewModel is first accessed.
     */
    private val diContainer = DI {
        extend(KodeinDI.appDi)
        import(lettersModule, false)
    }

    override val di get() = diContainer

    private val binding by viewBinding(ActivityLettersBinding::bind)

    /**
     * Resolved lazily from di, so the first access in onCreate, clearFilters, creates it.
     */
    val viewModel by instance<LettersViewModel>()

    /**
     * Must be registered as a field, before the activity is started. Only a result whose first
     * value is true is handled, and a second value of 5 turns on the refresh flag passed to
     * onCreateLetter.
     */
    private val createLetterActivityLauncher =
        registerForActivityResult(CreateLetterActivityContract()) {
            if (it?.first == true) {
                onCreateLetter(it.second == 5)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right_slow)
        viewModel.clearFilters(false)
        // The layout must be set before any binding access, because the delegate binds the
        // already-inflated content view.
        setContentView(R.layout.activity_letters)
        applyLightTheme()
        binding.navigationPanel.setItems(
            listOf(
                getString(R.string.call_letters_in),
                getString(R.string.call_letters_out),
            ),
            false
        )
        registerMaintenanceDelegate(this, lifecycle)

        // A missing extra gives null, which handleExtras ignores.
        val action = intent?.extras?.get("MAIL_TO_OPEN") as OAction?
        handleExtras(action)

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.toolbar.setOnMenuItemClickListener {
            // Every menu item starts letter creation with mode 2, and returning true marks the
            // click as consumed.
            createLetterActivityLauncher.launch(CreateLetterActivityContract.LetterArgument(mode = 2))
            true
        }

        /*recycler*/
        val adapter = LettersAdapter {
            onLetterClicked(it)
        }
        binding.recyclerView.apply {
            addItemDecoration(DividerItemDecoration(this@LettersActivity, DividerItemDecoration.VERTICAL))
            this.adapter = adapter
        }
        viewModel._liveList.observe(this) { list ->
            adapter.setItems(list)
        }
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
            // With change animations off, updated rows are rebound in place instead of
            // cross-fading.
            supportsChangeAnimations = false
        }

        /** swipeRefresh */
        binding.swMain.setColorSchemeResources(R.color.mainRed)
        binding.swMain.setOnRefreshListener {
            // The spinner is hidden at once, so the reload runs without the pull indicator.
            binding.swMain.isRefreshing = false
            viewModel.updateLetters()
        }

        /**unread layout*/
        viewModel._liveUnreadedCount.observe(this) {
            // A blank count such as "" hides the whole unread block, while "3" shows it.
            // Mark-as-read is shown only when direction is 0.
            binding.run {
                unreadMotionLayout.isVisible = !it.isBlank()
                unreadDivider.isVisible = !it.isBlank()
                tvUnreadCounter.text = it
                tvMarkAsRead.isVisible =
                    viewModel.direction == 0 && !it.isBlank()
            }

        }
        // The mode is toggled first, so the animation target follows the new value: the end state
        // stands for unread mode.
        binding.tvUnreadCounter.setOnClickListener {
            viewModel.toggleUnreadMode()
            if (viewModel.unreadMode) {
                binding.unreadMotionLayout.transitionToEnd()
            } else {
                binding.unreadMotionLayout.transitionToStart()
            }
        }

        //статус загрузки
        viewModel._lettersState.observe(this) { state ->
            viewModel.updateOperationsList()
            // Every state change also refreshes the operations list, but the search and filter
            // view is shown only on Success.
            binding.findView.isVisible = state is LettersViewModel.LettersState.Success
        }

        binding.navigationPanel.setListener {
            viewModel.updateDirection(it)
        }

        //найденные письма
        viewModel._filtersCount.observe(this) { count ->
            binding.findView.changeCount(count = count)
        }

        binding.findView.setListeners(
            openFilterCallback = { openFilters() },
            clearCallback = { viewModel.clearFilters() },
            searchCallback = { viewModel.updateSearchValue(it) }
        )

        binding.tvMarkAsRead.setDebouncedClickListener {
            // Acts only while the motion layout rests in its end state. The success callback may
            // arrive off the main thread, so the view changes that leave unread mode are posted to
            // the UI thread.
            if (binding.unreadMotionLayout.currentState == R.id.end) {
                viewModel.markAsRead(
                    emptyList(),
                    successCallback = {
                        runOnUiThread {
                            viewModel.toggleUnreadMode()
                            binding.unreadMotionLayout.transitionToStart()
                        }
                    },
                    errorCallback = { Toast.makeText(this@LettersActivity, it, Toast.LENGTH_SHORT).show() }
                )
            }
        }

        viewModel._filtersSubtitle.observe(this) {
            binding.toolbar.subtitle = it
        }
        addDebugButton()
    }

    private fun onLetterClicked(letter: Letter) {
        // Only unread letters are marked, but the detail sheet opens either way and gets
        // updateLetters so it can request a reload.
        if (!letter.isRead) {
            viewModel.markAsRead(ids = listOf(letter.id),
                errorCallback = {
                    Toast.makeText(this@LettersActivity, it, Toast.LENGTH_SHORT).show()
                }
            )
        }
        LettersDetailBottomSheet
            .newInstance(letter, ::updateLetters).show(supportFragmentManager, null)
    }

    private fun handleExtras(action: OAction?) {
        // Only OPEN_SEND is handled: it selects position 1 in the panel and in the view model,
        // reloads and shows the saved message.
        if (action == OAction.OPEN_SEND) {
            binding.navigationPanel.setActivePosition(1)
            viewModel.updateDirection(1)
            viewModel.updateLetters()
            onShowWithMessage(action)
        }
    }

    /**
     * Sets result code 1499 with "argumentId" true; repeated calls just set the same result again.
     */
    private fun notifyActivity() {
        Intent().apply {
            putExtra("argumentId", true)
        }.also { setResult(1499, it) }
    }

    private fun onShowWithMessage(action: OAction?) {
        binding.bmMessage.apply {
            // OPEN_SEND and ADD both show the save-complete message, and other actions show
            // nothing.
            when (action) {
                OAction.OPEN_SEND,
                OAction.ADD -> showSuccessMessage(R.string.document_save_complete_message)
                else -> {}
            }
        }
    }

    private fun onCreateLetter(refresh: Boolean = false) {
        notifyActivity()
        binding.navigationPanel.setActivePosition(1)
        viewModel.updateDirection(1)
        viewModel.updateLetters(refresh)
        onShowWithMessage(OAction.ADD)
    }

    /**
     * Sets the changed-result before asking the view model to delete the letter at that list
     * position.
     */
    fun onRemoveLetter(pos: Int) {
        notifyActivity()
        viewModel.deleteLetter(pos)
    }

    fun onCopyLetter() {
        onShowWithMessage(OAction.ADD)
    }

    override fun onPause() {
        super.onPause()
        // The closing animation runs only when the activity is finishing, not when it is merely
        // covered.
        if (isFinishing) {
            overridePendingTransition(R.anim.slide_out_left_fast, R.anim.slide_in_left)
        }
    }

    override fun onBackPressed() {
        // Filters are reset before leaving, matching the reset done in onCreate.
        viewModel.clearFilters(false)
        super.onBackPressed()
    }

    /**
     * The multiselect flag is known only after checkCompanies answers, so the sheet is built
     * inside its callback, which comes on the IO dispatcher: the sheet is shown on the main thread.
     */
    private fun openFilters() = viewModel.checkCompanies { isMultiselect ->
        val filterSheet = FiltersLettersSheetFragment.newInstance(
            viewModel.getFilter(),
            viewModel.direction == 0,
            isMultiselect,
            object : FiltersLettersSheetFragment.FiltersListener {
                // Forwards the filter picked in the sheet to the view model.
                override fun setFilter(filter: LettersFilters) {
                    viewModel.updateFilter(filter)
                }
            }
        )
        runOnUiThread { filterSheet.show(supportFragmentManager, "FiltersLettersSheetFragment") }
    }

    /**
     * Gives the detail sheet a function reference that reloads through the view model.
     */
    private fun updateLetters(refresh: Boolean) = viewModel.updateLetters(refresh)

    override fun registerMaintenanceDelegate(ownerContext: Context, lifecycle: Lifecycle) {
        maintenanceDelegate.registerMaintenanceDelegate(ownerContext, lifecycle)
    }
}
