/*
 * Adds nothing of its own: the constructor hands header height, stickiness and section callback
 * unchanged to RecyclerSectionItemDecoration.
 */
package com.weldevio.ItemDecoration;

import com.weldevio.example.fifafinal.RecyclerSectionItemDecoration;

/**
 * The section headers of the group standings.
 */
public class GroupItemDecor extends RecyclerSectionItemDecoration {

    public GroupItemDecor(int headerHeight, boolean sticky, SectionCallback sectionCallback) {
        super(headerHeight, sticky, sectionCallback);
    }
}
