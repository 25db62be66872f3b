package ru.cyritec.tooltip

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

internal class TargetView : AppCompatImageView {

    private val position = IntArray(4)
    private val size = IntArray(2)

    constructor(context: Context) : super(context)

    /**
     * Get bitmap from view object.

     * @param view the view for render
     * @return the bitmap from view
     */
    private fun getBitmapFromView(view: View): Bitmap? {
        val w = view.width
        val h = view.height

        // A view that is not laid out yet has zero size, and createBitmap rejects zero dimensions.
        if (w == 0 || h == 0) return null

        val b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)

        // With no background, fill white so the snapshot is not transparent.
        view.background?.draw(c) ?: c.drawColor(Color.WHITE)

        view.draw(c)

        return b
    }

    /**
     * Set the location and size layout of this view as like the View given
     * by parameter.
     * @param anchor the view for copy size of layout
     */
    private fun setLayoutLikeAsView(anchor: View) {
        anchor.getLocationOnScreen(position)
        // Holds left, top, right, bottom. For example, an anchor at (40, 100) sized 200x50 gives
        // [40, 100, 240, 150].
        position[2] = position[0] + anchor.width
        position[3] = position[1] + anchor.height
    }

    override fun layout(l: Int, t: Int, r: Int, b: Int) {
        // Ignores the bounds passed by the parent and uses the anchor's screen rectangle from
        // setLayoutLikeAsView, which is all zero until setTarget runs.
        super.layout(position[0], position[1], position[2], position[3])
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passes the snapshot's pixel size straight through as the measure specs; both are zero
        // until a bitmap is set.
        super.onMeasure(size[0], size[1])
    }

    /**
     * Places this view over the given view and shows a snapshot of it.

     * @param view the view
     */
    fun setTarget(view: View?) {
        if (view == null) return
        setLayoutLikeAsView(view)
        // The position is already updated here even when no snapshot can be taken.
        val bitmap = getBitmapFromView(view) ?: return
        setImageBitmap(bitmap)
        size[0] = bitmap.width
        size[1] = bitmap.height
    }
}
