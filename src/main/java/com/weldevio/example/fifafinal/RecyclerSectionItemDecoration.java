/*
 * Works in two passes per layout: getItemOffsets asks the callback which adapter positions start a
 * section and pushes those rows down, then onDrawOver paints one shared TextView into each gap
 * with text from the same callback. The view is never attached to a window, so this class creates,
 * styles, measures and lays it out itself.
 */
package com.weldevio.example.fifafinal;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Leaves a header row of headerHeight above the first item of each section and draws the
 * section's header text there; when sticky, the current section's header stays at the top.
 */
public class RecyclerSectionItemDecoration extends RecyclerView.ItemDecoration {

    private final int headerHeight;
    private final boolean sticky;
    private final SectionCallback sectionCallback;
    /**
     * Created on first draw and reused for every header; only its text changes between draws.
     */
    private TextView header;

    public interface SectionCallback {
        boolean isSection(int position);

        CharSequence getSectionHeader(int position);
    }

    public RecyclerSectionItemDecoration(int headerHeight, boolean sticky, SectionCallback sectionCallback) {
        this.headerHeight = headerHeight;
        this.sticky = sticky;
        this.sectionCallback = sectionCallback;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Rows being removed report NO_POSITION; they get no space, and the callback is never
        // asked about -1.
        if (position != RecyclerView.NO_POSITION && sectionCallback.isSection(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Built here rather than in the constructor because it needs the RecyclerView's context.
        if (header == null) {
            header = new TextView(parent.getContext());
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
            header.setGravity(Gravity.CENTER_VERTICAL);
            // Left padding is a third of the height: a 48 px header gets 16 px.
            header.setPadding(headerHeight / 3, 0, 0, 0);
            header.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.colorPrimary));
            header.setTextColor(Color.WHITE);
        }
        // Measure and layout repeat only when the RecyclerView's width changes, such as after
        // rotation; otherwise the last layout is reused.
        if (header.getWidth() != parent.getWidth()) {
            header.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
            header.layout(0, 0, parent.getWidth(), headerHeight);
        }

        // first stays true until a child with a real position is seen, because continue skips the
        // reset below.
        boolean first = true;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // the first visible row carries its section's header when sticky
            if ((sticky && first) || sectionCallback.isSection(position)) {
                header.setText(sectionCallback.getSectionHeader(position));
                int top = child.getTop() - headerHeight;
                // save and restore undo the translation so the next header starts again from the
                // canvas origin.
                c.save();
                // Sticky headers stop at the top edge: with height 48 and a row top of 28, top is
                // -20 and the header is drawn at 0, while a non-sticky one is drawn at -20, partly
                // off screen.
                c.translate(0, sticky ? Math.max(0, top) : top);
                header.draw(c);
                c.restore();
            }
            first = false;
        }
    }
}
