/*
 * Creates the text views that a digit picker's TextSwitcher alternates between: white 40sp
 * centered text in a 70 by 80 dp box, converted to pixels through DisplayUtils.
 */
package com.pridelix.wspay.ui.childrenlock;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.pridelix.wspay.ui.feedback.DisplayUtils;

class ItemViewFactory implements ViewSwitcher.ViewFactory {
    final ChildrenLockInputPassWordView view;

    ItemViewFactory(ChildrenLockInputPassWordView view) {
        this.view = view;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(view.getContext());
        textView.setTextSize(40);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        // FrameLayout params fit the switcher, because TextSwitcher is a FrameLayout subclass.
        textView.setLayoutParams(new FrameLayout.LayoutParams(DisplayUtils.dpToPx(view.context, 70),
                DisplayUtils.dpToPx(view.context, 80)));
        return textView;
    }
}
