/*
 * Builds a map from state to child once inflation ends, using each child's tag, and then shows
 * only the child of the chosen state while hiding the rest; the view starts on CONTENT.
 */
package com.sellelor.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * Shows one of its children at a time: the one whose android:tag names the current state
 * ("content", "loading", "empty" or "error").
 */
public class MultiStateView extends FrameLayout {

    public enum ViewState {
        CONTENT, LOADING, EMPTY, ERROR
    }

    private final Map<ViewState, View> mViews = new EnumMap<ViewState, View>(ViewState.class);

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The tag is upper-cased with the English locale so "loading" becomes LOADING whatever
            // the device language; a child with no tag turns into "NULL", which valueOf rejects by
            // throwing, and a repeated tag keeps only the later child.
            mViews.put(ViewState.valueOf(String.valueOf(child.getTag()).toUpperCase(Locale.ENGLISH)), child);
        }
        setViewState(ViewState.CONTENT);
    }

    public View getView(ViewState state) {
        return mViews.get(state);
    }

    public void setViewState(ViewState state) {
        for (Map.Entry<ViewState, View> entry : mViews.entrySet()) {
            // GONE rather than INVISIBLE, so hidden states take no room in the frame.
            entry.getValue().setVisibility(entry.getKey() == state ? View.VISIBLE : View.GONE);
        }
    }

}
