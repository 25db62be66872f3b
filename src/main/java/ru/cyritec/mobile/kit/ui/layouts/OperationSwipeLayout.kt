package ru.cyritec.mobile.kit.ui.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.MotionScene
import androidx.constraintlayout.widget.ConstraintSet
import ru.cyritec.uikit.R

/**
 * Лейаут для корня экрана операции на основе [MotionLayout].
 *
 * Основные view:
 *
 * * `app:grRoot` - основная transition
 * * `app:glRoot` - guideline, положение которой задается через [setPercent]
 * * `app:vRoot` - корневой view
 * * `app:vInfo` - основное информационное поле операции
 * * `app:sepRoot` - опциональная граница корневого view; если не задана, используется `app:glRoot`
 * * `app:tlRoot`, `app:tlExtra`, `app:imgBack` - опциональные view, привязываемые к `app:imgBack`, только если заданы все три
 *
 * [setPercent] задает процент guideline, не больше `MAX_PERCENT`.
 */
public class OperationSwipeLayout : MotionLayout {

    private var grRoot = -1
    private var glRoot = -1
    private var sepRoot = -1
    private var vRoot = -1
    private var vInfo = -1
    private var tlRoot = -1
    private var tlExtra = -1
    private var imgBack = -1
    private var mRootTransition: MotionScene.Transition? = null

    /**
     * This is also the value returnRoot restores until setPercent is called with save = true.
     */
    private var percentRoot = MIN_PERCENT

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr) {
        with(context.obtainStyledAttributes(
            attrs, R.styleable.OperationSwipeLayout, defStyleAttr, defStyleRes
        )) {
            // Getting root view transition group
            grRoot = getResourceId(R.styleable.OperationSwipeLayout_grRoot, -1)
            // Getting root view guideline
            glRoot = getResourceId(R.styleable.OperationSwipeLayout_glRoot, -1)
            // Getting root views separating line
            sepRoot = getResourceId(R.styleable.OperationSwipeLayout_sepRoot, -1)
            // Getting root view
            vRoot = getResourceId(R.styleable.OperationSwipeLayout_vRoot, -1)
            // Getting information view id
            vInfo = getResourceId(R.styleable.OperationSwipeLayout_vInfo, -1)
            // Getting root extra view id
            tlRoot = getResourceId(R.styleable.OperationSwipeLayout_tlRoot, -1)
            // Getting tlExtra
            tlExtra = getResourceId(R.styleable.OperationSwipeLayout_tlExtra, -1)
            // Getting imgBack
            imgBack = getResourceId(R.styleable.OperationSwipeLayout_imgBack, -1)
            recycle()
        }
    }

    /**
     * Возвращает guideline к сохраненному проценту
     */
    public fun returnRoot() {
        // Replays the stored percent without saving it again; values set with save = false are
        // never restored.
        this.setPercent(this.percentRoot)
    }

    /**
     *
     * Набор констант, используемый для управления лейаутом
     */
    public companion object {
        // Initial and maximum guideline percent
        private const val MIN_PERCENT = 0.3f
        private const val MAX_PERCENT = 0.8f
    }

    /**
     * @param [save] сохранить ли процент для последующего использования в [returnRoot]
     *
     */
    public fun setPercent(percent: Float, save: Boolean = false) {
        var clampedPercent = percent
        // The value is clamped only from above: 0.95 becomes 0.8, while values below MIN_PERCENT,
        // even negative ones, pass unchanged.
        if (clampedPercent > MAX_PERCENT) clampedPercent = MAX_PERCENT

        // The clamped value is stored, so returnRoot after setPercent(0.9f, true) uses 0.8.
        if (save) this.percentRoot = clampedPercent

        // Setting base transitions
        this.mRootTransition = this.getTransition(grRoot)

        // If getTransition returns null, a newly generated id stands in, so the call still
        // receives an id.
        val constraintSetEnd =
            this.getConstraintSet(this.mRootTransition?.endConstraintSetId ?: View.generateViewId())
        constraintSetEnd.clone(this)

        val elementGlRoot = constraintSetEnd.getConstraint(glRoot)
        elementGlRoot.layout.guidePercent = clampedPercent
        elementGlRoot.layout.guideBegin = -1
        elementGlRoot.layout.guideEnd = -1

        constraintSetEnd.connect(vRoot, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSetEnd.connect(vRoot, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        // Without app:sepRoot, glRoot serves as the border of the root view, as the class docs
        // state.
        if (sepRoot == -1) {
            constraintSetEnd.connect(vRoot, ConstraintSet.TOP, glRoot, ConstraintSet.BOTTOM)
        } else {
            constraintSetEnd.connect(vRoot, ConstraintSet.TOP, sepRoot, ConstraintSet.BOTTOM)
        }

        constraintSetEnd.connect(vInfo, ConstraintSet.BOTTOM, glRoot, ConstraintSet.BOTTOM)


        // Both sets get the same guideline percent, so the guideline is placed identically in
        // each.
        val constraintSetStart =
            this.getConstraintSet(this.mRootTransition?.startConstraintSetId ?: View.generateViewId())
        constraintSetStart.clone(this)

        val elementGlIdRoot = constraintSetStart.getConstraint(glRoot)
        elementGlIdRoot.layout.guidePercent = clampedPercent
        elementGlIdRoot.layout.guideBegin = -1
        elementGlIdRoot.layout.guideEnd = -1

        constraintSetStart.connect(vRoot, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSetStart.connect(vRoot, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSetStart.connect(vRoot, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)

        constraintSetStart.connect(vInfo, ConstraintSet.BOTTOM, glRoot, ConstraintSet.BOTTOM)

        // Setting extra views transition
        if (imgBack != -1 && tlRoot != -1 && tlExtra != -1) {
            constraintSetEnd.connect(tlRoot, ConstraintSet.TOP, imgBack, ConstraintSet.TOP)
            constraintSetEnd.connect(tlRoot, ConstraintSet.BOTTOM, imgBack, ConstraintSet.BOTTOM)
            constraintSetEnd.connect(tlRoot, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSetEnd.connect(tlRoot, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            constraintSetEnd.clear(tlExtra, ConstraintSet.BOTTOM)
            constraintSetEnd.connect(tlExtra, ConstraintSet.TOP, tlRoot, ConstraintSet.BOTTOM)
            constraintSetEnd.connect(tlExtra, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSetEnd.connect(tlExtra, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)


            // Comes after the earlier vRoot call with anchor TOP on this set, so it is
            // applied last.
            constraintSetStart.connect(vRoot, ConstraintSet.TOP, imgBack, ConstraintSet.BOTTOM)
            constraintSetStart.clear(tlRoot, ConstraintSet.TOP)
            constraintSetStart.connect(tlRoot, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            constraintSetStart.connect(tlRoot, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSetStart.connect(tlRoot, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            constraintSetStart.connect(tlExtra, ConstraintSet.TOP, tlRoot, ConstraintSet.BOTTOM)
            constraintSetStart.connect(tlExtra, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSetStart.connect(tlExtra, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSetStart.connect(tlExtra, ConstraintSet.BOTTOM, imgBack, ConstraintSet.BOTTOM)
        }

        // setTransition and rebuildScene run after both sets are edited, so the edits take effect.
        this.setTransition(this.mRootTransition)
        this.rebuildScene()
    }
}
