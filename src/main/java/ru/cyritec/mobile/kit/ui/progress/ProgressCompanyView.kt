/*
 * Shows a company-style loading placeholder whose optional sections depend on a mode and whose
 * bars blink. The constructor reads startCompanyAnim (default true) and modeCompany (default
 * GROUP). It then starts or skips the animation and applies the mode, in that order. startStopAnim
 * and setMode touch separate views, so callers can invoke either one later without calling the
 * other.
 */
package ru.cyritec.mobile.kit.ui.progress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.ItemCompanyProgresBinding

class ProgressCompanyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: ItemCompanyProgresBinding =
        ItemCompanyProgresBinding.inflate(LayoutInflater.from(context), this, true)

    private val anim by lazy {
        AnimationUtils.loadAnimation(context, R.anim.blink)
    }

    init {
        removeAllViews()
        // inflate already attached binding.root; removing everything first lets it be added back
        // exactly once.
        addView(binding.root)

        context
            .obtainStyledAttributes(attrs, R.styleable.ProgressCompanyView)
            .apply {

                // This local anim hides the lazy anim property only within this block.
                val anim = getBoolean(R.styleable.ProgressCompanyView_startCompanyAnim, true)
                val mode = getInt(R.styleable.ProgressCompanyView_modeCompany, GROUP)


                startStopAnim(
                    anim
                )

                setMode(
                    mode
                )

                recycle()
            }
    }


    /**
     * GROUP shows vExtra and llBtn, COMPANY shows vFewBill and llExtra, and GROUP_ONE shows only
     * vFewBill. ACCOUNT hides all four and makes llProgress transparent. Any other value also
     * hides all four but keeps the bg_white_5 background.
     */
    fun setMode(mode: Int = GROUP) {
        binding.vExtra.visibility = if (mode == GROUP) VISIBLE else GONE
        binding.vFewBill.visibility = if (mode == COMPANY || mode == GROUP_ONE) VISIBLE else GONE
        binding.llExtra.visibility = if (mode == COMPANY) VISIBLE else GONE
        binding.llBtn.visibility = if (mode == GROUP) VISIBLE else GONE
        // для вида аккаунта - меняется цвет основы
        binding.llProgress.setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (mode == ACCOUNT) android.R.color.transparent else R.color.bg_white_5
            )
        )
    }


    fun startStopAnim(anim: Boolean = false) {
        val nl = mutableListOf<View>()

        // дочерние элементы вложенных LinearLayout берутся вместо самого контейнера
        binding
            .llProgress
            .children
            .mapNotNull {
                // Only one level is unpacked. For example, a View plus a LinearLayout holding two
                // Views yields three animated views, and the LinearLayout itself is not animated.
                if (it is LinearLayout) {
                    it.children.toList()
                } else {
                    listOf(it)
                }
            }
            .flatten()
            .toList()
            .apply(nl::addAll)

        nl.forEach {
            if (anim) {
                // All collected views share the single lazily loaded Animation.
                it.startAnimation(this.anim)
            } else {
                it.clearAnimation()
            }
        }

    }

    /**
     * Accepted by setMode, whether passed directly or read in init as the integer modeCompany
     * attribute.
     */
    companion object {
        // режимы для setMode
        const val GROUP = 0

        const val COMPANY = 1

        const val ACCOUNT = 2

        const val GROUP_ONE = 3

    }
}
