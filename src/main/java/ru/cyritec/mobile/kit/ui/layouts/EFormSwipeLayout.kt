package ru.cyritec.mobile.kit.ui.layouts

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.MotionScene
import ru.cyritec.uikit.R

/**
 * Layout на основе [MotionLayout] с возможностью задать базовую высоту view, скрываемого при свайпе.
 *
 * * `app:ifRoot` - transition, ConstraintSet которого обновляется
 * * `app:ifContent` - view, для которого задается высота
 */
public class EFormSwipeLayout : MotionLayout {

    private var grRoot = -1
    private var contentRoot = -1
    private var mRootTransition: MotionScene.Transition? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr) {
        // defStyleRes is passed only here; the superclass constructor receives defStyleAttr alone.
        with(context.obtainStyledAttributes(
            attrs, R.styleable.IFormSwipeLayout, defStyleAttr, defStyleRes
        )) {
            // Getting root view transition group
            grRoot = getResourceId(R.styleable.IFormSwipeLayout_ifRoot, -1)
            // Getting root view id
            contentRoot = getResourceId(R.styleable.IFormSwipeLayout_ifContent, -1)
            // The TypedArray must not be read after recycle(), so both ids are copied out first.
            recycle()
        }
    }

    /**
     * Set up base height for container, that hides on swipe
     */
    public fun setBaseHeight(baseHeight: Int) {
        // Setting base transitions
        mRootTransition = this.getTransition(grRoot)
        // When no transition is returned, the scene is left untouched and the height is not
        // applied.
        mRootTransition?.let {
            val constraintSetEnd = this.getConstraintSet(it.endConstraintSetId)
            constraintSetEnd.clone(this)
            val elementRoot = constraintSetEnd.getConstraint(contentRoot)
            elementRoot.layout.mHeight = baseHeight
            // The transition is set again and the scene rebuilt after the edit, so the new height
            // is used.
            this.setTransition(mRootTransition)
            this.rebuildScene()
        }
    }
}
