/*
 * A transparent loading dialog with an optional line of text. The constructors either leave the
 * text as the layout has it, set it, or hide it.
 */
package com.pridelix.wspay.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pridelix.wspay.ResId;
import com.pridelix.wspay.ResLayout;
import com.pridelix.wspay.ResStyle;

public class LoadingDialog extends Dialog {

    private TextView infoView;

    public LoadingDialog(Context context) {
        // Each constructor calls initView before touching infoView, because that is where the text
        // view is found.
        super(context, ResStyle.dialog_all_transparent);
        initView();
    }

    public LoadingDialog(Context context, String info) {
        super(context, ResStyle.dialog_all_transparent);
        initView();
        infoView.setText(info);
    }

    public LoadingDialog(Context context, boolean showInfo) {
        super(context, ResStyle.dialog_all_transparent);
        initView();
        if (!showInfo) {
            infoView.setVisibility(View.GONE);
        }
    }

    /**
     * The content is set in the constructor, not in onCreate, so findViewById returns the text
     * view before the dialog is ever shown. setInfo and setInfoVisible depend on this.
     */
    private void initView() {
        setContentView(ResLayout.widget_load);
        infoView = (TextView) findViewById(ResId.tv_load_info);
    }

    public void setInfo(String info) {
        infoView.setText(info);
    }

    public void setInfoVisible(boolean visible) {
        // Hiding uses GONE, so the dialog also shrinks by the text's height.
        if (visible)
            infoView.setVisibility(View.VISIBLE);
        else
            infoView.setVisibility(View.GONE);
    }

}
