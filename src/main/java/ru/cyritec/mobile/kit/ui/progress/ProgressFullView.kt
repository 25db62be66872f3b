/*
 * Shows a full-screen progress overlay inside a dialog instead of in the view's own layout slot.
 * The view itself is kept GONE, and its layout (a background, a progress bar and a title from
 * ViewProgressFullBinding) is hosted by an AppCompatDialog. XML attributes are read in init and
 * pushed into the binding, the dialog is built in onFinishInflate, and later setVisibility calls
 * show or dismiss that dialog. The back key cancels the dialog, and that cancel goes to a listener
 * or to the host activity depending on handleBack.
 */
package ru.cyritec.mobile.kit.ui.progress

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import ru.cyritec.mobile.kit.utils.hide
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.ViewProgressFullBinding

class ProgressFullView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): View (context, attrs, defStyleAttr) {
    /**
     * Defaults to true from the handleBack attribute. When false, a back press still closes the
     * dialog, but nothing else is notified.
     */
    private var handleBack: Boolean = false
    private var onBackPressedListener: (() -> Unit)? = null
    /**
     * Inflated without a parent. It is first touched by setupView during init and later becomes
     * the dialog's content view.
     */
    private val binding by lazy { ViewProgressFullBinding.inflate(LayoutInflater.from(context)) }
    private var dialog: AppCompatDialog? = null
    @ColorInt
    private var progressColor: Int = 0
    @Px
    private var progressSize = 0
    @Px
    private var progressTextSize = 0
    @ColorInt
    private var progressTextColor = 0
    private var progressText: String = ""
    private var progressBackground: Int = 0
    @ColorInt
    private var progressBackgroundColor: Int = 0


    init {
        progressText = ""
        val typeArray =
            context.obtainStyledAttributes(attrs, R.styleable.ProgressFullView, 0, 0)
        progressColor = typeArray.getColor(
            R.styleable.ProgressFullView_progressColor,
            ContextCompat.getColor(context, R.color.white)
        )
        // getDimensionPixelOffset truncates the dimension to whole pixels.
        progressSize = typeArray.getDimensionPixelOffset(
            R.styleable.ProgressFullView_progressSize,
            context.resources.getDimensionPixelSize(R.dimen.main_page_progress_size)
        )
        progressBackgroundColor = typeArray.getColor(
            R.styleable.ProgressFullView_backgroundColor,
            ContextCompat.getColor(context, R.color.bg_progress_hard)
        )
        progressText =
            typeArray.getString(R.styleable.ProgressFullView_progressText) ?: ""
        progressTextColor = typeArray.getColor(
            R.styleable.ProgressFullView_progressTextColor,
            ContextCompat.getColor(context, R.color.white)
        )
        // Falls back to the same default dimension as progressSize, but the title only receives
        // this value when the attribute is actually set (see below).
        progressTextSize = typeArray.getDimensionPixelOffset(
            R.styleable.ProgressFullView_progressTextSize,
            context.resources.getDimensionPixelSize(R.dimen.main_page_progress_size)
        )

        handleBack = typeArray.getBoolean(R.styleable.ProgressFullView_handleBack, true)
        setupView()
        // Text color and size override the layout's title style only when set in XML, so a missing
        // attribute leaves the layout's own values in place.
        if (typeArray.hasValue(R.styleable.ProgressFullView_progressTextColor)) {
            binding.title.setTextColor(progressTextColor)
        }
        if (typeArray.hasValue(R.styleable.ProgressFullView_progressTextSize)) {
            binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressTextSize.toFloat())
        }
        typeArray.recycle()
    }

    /**
     * Builds the dialog only when the context is a FragmentActivity. Otherwise, or if any step
     * throws, dialog stays null and setVisibility only changes the view's own visibility.
     */
    private fun setupDialog() {
        try {
        val activity = context as? FragmentActivity ?: return
        // A transparent window background with a MATCH_PARENT layout lets progressBackground cover
        // the whole screen. The status bar takes the background color, which needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to apply.
        dialog = AppCompatDialog(activity, R.style.Theme_AppCompat_Light).apply {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setStatusBarColor(progressBackgroundColor)
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window?.setNavigationBarColor(Color.WHITE)
            // Back press cancels the dialog: pass it to the listener, or to the activity if none is set
            setOnCancelListener {
                if (handleBack) {
                    // For example, with handleBack true and no listener set,
                    // activity.onBackPressed() is called. Once setOnBackPressed has been called,
                    // only the listener runs.
                    when (onBackPressedListener == null) {
                        true -> activity.onBackPressed()
                        else -> onBackPressedListener?.invoke()
                    }
                }
            }
            // Attaches binding.root to the dialog. create() builds the window now, so later show()
            // calls only display it.
            setContentView(binding.root)
            create()
        }
        } catch (e: Exception) {
            return
        }
    }

    private fun setupView() {
        // Calls super directly, so the view's own slot stays GONE without going through the
        // override below; dialog is still null at this point.
        super.setVisibility(GONE)
        setProgressColor(progressColor)
        setProgressSize(progressSize)
        setProgressText(progressText)
        if (progressBackground == 0) {
            setProgressBackgroundColor(progressBackgroundColor)
        } else {
            setProgressBackground(progressBackground)
        }
    }

    fun setHandleBack(handleBack: Boolean) {
        this.handleBack = handleBack
    }

    fun setOnBackPressed(listener: () -> Unit) {
        onBackPressedListener = listener
    }

    fun setProgressBackground(@DrawableRes drawableRes: Int) {
        binding.progressBackground.setBackgroundResource(drawableRes)
    }

    fun setProgressBackgroundColor(@ColorInt colorInt: Int) {
        binding.progressBackground.setBackgroundColor(colorInt)
    }

    fun setProgressColor(@ColorInt colorInt: Int) {
        binding.progressBar.indeterminateTintList = ColorStateList.valueOf(colorInt)
    }

    /**
     * Reads the bar's current layout params, sets width and height to the same pixel size, and
     * reassigns them so the bar is laid out again. For example, 96 gives a 96x96 px bar.
     */
    fun setProgressSize(@Px sizeInPixel: Int) {
        binding.progressBar.apply {
            val layoutParams = layoutParams
            layoutParams.height = sizeInPixel
            layoutParams.width = sizeInPixel
            this.layoutParams = layoutParams
        }
    }

    fun setProgressText(text: String) {
        binding.title.apply {
            setText(text)
            // An empty string hides the title (isVisible false means GONE), so no blank gap
            // remains.
            isVisible = text.isNotEmpty()
        }
    }

    /**
     * Runs only when the view is inflated from XML, so a view created in code never gets a dialog.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setupDialog()
    }

    /**
     * Dismissing here stops the dialog from staying on screen after the view leaves its window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dialog?.dismiss()
    }

    /**
     * Any value other than VISIBLE, INVISIBLE included, dismisses the dialog. The safe calls make
     * this a no-op when the dialog was never built.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        when(visibility == VISIBLE) {
            true -> dialog?.show()
            false -> dialog?.dismiss()
        }
    }

    /**
     * Passes the background view to the utils hide extension, with GONE and 500 as defaults. It
     * neither dismisses the dialog nor changes this view's own visibility.
     */
    fun hide(visibility: Int = GONE, duration: Long = 500, onEnd: (() -> Unit)? = null) {
        binding.progressBackground.hide(visibility, duration, onEnd)
    }
}
