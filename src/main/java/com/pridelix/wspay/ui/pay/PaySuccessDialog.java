/*
 * A modal dialog with a title, an OK button and an optional cancel row. Callers set the text and
 * listeners through the getters before calling show().
 */
package com.pridelix.wspay.ui.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pridelix.wspay.ResId;
import com.pridelix.wspay.ResLayout;
import com.pridelix.wspay.ResStyle;

public class PaySuccessDialog extends Dialog {

    private Button okButton;
    private Button cancelButton;
    private TextView titleView;
    private View contentView;

    /**
     * The layout is inflated here, not in onCreate, so the getters return usable views before
     * show(). With setCancelable(false), back presses and outside touches do not close it.
     */
    public PaySuccessDialog(Context context) {
        super(context, ResStyle.dialog_half_transparent);
        setCancelable(false);
        contentView = LayoutInflater.from(context).inflate(ResLayout.dialog_pay_cancel, null);
        cancelButton = (Button) contentView.findViewById(ResId.btn_dialog_cancel);
        okButton = (Button) contentView.findViewById(ResId.btn_dialog_ok);
        titleView = (TextView) contentView.findViewById(ResId.tv_dialog_title);
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    /**
     * GONE, rather than INVISIBLE, also removes the space the cancel row would take up, so a
     * one-button dialog has no gap.
     */
    public void setCancelRowHidden(boolean hidden){
        if(!hidden){
            contentView.findViewById(ResId.ly_diaolog_pay_cancel).setVisibility(View.VISIBLE);
        }else{
            contentView.findViewById(ResId.ly_diaolog_pay_cancel).setVisibility(View.GONE);
        }
    }

    public Button getOkButton() {
        return okButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view inflated in the constructor is attached only now, when the dialog is first
        // created.
        setContentView(contentView);
    }
}
