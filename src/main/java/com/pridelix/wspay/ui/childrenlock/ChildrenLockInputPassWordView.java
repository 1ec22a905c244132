/*
 * A vertical digit picker that holds one value from 0 to 9, shown in a TextSwitcher between up and
 * down arrows. The layout is inflated into the view itself. The switcher gets its text views from
 * ItemViewFactory, its key handling from ItemKeyListener, which changes index, and its arrow
 * visibility from ItemFocusListener. index is the state these helpers share.
 */
package com.pridelix.wspay.ui.childrenlock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import com.pridelix.wspay.ResId;
import com.pridelix.wspay.ResLayout;

public class ChildrenLockInputPassWordView extends LinearLayout {

    TextSwitcher switcher;
    ImageView upArrow, downArrow;
    /**
     * Current digit; ItemKeyListener wraps it so that it stays between 0 and 9.
     */
    int index = 0;
    Context context;

    public ChildrenLockInputPassWordView(Context context) {
        super(context);
        init(context);
    }

    public ChildrenLockInputPassWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChildrenLockInputPassWordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This must run before the findViewById calls below, which look up children of the
        // inflated layout.
        inflater.inflate(ResLayout.view_children_lock_input_item, this);
        switcher = (TextSwitcher) findViewById(ResId.ts_children_lock_input_item);
        // The factory must be set before setText, because setText needs the child views the
        // factory creates.
        switcher.setFactory(new ItemViewFactory(this));
        switcher.setText(index + "");
        upArrow = (ImageView) findViewById(ResId.iv_children_lock_input_item_up);
        downArrow = (ImageView) findViewById(ResId.iv_children_lock_input_item_down);
        switcher.setOnKeyListener(new ItemKeyListener(this));
        switcher.setOnFocusChangeListener(new ItemFocusListener(this));
    }

    public void reset(){
        index = 0;
        // Clearing the animations makes the reset to 0 show at once; the next key press sets them
        // again.
        switcher.setInAnimation(null);
        switcher.setOutAnimation(null);
        switcher.setText("0");
    }

    public String getCurIndexValue() {
        return index + "";
    }
}
