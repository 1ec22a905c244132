/*
 * A FrameLayout that inflates widget_fill_page into itself, then looks up the loading layer, the
 * error layer, their texts, the icon and the retry button once, at construction. PayMixActivity
 * makes it visible while its initViews fills the order screen and hides it after the tabs are set.
 * Every constructor calls initViews, so the view gets the same child tree whether it is built from
 * XML or from code.
 */
package com.pridelix.wspay.ui.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridelix.wspay.ResId;
import com.pridelix.wspay.ResLayout;

public class FillPageView extends FrameLayout {

    private View rootView;
    private View backView;

    private View loadingView; // 加载中的遮罩层
    private View errorView; // 错误的遮罩层

    private TextView loadContentText; // 加载中的文字
    private TextView disconnectText; // 错误提示的文字

    private ImageView disconnectIcon; // 错误提示的图标
    private Button retryButton; // 重试按钮

    public FillPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public FillPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FillPageView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflating with no parent ignores the layout root's layout_* attributes; addView then
        // gives the child FrameLayout's default params, which fill this view.
        rootView = LayoutInflater.from(getContext()).inflate(ResLayout.widget_fill_page, null, false);
        backView = rootView;

        addView(rootView);

        loadingView = rootView.findViewById(ResId.ly_mode_load);
        errorView = rootView.findViewById(ResId.ly_mode_error);
        loadContentText = (TextView) rootView.findViewById(ResId.tv_mode_load_content);
        disconnectText = (TextView) rootView.findViewById(ResId.tv_disconnet);
        retryButton = (Button) rootView.findViewById(ResId.retry);
        disconnectIcon = (ImageView) rootView.findViewById(ResId.disconnect);
    }

    /**
     * Returns the inflated content root, the same object held in rootView.
     */
    public View getBackView() {
        return backView;
    }
}
