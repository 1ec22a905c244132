/*
 * Shows a QR-code payment page for one order and waits for it to be paid. Outside test mode it
 * asks PayController for pay info. PayInfoCallback then fills in the views and starts a one-second
 * Timer. Each tick posts message 0 to PollHandler, which calls queryOrder, and QueryOrderCallback2
 * stops polling and calls showPaySuccess once the status is PAID. In test mode no request is made:
 * a placeholder image is shown and success follows one second later. The helper classes in this
 * package read and write the package-private fields directly. Polling is stopped on pause, on hide
 * and on a PAID result.
 */
package com.pridelix.wspay.ui.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.pridelix.wspay.ResDrawable;
import com.pridelix.wspay.ResId;
import com.pridelix.wspay.ResLayout;
import com.pridelix.wspay.core.log.Logger;
import com.pridelix.wspay.pay.util.QrEncoder;
import com.pridelix.wspay.net.RequestHelper;
import com.pridelix.wspay.pay.model.OrderQueryEntity;
import com.pridelix.wspay.pay.model.PayController;
import com.pridelix.wspay.pay.model.PayResult;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Most state is package-private so that the listener, callback and task classes in this package
 * can reach it without accessors.
 */
public class PayModeOthersFragment extends android.support.v4.app.Fragment implements View.OnClickListener {

    View rootView = null;
    PayResult payInfo;

    private String appKey;
    private boolean isTest = false;
    private String orderCode;

    private ViewHolder viewHolder;

    /**
     * All four values travel in the arguments bundle, so onCreateView reads them back from the
     * arguments and not from constructor state.
     */
    public static PayModeOthersFragment newInstance(String payMode, String appKey, boolean isTest, String orderCode) {
        final PayModeOthersFragment f = new PayModeOthersFragment();
        final Bundle args = new Bundle();
        args.putString("pay_mode", payMode);
        args.putString("app_key", appKey);
        args.putBoolean("is_test", isTest);
        args.putString("order_code", orderCode);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // With no container there is nothing to attach to, so no view is built and no request is
        // sent.
        if (container == null) {
            return null;
        }

        // The view references must be looked up before fetchPayInfo or setupViews runs, since both
        // of them change their visibility.
        rootView = LayoutInflater.from(getActivity()).inflate(ResLayout.fragment_pay_mode_apli, null, false);
        activity = getActivity();
        payMode = getArguments().getString("pay_mode");
        appKey = getArguments().getString("app_key");
        isTest = getArguments().getBoolean("is_test");
        orderCode = getArguments().getString("order_code");

        failView = rootView.findViewById(ResId.pay_fragment_fail);
        progressBar = (ProgressBar) rootView.findViewById(ResId.progress);
        retryButton = (Button) rootView.findViewById(ResId.retry_btn);
        retryButton.setFocusable(true);
        retryButton.setOnClickListener(new RetryClickListener2(this));
        contentLayout = (LinearLayout) rootView.findViewById(ResId.ll_pay_content);

        // Only a real order needs network pay info. Test mode builds the simulated page at once,
        // with payInfo left null.
        if (!isTest) {
            fetchPayInfo(payMode);
        } else {
            setupViews(rootView);
        }


        return rootView;
    }

    /**
     * Shows the spinner and hides the failure view, then starts the request. PayInfoCallback
     * decides which view is shown next. The retry button calls this again with the stored pay
     * mode.
     */
    void fetchPayInfo(String payMode){
        progressBar.setVisibility(View.VISIBLE);
        failView.setVisibility(View.GONE);
        PayController.createPayInfo(activity, appKey, orderCode, payMode, new PayInfoCallback(this));
    }

    /**
     * A new ViewHolder is created on each call, because the pay-info path calls this again after
     * every successful fetch.
     */
    void setupViews(View root) {
        viewHolder = new ViewHolder(this, root);
        if (!isTest) {
            loadQrCode(viewHolder.qrImage, payInfo.getPayUrl());
            viewHolder.qrImage.setVisibility(View.VISIBLE);
            viewHolder.payDescription.setText(payInfo.getPayId());
        } else {
            viewHolder.qrContainer.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.qrImage.setBackgroundResource(ResDrawable.pay_action);
            viewHolder.qrImage.setVisibility(View.VISIBLE);
            viewHolder.payDescription.setText("免单交易中，请稍后...");
            failView.setVisibility(View.INVISIBLE);
            contentLayout.setVisibility(View.VISIBLE);

            // Simulated payment: success is shown one second later on the main thread, unless the
            // page is destroyed first.
            successHandler.postDelayed(new ShowSuccessTask(this), 1000);
        }
    }

