package ru.cyritec.authority.presentation.activity.callShort

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.authority.R
import ru.cyritec.authority.databinding.ActivityCallShortBinding
import ru.cyritec.mobile.feature_toggle.util.FeatureUtil
import ru.cyritec.mobile.kit.ui.communication.CallItemView
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.notification.presentation.main.NotificationMainActivity

/** Экран с упрощенным функционалом телефонного информатора */
class CallShortActivity: AppCompatActivity() {

    private val viewModel by viewModels<CallShortViewModel>()

    private val binding by viewBinding(ActivityCallShortBinding::bind)

    /**
     * Held between the permission request and its callback, which only receives the grant flag.
     */
    private var number: String? = null

    /**
     * Launchers are registered as fields so they exist before the activity reaches STARTED.
     */
    private val letterActivityLauncher = registerForActivityResult(
        LetterActivityContract(), ::onLetterActivityResult
    )

    private val supportActivityLauncher = registerForActivityResult(
        SupportActivityContract(), ::onSupportActivityResult
    )

    private val permissionCallLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), ::onCallPermissionResult
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call_short)
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right_slow)

        // Shared by both contact items; the dialed number comes from whichever view was clicked.
        val onCallClick = fun(contact: CallItemView) {
            AnalyticsUtil.sendAction(AnalyticsEvents.Screens.CallBanks.callContactCenter)
            call(contact.contactNumber)
        }

        binding.ciContact.setClickListener(onCallClick)
        binding.ciContactRussia.setClickListener(onCallClick)

        // Taps within 1200 ms of each other are dropped so one screen doesn't open twice.
        binding.cvLetters.setDebouncedClickListener(
            { openLetters() },
            1200L,
            true
        )
        binding.cvSupport.setDebouncedClickListener(
            { openSupport() },
            1200L,
            true
        )
        binding.cvNotifications.setDebouncedClickListener(
            { openNotification() },
            1200L,
            true
        )

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        // Counts are refreshed in onResume, so badges update after returning from other screens.
        viewModel._liveLettersCount.observe(this, ::setupLettersCount)
        viewModel._liveNotificationCount.observe(this, ::setupNotificationCount)
        setupCategoriesVisible()
    }

    override fun onResume() {
        super.onResume()
        viewModel.updateUnreadCount()
    }

    private fun call(number: String) {
        this.number = number

        // ACTION_CALL needs CALL_PHONE; dialing happens only in onCallPermissionResult.
        permissionCallLauncher.launch(Manifest.permission.CALL_PHONE)
    }

    private fun openLetters() {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Letters.open)
        letterActivityLauncher.launch(null)
    }

    private fun openSupport() {
        // Demo mode shows a dialog instead of opening the support screen.
        if (viewModel.isDemo()) {
            MessageDialog.showMessage(
                context = this,
                message = R.string.demo_unavailable,
                buttonText = R.string.dialog_action_ok
            )
            return
        }
        supportActivityLauncher.launch(null)
    }

    private fun openNotification() {
        // Same demo restriction as openSupport.
        if (viewModel.isDemo()) {
            MessageDialog.showMessage(
                context = this,
                message = R.string.demo_unavailable,
                buttonText = R.string.dialog_action_ok
            )
            return
        }
        Intent(this, NotificationMainActivity::class.java).apply {
            putExtra(NotificationMainActivity.SCREEN_NAME, NotificationMainActivity.SCREEN_HISTORY)
        }.also(::startActivity)
    }

    private fun setupCategoriesVisible() {
        // Hidden entirely when the push-notification feature is off.
        binding.cvNotifications.isVisible = FeatureUtil.isPushNotification()
    }

    private fun setupLettersCount(count: Int) {
        // No badge for zero or negative counts.
        binding.tvLettersBadgeCount.isVisible = count > 0
        binding.tvLettersBadgeCount.text = count.countBadge()
   }

    private fun setupNotificationCount(count: Int) {
        binding.tvNotificationsBadgeCount.isVisible = count > 0
        binding.tvNotificationsBadgeCount.text = count.countBadge()
   }

    private fun Int.countBadge(): String {
        return if (this > 99) "99+" else toString()
    }

    /**
     * Null and false both leave the result unset. CallShortActivityContract.parseResult checks
     * only for this key; the empty bundle is never read.
     */
    private fun onLetterActivityResult(isSubmit: Boolean?) {
        if (isSubmit == true) {
            intent.putExtra("LETTER_REQUEST_KEY", bundleOf())
            setResult(Activity.RESULT_OK, intent)
        }
    }

    private fun onSupportActivityResult(isSubmit: Boolean) {
        //no-op
    }

    private fun onCallPermissionResult(isGranted: Boolean) {
        // On denial nothing happens and no call is placed.
        if (isGranted) {
            startActivity(Intent(Intent.ACTION_CALL, "tel:$number".toUri()))
        }
    }

}
