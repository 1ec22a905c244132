/*
 * Reacts to a tab button gaining or losing focus. On gain it checks and clicks the button, moves
 * the indicator by the index difference, reports a changed selection and records the new index. On
 * loss it lets the bar decide whether the indicator stays highlighted.
 */
package com.pridelix.wspay.ui.view;

import android.view.View;
import android.widget.RadioButton;

import com.pridelix.wspay.ResColor;
import com.pridelix.wspay.core.log.Logger;

class TabFocusListener implements android.view.View.OnFocusChangeListener {

    final TabPreDrawListener preDrawListener;
    final int barWidth;

    TabFocusListener(TabPreDrawListener preDrawListener, int barWidth) {
        this.preDrawListener = preDrawListener;
        this.barWidth = barWidth;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        Logger.debug("SlideTab", "onFocusChange " + hasFocus);

        if (hasFocus) {

            preDrawListener.tab.tabGroup.check(v.getId());

            ((RadioButton) v).performClick();

            // Ids equal indexes, so this is how many tabs the focus moved. For example, with
            // tabWidth 300 and focus going from tab 0 to tab 2, the indicator should move dx = 600
            // pixels.
            int steps = v.getId() - preDrawListener.tab.selectedIndex;

            int dx = steps * (preDrawListener.tab.tabWidth);
            float indicatorX = preDrawListener.tab.indicator.getTranslationX();
            // The move is applied only if the indicator stays inside the bar. With barWidth 900
            // and tabWidth 300 the offset must stay between 0 and 600, so a move that would pass
            // 600 leaves the indicator where it is.
            if ((indicatorX + dx >= 0) && (indicatorX + dx <= barWidth - preDrawListener.tab.tabWidth)) {
                //预判断，是否在边界范围
                preDrawListener.tab.indicator.setTranslationX(preDrawListener.tab.indicator.getTranslationX() + dx);
            }

            //如果焦点切换到当前索引值而不同，才回调
            if (preDrawListener.tab.selectedIndex != v.getId()) {
                if (preDrawListener.tab.listener != null) {
                    preDrawListener.tab.listener.onTabSelected(v.getId());
                }
            }
            // Updated after the comparison above, so the listener fires only for a real change and
            // not again when focus returns to the same tab.
            preDrawListener.tab.selectedIndex = v.getId();

            preDrawListener.tab.indicator.setBackgroundResource(ResColor.tab_item_focused);
        } else {

            preDrawListener.tab.updateIndicator();

        }

    }

}