    private Bitmap qrBitmap = null;

    private void loadQrCode(ImageView imageView, String payUrl) {
        final DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager()
                .getDefaultDisplay()
                .getMetrics(dm);
        // The QR bitmap is half the screen width; for example, a 1080-pixel-wide display gives a
        // 540-pixel code.
        final int screenWidth = dm.widthPixels;
        Logger.log("dev", "mScreenWidth = " + screenWidth);
        try {
            // The bitmap is kept in a field so that onDestroy can recycle it. If encoding fails,
            // the image view keeps whatever it had before.
            qrBitmap = QrEncoder.encode(payUrl, screenWidth / 2, true);
            if (qrBitmap != null) {
                imageView.setImageBitmap(qrBitmap);
            }
        } catch (com.google.zxing.WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * successShown makes this idempotent, so a second PAID reply or the test-mode task never opens
     * a second dialog. It also stops onHiddenChanged from restarting polling afterwards.
     */
    final void showPaySuccess() {
        if (!successShown) {
            successShown = true;
            viewHolder.payDescription.setVisibility(View.INVISIBLE);
            viewHolder.qrContainer.setVisibility(View.INVISIBLE);
            PaySuccessDialog dialog = new PaySuccessDialog(getActivity());
            dialog.getTitleView().setText("恭喜您付款成功!");
            dialog.setCancelRowHidden(true);
            dialog.getOkButton().setText("确定");
            dialog.getOkButton().setOnClickListener(new DialogOkListener(this, dialog));
            dialog.show();
        }
    }

    String payMode;
    View failView;
    LinearLayout contentLayout;
    Timer pollTimer;
    TimerTask pollTask;
    Button retryButton;
    ProgressBar progressBar;

    /**
     * A new Timer and task are made on each start, since cancel() leaves both unusable. The first
     * tick comes after one second and later ticks every second. The task only posts a message, so
     * the query runs on the handler's thread and not on the timer thread.
     */
    final void startPolling() {
        pollTimer = new Timer();
        pollTask = new PollTimerTask(this);
        pollTimer.schedule(pollTask, 1000, 1000);
    }

    /**
     * When the fragment is no longer attached, getActivity() returns null and the tick is skipped
     * without a request.
     */
    final void queryOrder() {
        OrderQueryEntity e = new OrderQueryEntity();
        e.setOrderCode(orderCode);
        Logger.log("PayModeOthersFragment", "queryOrder mPayMode = " + payMode);
        //do not query when detaching
        if (null != getActivity()) {
            PayController.queryPayInfo(getActivity(), e, new QueryOrderCallback2(this));
        }
    }

    /**
     * PollHandler uses Handler's no-argument constructor, so it is bound to the looper of the
     * thread that constructs the fragment.
     */
    Handler handler = new PollHandler(this);

    private boolean successShown = false;
    private Context activity;
    /**
     * Bound explicitly to the main looper, so the test-mode success dialog is always shown on the
     * UI thread.
     */
    private final Handler successHandler = new Handler(Looper.getMainLooper());

    /**
     * While hidden, the timer stops and queued poll messages are dropped, so no query runs for an
     * unseen page. Showing the page again restarts polling, except in test mode or once the
     * payment has succeeded.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.log("PayModeOthersFragment", "hidden = " + hidden + ", mPayMode = " + payMode);
        if (hidden) {
            if (pollTimer != null) {
                pollTimer.cancel();
                pollTimer = null;
            }
            if (pollTask != null) {
                pollTask.cancel();
                pollTask = null;
            }

            handler.removeCallbacksAndMessages(null);
        } else if (!isTest && !successShown) {
            //resume stuffs when showing
            startPolling();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops the timer and any pending request for this activity. onResume does not restart
     * polling; only a later show through onHiddenChanged or a new pay-info success does.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
        RequestHelper.cancelAll(getActivity(), getActivity());
    }

    /**
     * Frees the QR bitmap and drops queued poll messages and the test-mode success task so none
     * are handled afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
        handler.removeCallbacksAndMessages(null);
        successHandler.removeCallbacksAndMessages(null);
        System.gc();
    }



}
