/*
 * A base activity that pairs a view model with a shared shell layout. onCreate first takes the
 * view model from the subclass and seeds its state. It then inflates activity_base, places the
 * subclass layout inside contentLayout, and hands off to onCreateActivity. The progress overlay
 * and error panel are looked up in that shell and shown or hidden through AnimationUtils.
 */
package ru.cyritec.input_master.base

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import ru.cyritec.input_master.R
import ru.cyritec.mobile.kit.utils.AnimationUtils
import java.lang.ref.WeakReference

abstract class BaseInputMasterViewModelActivity<V : BaseInputMasterViewModel> : BaseInputMasterActivity() {

    lateinit var view: View
    lateinit var viewModel: V

    abstract fun setupViewModel(): V

    /**
     * This is the state applied only when the view model is still STATE_NOT_DEFINED.
     */
    abstract fun getStartState(): Int

    abstract fun onCreateActivity(bundle: Bundle?)

    override fun onCreate(bundle: Bundle?) {
        viewModel = setupViewModel()

        // A view model that is kept across recreation has already left STATE_NOT_DEFINED, so its
        // state is left alone. A null value also fails the comparison and is left unchanged.
        if (viewModel.state.value?.state == BaseInputMasterStates().STATE_NOT_DEFINED) viewModel.state.value = State(getStartState())

        super.onCreate(bundle)
        // setupView must run before onCreateActivity. view is lateinit, and getProgressView or
        // getErrorView would throw until it is assigned.
        setupView()
        onCreateActivity(bundle)
    }

    open fun setupView() {
        view = LayoutInflater.from(this).inflate(R.layout.activity_base, null, false)
        setContentView(view)

        findViewById<FrameLayout>(R.id.contentLayout).apply {
            // The layout is inflated with attachToRoot set to false and then added explicitly.
            // This gives it FrameLayout params without attaching it twice.
            addView(LayoutInflater.from(this@BaseInputMasterViewModelActivity).inflate(getLayoutId(), this, false))
        }
    }

    /**
     * The reified V here shadows the class's V. The activity's own store returns the same instance
     * across recreation.
     */
    inline fun <reified V : BaseInputMasterViewModel> AppCompatActivity.getViewModel(): V =
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)[V::class.java]


    /**
     * A null title or text clears that field. Lookups that find no view are skipped.
     */
    open fun showError(title: String? = null, text: String? = null) {
        getErrorView().findViewById<TextView>(R.id.errorTitle)?.text =
            title
        getErrorView().findViewById<TextView>(R.id.errorText)?.text =
            text
        AnimationUtils.animateAlpha(WeakReference(getErrorView()), View.VISIBLE)
    }

    open fun showProgress(animate: Boolean = false, callback: (() -> Unit)? = null) {
        runOnUiThread {
            // If the overlay is already visible, no animation runs and the callback fires straight
            // away.
            if (getProgressView()?.visibility == View.VISIBLE) callback?.invoke()
            else {
                // swallow touches while the progress overlay is shown
                getProgressView()?.setOnTouchListener { _, _ -> true }

                AnimationUtils.animateOverlayProgress(
                    WeakReference(getProgressView()),
                    window,
                    View.VISIBLE,
                    animate
                ) { callback?.invoke() }
            }
        }
    }

    open fun getProgressView(): View? {
        // Each call looks the views up again and re-tints the spinner with colorPrimary using
        // SRC_ATOP.
        return view.findViewById<RelativeLayout>(R.id.progressBar).apply {
            val progressBar = view.findViewById<ProgressBar>(R.id.pr)
            if (progressBar != null) progressBar.indeterminateDrawable.setColorFilter(
                this@BaseInputMasterViewModelActivity.resources.getColor(
                    R.color.colorPrimary
                ), PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    open fun getErrorView(): View {
        return view.findViewById<RelativeLayout>(R.id.errorLayout)
    }

    open fun hideProgress(animate: Boolean = false, callback: () -> Unit) {
        runOnUiThread {
            // Only GONE counts as hidden, so an INVISIBLE overlay still goes through the animation
            // before the callback.
            if (getProgressView()?.visibility == View.GONE) callback()
            else {
                // Removing the listener set in showProgress lets touches reach the views
                // underneath again.
                getProgressView()?.setOnTouchListener(null)

                AnimationUtils.animateOverlayProgress(
                    WeakReference(getProgressView()),
                    getWindow(),
                    View.GONE,
                    animate
                ) { callback() }
            }
        }
    }

}
