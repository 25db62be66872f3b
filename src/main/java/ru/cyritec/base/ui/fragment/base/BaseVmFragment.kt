/*
 * Ties a fragment to a view model of type VM and drives setup through the lifecycle: onCreate
 * calls initViewModel, then onViewCreated runs initData, initListeners and onRestore in that
 * order. Because viewModel is lateinit, a subclass must assign it before the view is created, or
 * the first access throws. The status observer is registered against the view lifecycle and
 * removed in onDestroyView, so each recreated view observes once. The remaining members build
 * share, view and Custom Tabs intents and show toasts or dialogs through the host activity.
 */
package ru.cyritec.base.ui.fragment.base

import android.app.ActivityOptions
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.core.net.toFile
import androidx.browser.customtabs.CustomTabsIntent
import ru.cyritec.base.R
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.BaseFragment
import ru.cyritec.base.ui.source.CustomTabActivityHelper
import ru.cyritec.base.ui.source.WebViewFallback
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.base.util.FileUtil
import ru.cyritec.core.feature.app.extension.resourceString
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import java.io.File

abstract class BaseVmFragment<VM : BaseViewModel<*>> : BaseFragment() {

    /** Current ViewModel, which can be VM */
    open lateinit var viewModel: VM

    /**
     * Current ViewModel as [VM]
     */
    val typedViewModel: VM get() = viewModel

    /**
     * Observer for status.
     */
    private val obsStatus = Observer<Status?> { status -> status?.let { changeStatus(it) } }

    /**
     * Called when [androidx.fragment.app.Fragment.onViewCreated] is called.
     * Init views
     */
    abstract fun initData()

    /**
     * Return true if viewModel lateinit variable is init
     */
    val isInitVModel get() = ::viewModel.isInitialized

    /**
     * Init viewModel if view model lateinit
     */
    open fun initViewModel() {}

    /**
     * Register listeners and data observers
     */
    open fun initListeners() {
        // Observing with viewLifecycleOwner ties status delivery to the current view;
        // onDestroyView also removes the same observer explicitly.
        typedViewModel.status.observe(viewLifecycleOwner, obsStatus)
    }

    /**
     * Change view status.
     *
     * @param status
     */
    open fun changeStatus(status: Status) {
        // Only ERROR does anything here; subclasses override this to react to other statuses.
        when (status) {
            // messageError goes through toString, so a null message is logged as the text "null".
            Status.ERROR -> Log.e("BaseVmFragment", typedViewModel.messageError.toString())
            else -> {}
        }
    }

