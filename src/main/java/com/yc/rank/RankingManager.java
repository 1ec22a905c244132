/*
 * Process-wide singleton that gates and launches the ranking work. startSession blocks on a
 * ranking query to learn whether the event has ended (status 1). Once it has, the sending,
 * querying and screen-opening methods return without doing anything. Network work runs on new
 * threads that read the context last stored here, and the info dialog is shown through handler so
 * those threads can request it.
 */
package com.yc.rank;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.rank.net.ScoreBody;
import com.yc.rank.util.DebugLog;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RankingManager {
	private static RankingManager instance = null;

	/**
	 * Static, so it is shared across instances; startSession sets it and each reportOnlineDuration
	 * moves it forward.
	 */
	private static Long startTime;
	/**
	 * The last context given to sendRecord, queryRanking or submitUserInfo. Worker threads and
	 * InfoHandler read it when they run, so a later call changes which context they use.
	 */
	Context context = null;

	/**
	 * Replaced by each buildInfoView call; ConfirmListener reads these fields, so it sees the
	 * inputs of the most recently built dialog.
	 */
	EditText nameInput;
	EditText phoneInput;

	public static RankingManager getInstance() {
		if (instance == null) {
			instance = new RankingManager();
		}
		return instance;
	}

	/**
	 * Builds the dialog body: a prompt line, then a name row and a phone row, each a label beside
	 * a single-line input; the phone input accepts digits only.
	 */
	private View buildInfoView(Context context) {
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);

		TextView prompt = new TextView(context);
		prompt.setText("请输入您的信息将有机会得到奖品");
		prompt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		container.addView(prompt, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout nameContainer = new LinearLayout(context);
		TextView nameLabel = new TextView(context);
		nameLabel.setText("昵称：");
		nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		nameContainer.addView(nameLabel,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		nameInput = new EditText(context);
		nameInput.setHint("请输入您的名字");
		nameInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		nameInput.setSingleLine(true);
		nameContainer.addView(nameInput, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		container.addView(nameContainer,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout phoneContainer = new LinearLayout(context);
		TextView phoneLabel = new TextView(context);
		phoneLabel.setText("手机：");
		phoneLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		phoneContainer.addView(phoneLabel,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		phoneInput = new EditText(context);
		phoneInput.setHint("请输入您的手机号");
		phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		phoneInput.setSingleLine(true);
		phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneContainer.addView(phoneInput,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		container.addView(phoneContainer,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		return container;
	}

	/**
	 * Stays -1 until startSession stores fetchStatus's result; 1 means the event is over and turns
	 * off the gated methods.
	 */
	public int status = -1;

	/**
	 * The default Handler constructor binds it to the looper of the thread that constructs this
	 * singleton, which is the first caller of getInstance.
	 */
	Handler handler = new InfoHandler(this);

	final void showInfoDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setView(buildInfoView(context));
		builder.setPositiveButton("确认", new ConfirmListener(this, context));
		builder.setNegativeButton("取消", new CancelListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Submits a StatusTask and blocks on its result; returns 0 when the task fails or is
	 * interrupted.
	 */
	public int queryStatus(Context context, String key) {
		ExecutorService pool = Executors.newCachedThreadPool();
		ArrayList tasks = new ArrayList();
		Future future = pool.submit(new StatusTask(this, context, key));
		tasks.add(future);

		int statusCode = 0;

		for (Object o1 : tasks) {
			Future f = (Future) o1;
			try {
				statusCode = (Integer) f.get();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		}
		return statusCode;
	}

	/**
	 * Sends the whole seconds online since startTime as a type 2 record; a start of 1,000,000 ms
	 * and an end of 1,125,500 ms sends 125. startSession must have set startTime first, because a
	 * null startTime cannot be unboxed.
	 */
	public void reportOnlineDuration(Context context) {
		if (status == 1) {
			return;
		}
		Long endTime = System.currentTimeMillis();
		// the next report counts from this one
		Long duration = (endTime - startTime) / 1000;
		startTime = endTime;
		DebugLog.log("在线时间-->" + duration);
		sendRecord(context, 2, duration, "");
	}

	public void sendRecord(Context context, int type, Long gameScore,
			String message) {
		// Stored before the status check, so RecordThread, which reads owner.context, uses this
		// caller's context.
		this.context = context;
		if (status == 1) {
			return;
		}
		try {
			RecordThread thread = new RecordThread(this, type, gameScore,
					message);
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startSession(Context context, long gameScore, String message) {
		// Blocks the calling thread until the ranking query finishes.
		status = fetchStatus(context);
		if (status == 1) {
			System.out.println("活动已下线！");
		} else {
			// startTime is set only on this branch, and reportOnlineDuration relies on it.
			startTime = System.currentTimeMillis();
			sendRecord(context, 1, gameScore,
					message);
		}
	}

	public void queryRanking(Context context, Handler handler) {
		this.context = context;
		if (status == 1) {
			return;
		}
		try {
			RankQueryThread thread = new RankQueryThread(this, handler);
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void submitUserInfo(Context context, String name, String phone) {
		this.context = context;
		if (status == 1) {
			return;
		}
		try {
			SubmitThread thread = new SubmitThread(this, name, phone);
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs a RankTask and returns its isEnd. When the query fails, it returns the current status
	 * unchanged, so a first call that cannot reach the server returns -1 and the session starts
	 * normally.
	 */
	public int fetchStatus(Context context) {
		ExecutorService pool = Executors.newCachedThreadPool();
		ArrayList tasks = new ArrayList();
		Future future = pool.submit(new RankTask(this, context));
		tasks.add(future);

		ScoreBody body = null;

		for (Object o1 : tasks) {
			Future f = (Future) o1;
			try {
				body = (ScoreBody) f.get();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		}

		if (body != null) {
			return body.isEnd;
		} else {
			return status;
		}
	}

	public void requestInfoDialog() {
		// The message carries no data, because InfoHandler shows the dialog for any message.
		Message msg = new Message();
		handler.sendMessage(msg);
	}

	public void openShowImg(Context context) {
		if (status == 1) {
			return;
		}
		Intent intent = new Intent(context, ShowImg.class);
		context.startActivity(intent);
	}

	public void openRanking(Context context) {
		if (status == 1) {
			return;
		}

		Intent intent = new Intent(context, Ranking.class);
		context.startActivity(intent);
	}
}
