/*
 * Callback that ToyAdapter uses to report a tapped row's current adapter position.
 */
package com.pridatra.catchtoy.widget;

/**
 * A tapped row of a list, by its position.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