    /**
     * Remove status observer for current view model.
     */
    fun removeStatusObserver() = typedViewModel.status.removeObserver(obsStatus)

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // initData runs before initListeners, so the views it prepares exist before any observer
        // is registered.
        initData()
        initListeners()
        // Runs last, receiving both the saved state and the fragment arguments, either of which
        // may be null.
        onRestore(bundle = bundle, args = arguments)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Runs once per fragment instance, before any view exists; the default does nothing, so a
        // subclass that relies on it must assign viewModel here.
        initViewModel()
    }

    /**
     * Restore last screen state.
     *
     * @param bundle previous state, or null
     * @param args state for new screen, or null
     */
    open fun onRestore(bundle: Bundle?, args: Bundle?) = Unit

    override fun onDestroyView() {
        // The observer is detached before the view is torn down, so a later onViewCreated can
        // register the same observer object again.
        removeStatusObserver()
        super.onDestroyView()
    }

    /**
     * Reload items.
     */
    open fun onReloadData() {}

    /**
     * Computed once on first read; if activity is null at that moment, the metrics keep their
     * default zero fields and the width stays 0 for the fragment's lifetime.
     */
    val widthScreen by lazy {
        DisplayMetrics().also {
            activity?.windowManager?.defaultDisplay?.getRealMetrics(it)
        }.widthPixels
    }

    /**
     * Close current screen
     */
    open fun closeScreen() = Unit

    fun showMessageError(messageError: String?) {
        if (!messageError.isNullOrEmpty()) {
            // Posting to the UI thread lets this be called from background work; activity is read
            // again inside because the fragment may be detached by the time the block runs.
            activity?.runOnUiThread {
                val ctx = activity ?: return@runOnUiThread
                Toast.makeText(ctx, messageError, Toast.LENGTH_SHORT).show()
            }
        }
    }

    open fun openFilters() = Unit

    fun <T : Any> shareInfo(
            files: Array<T>,
            @StringRes title: Int,
            body: String? = null,
            subject: String? = null
    ) {
        // Items for which FileUtil returns null are dropped, so fewer attachments than inputs may
        // be shared.
        shareInfo(
                files.mapNotNull { file ->
                    FileUtil.getUriForFile(requireContext(), file)
                },
                title,
                body,
                subject
        )
    }

    fun shareFile(
            file: Uri,
            @StringRes title: Int,
            body: String? = null,
            subject: String? = null
    ) {
        // A single Uri is wrapped in a list so it takes the same path as the multi-file share.
        shareInfo(listOf(file), title, body, subject)
    }

    private fun shareInfo(
            files: List<Uri>,
            @StringRes title: Int,
            body: String? = null,
            subject: String? = null
    ) {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            subject?.let { putExtra(Intent.EXTRA_SUBJECT, subject) }
            type = "text/plain"

            body?.let { putExtra(Intent.EXTRA_TEXT, body) }

            type = "text/plain"

            // Exactly one file keeps ACTION_SEND with a single stream. Zero files, or three,
            // switch to ACTION_SEND_MULTIPLE with a list, which is empty in the zero case.
            if (files.size == 1) {
                putExtra(Intent.EXTRA_STREAM, files[0])
            } else {
                action = Intent.ACTION_SEND_MULTIPLE
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(files))
            }

            type = "*/*"

            // Grants the chosen app read access to the content URIs in EXTRA_STREAM.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        startActivity(Intent.createChooser(shareIntent, resourceString(title)))
    }

    fun openExternalLink(url: String, title: String) {
        val builder = Intent(Intent.ACTION_VIEW).also {
            val extras = Bundle()
            // Under the Custom Tabs protocol, this session key must be present even with a null
            // binder for the intent to be treated as a custom tab.
            extras.putBinder("android.support.customtabs.extra.SESSION", null)
            it.putExtras(extras)
        }

        // Every `activity ?: return` in this method silently abandons opening the link when the
        // fragment has no activity.
        val closeColor = ContextCompat.getColor(activity ?: return, R.color.browser_actions_bg_grey)
        builder.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", closeColor)

        // The start animation is passed with the launch, while extraOut goes into the intent as
        // the exit animation.
        val extraOut = ActivityOptions.makeCustomAnimation(
                activity ?: return,
                R.anim.slide_in_right_slow,
                R.anim.slide_in_left
        ).toBundle()

        // The exit animations travel inside the intent, while setStartAnimations below supplies
        // the opening ones.
        builder.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", extraOut)

        builder.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)

        builder.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)

        // putExtras copies every extra from builder onto the built intent, overwriting any keys
        // the library already set.
        val customTabsIntent = CustomTabsIntent.Builder()
                .setStartAnimations(activity ?: return, R.anim.slide_out_right, R.anim.slide_out_left_fast)
                .build().also { it.intent.putExtras(builder) }

        // WebViewFallback receives a listener that routes back to openSource with the same url and
        // title.
        CustomTabActivityHelper.openCustomTab(
                activity ?: return,
                customTabsIntent,
                Uri.parse(url),
                WebViewFallback(
                        object : WebViewFallback.SourceListener {
                            override fun openSource() {
                                this@BaseVmFragment.openSource(url, title)
                            }
                        }

                )
        )
    }

    fun openSource(url: String, title: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

        // The chooser shows title as its heading; a null title is passed through as is.
        startActivity(Intent.createChooser(intent, title))
    }

    /**
     * A title that is not a String is cast to Int and treated as a string resource, so any other
     * type throws ClassCastException.
     */
    fun showError(title: Any) {
        activity?.let { ctx ->
            Toast.makeText(
                    ctx,
                    if (title is String) title else resourceString(title as Int),
                    Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun showErrorDialog(
            title: Any? = R.string.dialog_add_file_warning_title,
            message: Any?,
            onClickListener: DialogInterface.OnClickListener? = null,
            onDismissListener: DialogInterface.OnDismissListener? = null
    ) {
        // When title is not given, it defaults to the warning title resource.
        MessageDialog.showMessage(activity, title, message, onClickListener, onDismissListener)
    }

    fun openFile(file: File) {
        // The file URI is used only to look up the MIME type; the intent carries the content URI
        // below.
        val uri = Uri.fromFile(file)

        // The authority is the package name plus ".provider", so a package x.y needs a
        // FileProvider declared as x.y.provider whose paths cover this file, or getUriForFile
        // throws.
        val contentUri = FileProvider.getUriForFile(
                requireContext(),
                requireContext().packageName + ".provider",
                file
        )

        val intent = Intent(Intent.ACTION_VIEW).also {
            it.setDataAndType(contentUri, FileUtil.getMimeType(activity, uri))
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        startActivity(Intent.createChooser(intent, file.name))
    }

    fun shareTextAndImg(
            text: String,
            subject: String? = null,
            img: Uri?
    ) {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "*/*"
            img?.let { file ->
                val providerName = requireContext().packageName + ".provider"
                // toFile accepts only file-scheme URIs, so img must point to a local file that the
                // package's ".provider" FileProvider can serve.
                val notNullableUri = requireContext().let {
                    FileProvider.getUriForFile(it, providerName, file.toFile())
                }
                putExtra(Intent.EXTRA_STREAM, notNullableUri)
            }
            // Unlike shareText, the subject is put even when it is null.
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, text)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        requireContext().startActivity(
                Intent.createChooser(
                        shareIntent,
                        this.resourceString(R.string.share)
                )
        )
    }

    fun shareText(
            text: String,
            subject: String? = null
    ) {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            subject?.let {
                putExtra(Intent.EXTRA_SUBJECT, subject)
            }
            type = "text/plain"
        }

        // The chooser title is the app name rather than a caller-supplied string.
        startActivity(
                Intent.createChooser(
                        shareIntent,
                        this.resourceString(
                                R.string.app_name
                        )
                )
        )
    }
}
