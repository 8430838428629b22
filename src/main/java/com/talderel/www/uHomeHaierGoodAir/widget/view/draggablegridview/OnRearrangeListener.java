package com.talderel.www.uHomeHaierGoodAir.widget.view.draggablegridview;

/**
 * Told when an item of a {@link DraggableGridView} moves from one place to another.
 */
public interface OnRearrangeListener {

    void onRearrange(int oldIndex, int newIndex);
}
