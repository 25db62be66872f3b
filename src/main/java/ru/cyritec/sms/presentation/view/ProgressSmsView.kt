/*
 * Custom progress view that inflates its own layout and blinks the imgFront image of each
 * ConstraintLayout row under llRoot; startStopAnim starts or clears them all together with one
 * shared animation.
 */
package ru.cyritec.sms.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import ru.cyritec.sms.R
import ru.cyritec.sms.databinding.ViewSmsProgressBinding

class ProgressSmsView : ConstraintLayout {
  private val binding: ViewSmsProgressBinding
  /**
   * Loaded on first use and reused for every image.
   */
  private val anim by lazy { AnimationUtils.loadAnimation(context, R.anim.blink) }

  constructor(context: Context) : this(context, null)
  constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
  constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attributeSet,
    defStyleAttr
  ) {
    binding =
      ViewSmsProgressBinding.inflate(LayoutInflater.from(context), this, true).also { binding ->
        removeAllViews()
        addView(binding.root)
      }
    val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ProgressSmsView)
    typedArray.recycle()
  }

  // ------------------- animation
  // starts or stops the blinking of imgFront inside every ConstraintLayout of llRoot
  fun startStopAnim(flag: Boolean = false) {
    val views = ArrayList<ImageView>()
    views.addAll(
      binding.llRoot.children
        .mapNotNull { it as? ConstraintLayout }
        .mapNotNull { layout -> layout.children.first { it.id == R.id.imgFront } as? ImageView }
    )
    for (view in views) {
      // With the default false, a call without arguments stops the blinking.
      if (flag)
        view.startAnimation(anim)
      else
        view.clearAnimation()
    }
  }
}
