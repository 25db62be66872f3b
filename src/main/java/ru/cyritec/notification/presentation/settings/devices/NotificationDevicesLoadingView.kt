/*
 * A card shown while notification devices load; it starts a blink animation on the views gathered
 * from its loader layout as soon as it is built, and startStopAnim lets the owner stop or restart
 * it.
 */
package ru.cyritec.notification.presentation.settings.devices

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.cardview.widget.CardView
import ru.cyritec.notification.R
import ru.cyritec.notification.databinding.ViewDevicesLoaderBinding
import views.findAllView

internal class NotificationDevicesLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToRoot set to true adds the loader layout as this card's child, so no
     * separate addView is needed.
     */
    private val binding = ViewDevicesLoaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Loaded once on first use, and the one instance is shared by every view it starts on.
     */
    private val anim by lazy {
        AnimationUtils.loadAnimation(context, R.anim.blink)
    }

    init {
        startStopAnim(true)
    }

    /**
     * True starts the blink on each gathered view. The default false clears it, so calling with no
     * argument stops the animation.
     */
    fun startStopAnim(isStart: Boolean = false) {
        arrayListOf<View?>().apply {
            addAll(binding.deviceLoader.findAllView().map { it })
        }.forEach {
            if (isStart) it?.startAnimation(anim) else it?.clearAnimation()
        }
    }
}
