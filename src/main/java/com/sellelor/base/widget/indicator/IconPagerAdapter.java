package com.sellelor.base.widget.indicator;

/**
 * Implemented alongside a PagerAdapter so an indicator can draw one icon per page.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    // From PagerAdapter
    int getCount();
}
