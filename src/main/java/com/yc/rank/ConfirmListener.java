/*
 * Handles the info dialog's confirm button. It reads the trimmed name and phone from the manager's
 * current input fields and rejects either one with a toast when it is empty; otherwise it saves
 * both locally and sends them to the server. A reflective write to the dialog's private mShowing
 * flag decides whether the dismissal that follows a button click actually closes the dialog.
 */
package com.yc.rank;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.yc.rank.util.RankUtils;

import java.lang.reflect.Field;

class ConfirmListener implements DialogInterface.OnClickListener {
	final RankingManager owner;

	private final Context context;

	ConfirmListener(RankingManager rankingManager, Context context) {
		owner = rankingManager;
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		String name = this.owner.nameInput.getText().toString().trim();
		String phone = this.owner.phoneInput.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(context, "请输入昵称", Toast.LENGTH_LONG).show();
			// With mShowing false, Dialog.dismiss finds nothing to close, so the dialog stays open
			// for the missing field; if the reflection fails, the dialog closes as usual.
			try {
				Field field = dialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}

		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(context, "请输入手机号", Toast.LENGTH_LONG).show();
			try {
				Field field = dialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}

		// RecordThread asks for this dialog only while RankUtils.getUserName or getPhone returns
		// empty, so these values are saved before the upload starts.
		RankUtils.saveUserName(context, name);
		RankUtils.savePhone(context, phone);
		RankingManager.getInstance().submitUserInfo(context, name, phone);

		// Restores mShowing so this click's dismissal closes the dialog, even after an earlier
		// rejected attempt left the flag false.
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
