/*
 * Shows an about screen with the app version, the device id, device details and the push token,
 * plus an in-app update flow. On creation it fills the static text, asks the view model to check
 * for a newer version and fetch the push token, then observes its LiveData for version data,
 * download progress, update state and the token. Version data drives the update block: its status
 * text, date and notes, then either resuming a recorded download or checking a downloaded APK. A
 * download-complete receiver is registered in onResume and unregistered in onPause, so the two
 * calls always come in pairs.
 */
package ru.cyritec.authority.presentation.activity.about

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.viewBinding
import java.text.SimpleDateFormat
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.diContext
import org.kodein.di.instance
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.authority.R
import ru.cyritec.authority.data.entities.ProgressState
import ru.cyritec.authority.data.entities.UpdateState
import ru.cyritec.authority.databinding.ActivityAboutBinding
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.authority.di.updateAppManagerModule
import ru.cyritec.authority.di.versionModule
import ru.cyritec.authority.presentation.viewmodel.about.AboutViewModel
import ru.cyritec.authority.presentation.viewmodel.update.VersionData
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.R as BaseR
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base.util.device.DeviceInfo
import ru.cyritec.mobile.kit.ui.activity.applyLightTheme
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.support.R as SupportR

class AboutActivity :
    AppCompatActivity(), DIAware {

    /**
     * Runs at construction, before onCreate, so the open event is sent once per activity instance,
     * recreated instances included.
     */
    init {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.AboutApplication.open)
    }

    /**
     * A child container that extends the app-wide one with this screen's modules; viewModel and
     * deviceInfo resolve from it on first access.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(authPageModule)
        import(versionModule)
        import(updateAppManagerModule)
    }
    override val diContext get() = diContext(this)

    private val viewModel: AboutViewModel by instance()
    /**
     * The bind-based delegate expects the layout to be inflated already, so binding must not be
     * touched before setContentView.
     */
    private val binding: ActivityAboutBinding by viewBinding(ActivityAboutBinding::bind)
    private val deviceInfo: DeviceInfo by instance()

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_about)

        overridePendingTransition(
            SupportR.anim.slide_out_right,
            SupportR.anim.slide_in_right_slow
        )
        applyLightTheme()
        // Reading binding makes the delegate bind the views right after setContentView, before any
        // init code uses them.
        binding
        // checkVersion runs here before initListeners attaches obsData; LiveData hands the latest
        // value to a new observer, so a result that arrives first is still shown.
        initData()
        initListeners()
    }

    public override fun onDestroy() {
        viewModel.model.removeObserver(obsData)
        super.onDestroy()
    }

    public override fun onPause() {
        super.onPause()
        unregisterReceiver(broadcastReceiver)
    }

    public override fun onResume() {
        super.onResume()
        registerReceiver(
            broadcastReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
    }

    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any download-complete broadcast triggers a status query; the view model decides
            // whether it concerns its download.
            viewModel.getStatusDownload()
        }
    }

    fun initData() {
        initVersion(ContextCompat.getColor(this, R.color.text_root))
        initUuid()
        initDeviceInfo()
        viewModel.checkVersion()
        viewModel.requestPushToken()

        viewModel.progress.observe(this, Observer { onProgressStateChanged(it) })
        viewModel.updateStatus.observe(this, Observer { onUpdateStateChanged(it) })
        viewModel.pushTokenValue.observe(this, Observer { onPushTokenChanged(it) })
    }

    private fun initDeviceInfo() {
        binding.txtDeviceInfo.text = getString(
            R.string.about_device_info,
            android.os.Build.VERSION.RELEASE,
            android.os.Build.MODEL,
        )
    }

    // The version number at the end of the text is drawn in the given color
    private fun initVersion(color: Int) {
        val info = packageManager.getPackageInfo(packageName, 0)
        // With versionName "1.2" and version code 45 this gives "1.2.45".
        val versionString = "${info.versionName}.${PackageInfoCompat.getLongVersionCode(info)}"
        val content = getString(R.string.about_version, versionString)
        SpannableString(content).apply {
            // The colored range is the last versionString.length characters, which matches the
            // version only if the string resource ends with its argument.
            setSpan(
                ForegroundColorSpan(color),
                content.length - versionString.length,
                content.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }.also(binding.txtVersion::setText)
    }

    private fun initUuid() {
        val uuid = uuid
        // The id is shown upper-cased, but the click copies it in its original case.
        val content = getString(R.string.about_uuid, uuid.uppercase(DateUtil.locale))
        SpannableString(content).apply {
            val click = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    copy(R.string.about_uuid_copied, uuid)
                }

                override fun updateDrawState(paint: TextPaint) {
                    super.updateDrawState(paint)
                    paint.isUnderlineText = false
                }
            }
            // The clickable range is the trailing uuid.length characters, so it lines up with the
            // id only when the resource ends with it.
            val start = content.length - uuid.length

            setSpan(click, start, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }.also {
            binding.txtUuid.text = it
            // Without LinkMovementMethod the ClickableSpan gets no taps; the transparent highlight
            // hides the pressed background.
            binding.txtUuid.movementMethod = LinkMovementMethod.getInstance()
            binding.txtUuid.highlightColor = Color.TRANSPARENT
        }
    }

    // A download that is already running is shown instead of checking the file again
    private fun checkApkFile(fileSign: String?, version: String?) {
        val prefs = Prefs(this)
        // A downloadId of 0 means no download is recorded; any other id hands control to
        // onProgressClicked instead of checking the file.
        when (prefs.downloadId == 0L) {
            false -> viewModel.onProgressClicked()
            else -> viewModel.checkApkFile(fileSign, version)
        }
    }

    private fun initUpdate(model: VersionData) {
        binding.apply {
            llVersionInfo.visibility = View.VISIBLE

            // Status 0 means up to date and 1 means a newer version, which reveals the button;
            // other values leave the title and button as they were, though the date and notes are
            // still filled in.
            when (model.status) {
                0 -> {
                    txtVersionCheck.setText(R.string.about_check_ok_title)
                }

                1 -> {
                    txtVersionCheck.setText(R.string.about_check_new_title)
                    btnUpdate.visibility = View.VISIBLE
                }
            }
            txtDate.text = this@AboutActivity.getString(
                R.string.about_update,
                SimpleDateFormat(
                    "dd MMM yyyy",
                    DateUtil.locale,
                ).format(model.data)
            )
            // Carriage returns become four spaces; null content clears the text.
            txtVersionInfo.text = model.content?.replace("\r", "    ")
            checkApkFile(
                fileSign = model.fileSignBase64,
                version = model.version
            )
            // The listener captures this model, so each new emission replaces it with one for the
            // latest url, signature and version.
            btnUpdate.setDebouncedClickListener {
                viewModel.startDownload(
                    model.url,
                    model.fileSignBase64,
                    model.version
                )
            }
        }
    }

    private val obsData = Observer<VersionData> {
        // Null emissions are ignored, which keeps the previous update block on screen.
        if (it == null) {
            return@Observer
        }
        initUpdate(it)
    }

    fun initListeners() {
        viewModel.model.observe(this, obsData)

        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        binding.txtPushToken.setOnLongClickListener { onPushTokenLongClick(it) }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPushTokenLongClick(view: View): Boolean {
        // Copies whatever the token view shows, using the same toast text as the id copy.
        copy(R.string.about_uuid_copied, binding.txtPushToken.text.toString())
        return true
    }

    private fun copy(toast: Int, text: String) {
        // The clip label is empty; only the text matters to the paste target.
        val clipData = ClipData.newPlainText("", text)
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
        clipboard?.setPrimaryClip(clipData)
        Toast.makeText(this@AboutActivity, toast, Toast.LENGTH_SHORT).show()
    }

    /**
     * ShowError and ShowErrorSign send different analytics events and show different dialogs;
     * FileExist relabels the button to install, and other states change nothing.
     */
    private fun onUpdateStateChanged(value: UpdateState?) = when (value) {

        is UpdateState.ShowError -> {
            AnalyticsUtil.sendAction(AnalyticsEvents.Screens.AboutApplication.fail)
            showErrorDialog(R.string.dialog_error_title_base, R.string.dialog_error_server)
        }

        is UpdateState.ShowErrorSign -> {
            AnalyticsUtil.sendAction(AnalyticsEvents.Screens.AboutApplication.fail_sign)

            showErrorDialog(
                title = R.string.version_check_error_title,
                message = R.string.version_check_error_sign_body,
            )
        }

        is UpdateState.FileExist -> {
            binding.btnUpdate.apply {
                setText(getString(R.string.version_check_install))
            }
        }

        else -> {
        }
    }

    /**
     * ShowLoading passes its state field and Progress its progress field to the same setProgress;
     * other states leave the button as it is.
     */
    private fun onProgressStateChanged(value: ProgressState?) = when (value) {
        is ProgressState.ShowLoading -> {
            binding.btnUpdate.setProgress(value.state)
        }

        is ProgressState.Progress -> {
            binding.btnUpdate.setProgress(value.progress)
        }

        else -> {}

    }

    private fun onPushTokenChanged(value: String?) {
        binding.txtPushToken.text = value
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onNavigationClick(view: View) {
        finish()
    }

    /**
     * Read fresh from deviceInfo on each access; initUuid copies it into a local so that the text
     * and the click use one value.
     */
    private val uuid: String get() = deviceInfo.deviceId

    /**
     * Title and message are typed Any and passed unchanged to MessageDialog; the title falls back
     * to a shared warning title.
     */
    fun showErrorDialog(
        title: Any = BaseR.string.dialog_add_file_warning_title,
        message: Any,
        negative: (DialogInterface.OnClickListener)? = null,
        onDismissListener: (DialogInterface.OnDismissListener)? = null,
    ) {
        MessageDialog.showMessage(
            this,
            title,
            message,
            negative,
            onDismissListener,
        )
    }
}
