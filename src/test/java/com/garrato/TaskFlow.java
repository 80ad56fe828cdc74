package com.garrato;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrato.activity.TaskActivity;
import com.garrato.constant.Task;
import com.garrato.service.SocketService;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the task tests: the task home as a logged-in user opens it, the screens and the push
 * service the app starts, and the steps of a task page (its views, Next, the dialogs the pages
 * open). The screen is tall so that every cell of the bill-type grid and every head row of a
 * subject task is laid out.
 */
@Config(qualifiers = "w360dp-h1280dp")
public abstract class TaskFlow extends AppTest {

	private ServiceController<SocketService> pushes;

	/** The push service of a test ends with it. */
	@After
	public void stopPushService() {
		if (pushes != null) pushes.destroy();
		pushes = null;
	}

	/** Runs the push service the app started last, as the system would, and lets the app see it running. */
	protected void runPushService() {
		Intent intent = null;
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) intent = next;
		assertEquals(SocketService.class.getName(), intent.getComponent().getClassName());
		pushes = Robolectric.buildService(SocketService.class, intent).create().startCommand(0, 1);
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = intent.getComponent();
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(java.util.Collections.singletonList(info));
	}

	/** The app stopped the push service; the system ends it. */
	protected void assertPushServiceStopped() {
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(SocketService.class.getName(), stopped == null ? null : stopped.getComponent().getClassName());
		pushes.destroy();
		pushes = null;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(java.util.Collections.emptyList());
	}

	/** The notifications the app shows. */
	protected static java.util.List<android.app.Notification> notifications() {
		return shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** Logs in and opens the screen the login starts, the task home. */
	protected static MainActivity home(String phone) {
		Activity login = login(phone);
		MainActivity main = follow(login, MainActivity.class);
		// the user is online himself, so the count is in once the online count is no longer 0
		waitFor("counts", () -> !text(main, R.id.tv_online).equals("0"));
		return main;
	}

	/** The task home with its messages (the seeded users have some) read and closed, ready to get a task. */
	protected static MainActivity ready(String phone) {
		MainActivity main = home(phone);
		// the home messages all open at once
		waitFor("home messages", () -> top() != null);
		for (Dialog d = top(); d != null; d = top()) {
			if (root(d).findViewById(R.id.close) != null) click(root(d), R.id.close);
			else d.dismiss();
			idle();
		}
		return main;
	}

	/** Taps the get-task button; the first time the mode is asked for, and the answer is given. */
	protected static void getTask(MainActivity main, String mode) {
		waitFor("get-task button", () -> view(main, R.id.iv_get_task).isClickable());
		click(root(main), R.id.iv_get_task);
		if (mode != null) tap(root(dialogWith(mode)), mode);
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static View view(Activity activity, int id) {
		return activity.getWindow().getDecorView().findViewById(id);
	}

	/** The TextView under root that shows exactly the text, or null. */
	protected static TextView find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Taps the text as a user would: the view showing it, or the row around it that takes the tap. */
	protected static void tap(View root, String text) {
		View v = find(root, text);
		assertNotNull("no " + text, v);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
		v.performClick();
		idle();
	}

	/** Taps the cell of the grid that shows the text. */
	protected static void tapCell(android.widget.GridView grid, String text) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (find(grid.getChildAt(i), text) != null) {
				int position = grid.getFirstVisiblePosition() + i;
				grid.performItemClick(grid.getChildAt(i), position, grid.getAdapter().getItemId(position));
				idle();
				return;
			}
		}
		throw new AssertionError("no cell " + text);
	}

	/** The newest dialog still showing that shows the text (other screens' dialogs may be above it). */
	protected static Dialog dialogWith(String text) {
		java.util.List<Dialog> all = ShadowDialog.getShownDialogs();
		for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).isShowing() && find(root(all.get(i)), text) != null) return all.get(i);
		throw new AssertionError("no dialog shows " + text);
	}

	/** The dialog on top that is still showing. */
	protected static Dialog top() {
		java.util.List<Dialog> all = ShadowDialog.getShownDialogs();
		for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).isShowing()) return all.get(i);
		return null;
	}

	protected static View root(Dialog dialog) {
		return dialog.getWindow().getDecorView();
	}

	/** The page of the task on screen. */
	protected static View page(TaskActivity task) {
		ViewPager pager = task.getFragment().getView().findViewById(R.id.view_pager);
		return Task.listPagers.get(pager.getCurrentItem()).mRootView;
	}

	protected static String title(TaskActivity task) {
		return text(page(task), R.id.tv_title);
	}

	/** Next, then the warning and help of the page it opens are read and closed, as a user does. */
	protected static void next(TaskActivity task) {
		click(task.getFragment().getView(), R.id.btn_next);
		closeHints();
	}

	protected static void closeHints() {
		for (Dialog d = top(); d != null && (find(root(d), "我知道了") != null || root(d).findViewById(R.id.tv_helestr) != null); d = top()) {
			if (find(root(d), "我知道了") != null) tap(root(d), "我知道了");
			else d.cancel();
			idle();
		}
	}

	/** Next is refused with the message, and the page stays. */
	protected static void refused(TaskActivity task, String message) {
		String title = title(task);
		org.robolectric.shadows.ShadowToast.reset();
		next(task);
		assertEquals(message, toast());
		assertEquals(title, title(task));
	}

	protected static void previous(TaskActivity task) {
		click(task.getFragment().getView(), R.id.btn_previous);
	}

	/** Today as the date pages show it. */
	protected static String today() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
	}

	/** Checks the page's title, types the text into its input and goes on. */
	protected static void answer(TaskActivity task, String title, String text) {
		assertEquals(title, title(task));
		type(page(task), R.id.et_input, text);
		next(task);
	}

	/** Opens the date picker of the view and confirms the day it offers (today). */
	protected static void pickToday(View date) {
		date.performClick();
		idle();
		((android.app.AlertDialog) top()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Opens the option list of the page (iv_more) and picks the option. */
	protected static void pick(View page, String option) {
		click(page, R.id.iv_more);
		tap(root(top()), option);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
