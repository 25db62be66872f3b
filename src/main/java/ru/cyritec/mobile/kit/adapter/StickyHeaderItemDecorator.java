/*
 * Draws one pinned section header over a RecyclerView from a single view holder that the adapter
 * creates and rebinds. attachToRecyclerView registers the decoration and schedules a one-time
 * measure and layout of that header. Each onDrawOver finds the item under the header's bottom
 * edge, binds the header of the first visible item and draws it, pushed up at a section boundary
 * when moving is on. findHeaderViewUnder and isViewClicked hit-test touches against the drawn
 * header.
 */
package ru.cyritec.mobile.kit.adapter;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class StickyHeaderItemDecorator extends RecyclerView.ItemDecoration {
    private StickyAdapter adapter;
    /**
     * Vertical shift used when drawing the header and added to the bottom of hit areas; it stays 0
     * with the one-argument constructor.
     */
    private Float offset = Float.valueOf(0.0f);
    private RecyclerView.ViewHolder currentStickyHolder;
    private int currentStickyPosition = -1;
    private RecyclerView recyclerView;
    /**
     * Last item found under the header's bottom edge, reused on a later frame when no child
     * touches that edge.
     */
    private View lastViewOverlappedByHeader = null;
    private Boolean isMoveHeader = false;

    public StickyHeaderItemDecorator(StickyAdapter adapter, Float offset) {
        this.adapter = adapter;
        this.offset = offset;
    }

    public StickyHeaderItemDecorator(StickyAdapter adapter) {
        this.adapter = adapter;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Re-attaching the same RecyclerView does nothing, and passing null only detaches from the
        // previous one.
        if (this.recyclerView == recyclerView) {
            return;
        }
        RecyclerView previousRecyclerView = this.recyclerView;
        if (previousRecyclerView != null) {
            destroyCallbacks(previousRecyclerView);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            // A new header holder is created on every attach, and it has no size until the
            // listener from fixLayoutSize runs.
            this.currentStickyHolder = this.adapter.onCreateHeaderViewHolder(recyclerView);
            fixLayoutSize();
            setupCallbacks();
        }
    }

    private void setupCallbacks() {
        this.recyclerView.addItemDecoration(this);
    }

    private void destroyCallbacks(RecyclerView recyclerView) {
        recyclerView.removeItemDecoration(this);
    }

    private void drawHeader(Canvas c) {
        // The header view is drawn straight onto the canvas; save and restore keep the offset from
        // shifting later drawing.
        c.save();
        c.translate(0.0f, this.offset.floatValue());
        this.currentStickyHolder.itemView.draw(c);
        c.restore();
    }

    private void moveHeader(Canvas c, View currentHeader) {
        c.save();
        c.translate(0.0f, this.offset.floatValue());
        if (this.isMoveHeader.booleanValue()) {
            // Push the sticky header up as the next section reaches it
            float headerHeight = currentHeader.getHeight();
            // With top 20 and height 50, the header moves 30 px up on top of the offset
            // translation.
            c.translate(0.0f, currentHeader.getTop() - headerHeight);
        }
        this.currentStickyHolder.itemView.draw(c);
        c.restore();
    }

    private View getChildInContact(RecyclerView parent, int contactPoint) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Top is inclusive and bottom exclusive: for point 60, a child from 40 to 100 matches,
            // but one from 0 to 60 does not.
            if (child.getBottom() > contactPoint && child.getTop() <= contactPoint) {
                return child;
            }
        }
        return null;
    }

    public View findHeaderViewUnder(float x, float y) {
        View view = this.currentStickyHolder.itemView;
        float translationX = view.getTranslationX();
        float translationY = view.getTranslationY();
        // Only the bottom edge is extended by offset; left and top use the header's own layout
        // bounds plus its translation.
        if (x >= view.getLeft() + translationX && x <= view.getRight() + translationX && y >= view.getTop() + translationY && y <= view.getBottom() + translationY + this.offset.floatValue()) {
            return view;
        }
        return null;
    }

    public int isViewClicked(float x, float y, List<Integer> items) {
        View view = findHeaderViewUnder(x, y);
        if (view == null) {
            return 0;
        }
        float translationX = view.getTranslationX();
        float translationY = view.getTranslationY();
        // The first listed id whose child holds the point wins, and 0 means no hit, so an id of 0
        // cannot be told apart from a miss.
        for (Integer item : items) {
            View v = view.findViewById(item.intValue());
            // Hidden or gone children never count as clicks.
            if (v != null && v.getVisibility() == View.VISIBLE && x >= v.getLeft() + translationX && x <= v.getRight() + translationX && y >= v.getTop() + translationY && y <= v.getBottom() + translationY + this.offset.floatValue()) {
                return item.intValue();
            }
        }
        return 0;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int firstChildPos;
        int topChildPosition;
        int nextPosition;
        int topChildHeaderPosition;
        super.onDrawOver(c, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager != null) {
            // A LinearLayoutManager reports the first visible position directly; other managers
            // fall back to the adapter position of child 0.
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                firstChildPos = linearLayoutManager.findFirstVisibleItemPosition();
            } else {
                View topChild = parent.getChildAt(0);
                if (topChild != null) {
                    topChildPosition = parent.getChildAdapterPosition(topChild);
                } else {
                    topChildPosition = RecyclerView.NO_POSITION;
                }
                firstChildPos = topChildPosition;
            }
            // NO_POSITION means no visible item has an adapter position, so no header is drawn.
            if (firstChildPos == RecyclerView.NO_POSITION) {
                return;
            }
            // fixLayoutSize lays the header out at top 0, so its bottom equals its height and
            // marks the contact line; before that layout it is 0.
            int headerHeight = this.currentStickyHolder.itemView.getBottom();
            View currentHeader = getChildInContact(parent, headerHeight);
            // Lookup order: the child at the contact line, then the view from the previous frame,
            // then the first visible item; if all are missing, nothing is drawn.
            if (currentHeader == null && (currentHeader = this.lastViewOverlappedByHeader) == null) {
                currentHeader = layoutManager.findViewByPosition(firstChildPos);
                if (currentHeader == null) {
                    return;
                }
            }
            this.lastViewOverlappedByHeader = currentHeader;
            int childPosition = parent.getChildAdapterPosition(currentHeader);
            if (this.adapter.getItemCount() == 0) {
                return;
            }
            // Differing headers for the item above the contact view and for the view itself mark a
            // new section: with items 0 to 4 under header 0 and item 5 starting a new header, a
            // contact view at 5 gives 0 and 5.
            if (childPosition > 0) {
                nextPosition = this.adapter.getHeaderPositionForItem(childPosition - 1);
                topChildHeaderPosition = this.adapter.getHeaderPositionForItem(childPosition);
            } else {
                nextPosition = this.adapter.getHeaderPositionForItem(firstChildPos);
                topChildHeaderPosition = nextPosition;
            }
            // -1 means no header applies to that item, so nothing is drawn.
            if (nextPosition == -1) {
                return;
            }
            // Both branches bind the first visible item's header first; moveHeader is used only at
            // a boundary whose view lies within one header height of the top.
            if (nextPosition != topChildHeaderPosition && shouldMoveHeader(currentHeader)) {
                updateStickyHeader(firstChildPos);
                moveHeader(c, currentHeader);
            } else {
                updateStickyHeader(firstChildPos);
                drawHeader(c);
            }
        }
    }

    private void updateStickyHeader(int itemPosition) {
        int headerPosition = this.adapter.getHeaderPositionForItem(itemPosition);
        if (headerPosition == -1) {
            return;
        }
        this.adapter.onBindHeaderViewHolder(this.currentStickyHolder, headerPosition, itemPosition);
        if (headerPosition != this.currentStickyPosition) {
            this.currentStickyPosition = headerPosition;
        }
    }

    // Measures and lays out the header view once the RecyclerView has its size
    private void fixLayoutSize() {
        this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this run only once, on the first global layout
                // after attach.
                StickyHeaderItemDecorator.this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int widthSpec = View.MeasureSpec.makeMeasureSpec(StickyHeaderItemDecorator.this.recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
                // Width is forced to the list's width, while an unspecified height lets the header
                // take its natural height.
                int heightSpec = View.MeasureSpec.makeMeasureSpec(StickyHeaderItemDecorator.this.recyclerView.getHeight(), View.MeasureSpec.UNSPECIFIED);
                // getChildMeasureSpec subtracts the list padding and applies the header's own
                // layout params.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, StickyHeaderItemDecorator.this.recyclerView.getPaddingLeft() + StickyHeaderItemDecorator.this.recyclerView.getPaddingRight(), StickyHeaderItemDecorator.this.currentStickyHolder.itemView.getLayoutParams().width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, StickyHeaderItemDecorator.this.recyclerView.getPaddingTop() + StickyHeaderItemDecorator.this.recyclerView.getPaddingBottom(), StickyHeaderItemDecorator.this.currentStickyHolder.itemView.getLayoutParams().height);
                StickyHeaderItemDecorator.this.currentStickyHolder.itemView.measure(childWidthSpec, childHeightSpec);
                StickyHeaderItemDecorator.this.currentStickyHolder.itemView.layout(0, 0, StickyHeaderItemDecorator.this.currentStickyHolder.itemView.getMeasuredWidth(), StickyHeaderItemDecorator.this.currentStickyHolder.itemView.getMeasuredHeight());
            }
        });
    }

    private boolean shouldMoveHeader(View currentHeader) {
        // True when 0 <= top <= height: top 30 and height 50 gives -20, so the header moves; top
        // 60 gives 10, so it does not.
        int top = currentHeader.getTop() - currentHeader.getHeight();
        return currentHeader.getTop() >= 0 && top <= 0;
    }

    public void setMoveHeader(Boolean moveHeader) {
        this.isMoveHeader = moveHeader;
    }

    public void setOffset(Float offset) {
        this.offset = offset;
    }
}
