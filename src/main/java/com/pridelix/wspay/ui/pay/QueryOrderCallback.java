/*
 * Receives GuangdianPayFragment's pay info query: an error shows the fail view and hides the
 * content, while success shows the content and click layouts, stores the PayResult and fills in
 * the info.
 */
package com.pridelix.wspay.ui.pay;

import android.app.Activity;
import android.view.View;

import com.pridelix.wspay.core.log.Logger;
import com.pridelix.wspay.net.ResponseCallback;
import com.pridelix.wspay.pay.model.PayResult;

class QueryOrderCallback implements ResponseCallback {
final GuangdianPayFragment fragment;

QueryOrderCallback(GuangdianPayFragment fragment) {
this.fragment = fragment;
}

@Override
public void onError(int resultCode, Exception e) {
fragment.progressBar.setVisibility(View.INVISIBLE);
fragment.failView.setVisibility(View.VISIBLE);
fragment.contentLayout.setVisibility(View.INVISIBLE);
// infoLayout is assigned only in fillPayInfo, so it is null if no query has succeeded yet.
if (fragment.infoLayout != null) {
fragment.infoLayout.setVisibility(View.INVISIBLE);
}
if (fragment.isVisible()) {
// Focus moves to Retry only when isVisible() is true.
fragment.retryButton.requestFocus();
}
Logger.info("SlideTab", "((Activity)mContext).getCurrentFocus() = "
+ ((Activity) fragment.context).getCurrentFocus());
}

public void onQuerySuccess(PayResult data) {
fragment.progressBar.setVisibility(View.INVISIBLE);
fragment.failView.setVisibility(View.INVISIBLE);
fragment.contentLayout.setVisibility(View.VISIBLE);
fragment.clickLayout.setVisibility(View.VISIBLE);
// queryResult must be stored before fillPayInfo, which reads it.
fragment.queryResult = data;
fragment.fillPayInfo();

}

@Override
public void onSuccess(Object data) {
onQuerySuccess((PayResult) data);
}
}
