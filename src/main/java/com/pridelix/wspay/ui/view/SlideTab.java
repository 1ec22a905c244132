/*
 * A horizontal tab bar built from radio buttons, with an indicator image that slides under the
 * focused tab, meant for focus navigation with a directional pad. setTabs waits for the first
 * pre-draw, when the bar's width is known, and then TabPreDrawListener builds the buttons.
 * TabFocusListener checks each button, moves the indicator, updates selectedIndex and notifies the
 * listener when its button gains focus. The focus overrides here send left and right moves to the
 * neighbouring tab and up and down moves to the selected tab. They rely on each button's id being
 * equal to its index.
 */
package com.pridelix.wspay.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.pridelix.wspay.ResColor;
import com.pridelix.wspay.ResId;
import com.pridelix.wspay.ResLayout;
import com.pridelix.wspay.core.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class SlideTab extends RelativeLayout {

    private HorizontalScrollView scrollView;
    Context context;
    RadioGroup tabGroup;
    /**
     * Set in TabPreDrawListener to the bar width divided by at most three, so at most three tabs
     * fit in the visible width.
     */
    int tabWidth;//宽度
    int tabCount;//tab数量
    /**
     * Moved by setTranslationX in steps of tabWidth, so its offset divided by tabWidth follows the
     * focused tab's position on screen.
     */
    ImageView indicator;//指示器

    /**
     * Only TabFocusListener updates this after the tabs are built. The focus methods below use it
     * to choose neighbours.
     */
    int selectedIndex;// 选中位置索引号,最终以此变化回调listener

    TabChangeListener listener;

    public SlideTab(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(ResLayout.slide_tab_layout, this);
        tabGroup = (RadioGroup) findViewById(ResId.content);
        indicator = (ImageView) findViewById(ResId.indicator);

        scrollView = (HorizontalScrollView) findViewById(ResId.horizontal_scroll_view);
    }

    public SlideTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(ResLayout.slide_tab_layout, this);
        tabGroup = (RadioGroup) findViewById(ResId.content);
        indicator = (ImageView) findViewById(ResId.indicator);

        scrollView = (HorizontalScrollView) findViewById(ResId.horizontal_scroll_view);
    }

    /**
     * The width is not measured until layout, so building is done in a one-shot pre-draw listener.
     * The index is stored now so that focus searches before the first draw use it.
     */
    public void setTabs(List labels, int selectedIndex) {
        this.selectedIndex = selectedIndex;

        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnPreDrawListener(new TabPreDrawListener(this, labels, selectedIndex));
    }

    /**
     * When focus leaves a button, the indicator stays highlighted only if the group's focused
     * child still holds focus itself; otherwise it turns transparent. The group must have a
     * focused child, because view.toString() is called on it.
     */
    final void updateIndicator() {
        View view = tabGroup.getFocusedChild();
        Logger.log("hasFocusedChildView", "hasFocusedChildView " + view.toString());
        if (view.isFocused()) {
            indicator.setBackgroundResource(ResColor.tab_item_focused);
        } else {
            indicator.setBackgroundResource(ResColor.transparent);
        }
    }

    /**
     * Left and right go to the tab next to the selected one. At either end getChildAt returns
     * null, so the default search runs: for example, with selectedIndex 0, moving left tries child
     * -1, gets null and leaves the bar. Up and down always use the default search.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        View v = null;
        switch (direction) {
            case View.FOCUS_DOWN:
                break;
            case View.FOCUS_UP:
                break;
            case View.FOCUS_LEFT:
                v = tabGroup.getChildAt(selectedIndex - 1);
                break;
            case View.FOCUS_RIGHT:
                v = tabGroup.getChildAt(selectedIndex + 1);
                break;
            default:
                break;
        }
        if (v != null) {
            return v;
        }
        return super.focusSearch(focused, direction);
    }

    /**
     * When focus enters from above or below it lands on the selected tab, not the first one.
     * Entering from the side lands on the tab next to the selected one, if there is one.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {

        Logger.debug("SlideTab", "direction : " + direction);
        View v = null;
        switch (direction) {
            case View.FOCUS_DOWN:
            case View.FOCUS_UP:
                v = tabGroup.getChildAt(selectedIndex);
                break;
            case View.FOCUS_LEFT:
                v = tabGroup.getChildAt(selectedIndex - 1);
                break;
            case View.FOCUS_RIGHT:
                v = tabGroup.getChildAt(selectedIndex + 1);
                break;
            default:
                break;
        }
        if (v != null) {
            v.requestFocus();
            return true;
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * For left and right moves the whole bar counts as a single focus target, so focus arriving
     * from the side goes through requestFocus above instead of straight to a button.
     */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        switch (direction) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                views.add(this);
                break;
            default:
                super.addFocusables(views, direction, focusableMode);
                break;
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns off
     * notification.
     */
    public void setOnTabChangeListener(TabChangeListener l) {
        listener = l;
    }

}
