/*
 * Builds the tab buttons once the tab bar has been measured. It then checks and focuses the
 * initially selected tab, which makes its focus listener report that tab.
 */
package com.pridelix.wspay.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.pridelix.wspay.ResLayout;

import java.util.List;

class TabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final SlideTab tab;
    final List labels;
    final int selectedIndex;

    TabPreDrawListener(SlideTab tab, List labels, int selectedIndex) {
        this.tab = tab;
        this.labels = labels;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public boolean onPreDraw() {

        // Removed first so that the build runs only once, even though pre-draw fires on every
        // frame.
        tab.getViewTreeObserver().removeOnPreDrawListener(this);
        tab.getMeasuredHeight();
        int barWidth = tab.getMeasuredWidth();

        tab.tabCount = labels.size();
        // Up to three tabs share the bar's width, and more tabs keep the width of three. For
        // example, a 900-pixel bar gives 450 each for 2 labels and 300 each for 5 labels.
        tab.tabWidth = barWidth / (tab.tabCount < 3 ? tab.tabCount : 3);

        ViewGroup.LayoutParams lp = tab.indicator.getLayoutParams();
        lp.width = tab.tabWidth;
        tab.indicator.setLayoutParams(lp);


        LayoutInflater inflater = (LayoutInflater) tab.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        tab.tabGroup.removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            RadioButton rb = (RadioButton) inflater.inflate(ResLayout.slide_tab_radiogroup_item, null);
            // Each button's id is its list index. TabFocusListener and SlideTab's focus methods
            // treat ids and indexes as the same.
            rb.setId(i);

            // The whole bar width is the limit for the indicator's travel.
            rb.setOnFocusChangeListener(new TabFocusListener(this, barWidth));

            rb.setTextSize(20f);
            rb.setSingleLine(true);
            rb.setText((CharSequence) labels.get(i));

            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(tab.tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            rb.setLayoutParams(rlp);

            tab.tabGroup.addView(rb);

        }

        // Checking the button does not move focus, so focus is requested separately. An index
        // outside the list has no child, and then no tab gets focus.
        tab.tabGroup.check(selectedIndex);
        // Focus goes to the checked tab, so its focus listener keeps the default channel's page.
        if (tab.tabGroup.getChildAt(selectedIndex) != null) {
            tab.tabGroup.getChildAt(selectedIndex).requestFocus();
        }

        // Returning true lets the current frame draw with the new buttons.
        return true;
    }
}
