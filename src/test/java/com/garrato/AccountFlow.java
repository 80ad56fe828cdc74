package com.garrato;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrato.constant.Constant;
import com.garrato.event.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the account tests: the 我的 tab as a logged-in user opens it, the screens it starts,
 * their dialogs, the image and SMS codes, Alipay and its return link, and the paged lists.
 */
public abstract class AccountFlow extends AppTest {

	private final Map<Activity, ActivityController<? extends Activity>> screens = new LinkedHashMap<>();

	/** The screens of this test are closed, so that they leave no work or listeners to later tests. */
	@After
	public void closeScreens() {
		for (ActivityController<? extends Activity> c : screens.values()) c.pause().stop().destroy();
	}

	/** Logs in, opens the screen the login starts and its 我的 tab, and waits for the user and the account. */
	protected MainActivity mine(String phone) {
		MainActivity main = (MainActivity) follow(login(phone));
		Constant.balance = null;
		click(root(main), R.id.rb_person);
		waitFor("account", () -> Constant.balance != null && !text(root(main), R.id.tv_name).equals("未填写姓名"));
		return main;
	}

	/** Taps the view and opens the screen it starts (after the backend's answer, if it waits for one). */
	protected Activity tapAndFollow(Activity from, int id) {
		return tapAndFollow(root(from), from, id);
	}

	protected Activity tapAndFollow(View form, Activity from, int id) {
		return start(tapAndWait(form, from, id));
	}

	/** Taps the view and returns the screen it starts (after the backend's answer, if it waits for one). */
	protected static Intent tapAndWait(View form, Activity from, int id) {
		// screens started before are not the ones looked for
		Intent before = started(from);
		while (before != null) before = started(from);
		click(form, id);
		waitFor("next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
		return started(from);
	}

	/** Opens the screen that the activity started last, as the system would. */
	protected Activity follow(Activity from) {
		Intent intent = started(from);
		assertNotNull("no screen started", intent);
		return start(intent);
	}

	protected Activity start(Intent intent) {
		try {
			ActivityController<? extends Activity> c = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
			screens.put(c.get(), c);
			return c.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Notes the app's next Event (posted 2 s after a binding, an exchange or a draw). */
	public static class EventSeen {
		public volatile boolean seen;

		@Subscribe(threadMode = ThreadMode.MAIN)
		public void on(Event event) {
			seen = true;
		}
	}

	protected static EventSeen expectEvent() {
		EventSeen event = new EventSeen();
		EventBus.getDefault().register(event);
		return event;
	}

	/** Makes the Alipay app present, as the real-name check needs it. */
	protected static void installAlipay() {
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.eg.android.AlipayGphone";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
	}

	/** Taps 获取验证码 in the form, types the image code into the dialog that opens, and returns the SMS sent. */
	protected String smsCode(Activity screen, View form, String phone) {
		String before = server.store().smsCodeFor(phone);
		int toasts = ShadowToast.shownToastCount();
		click(form, R.id.tv_send_code);
		View image = dialogWith(screen, R.id.iv_code);
		waitFor("image code", () -> server.store().imageCodeFor(phone) != null);
		type(image, R.id.et_code, server.store().imageCodeFor(phone));
		click(image, R.id.tv_use);
		waitFor("SMS code", () -> ShadowToast.shownToastCount() > toasts && "获取验证码成功".equals(toast()));
		assertNotEquals(before, server.store().smsCodeFor(phone));
		return server.store().smsCodeFor(phone);
	}

	/** The last dialog of the screen still showing that holds the view, waiting for it to open. */
	protected static View dialogWith(Activity screen, int id) {
		View[] found = new View[1];
		waitFor("dialog", () -> (found[0] = showing(screen, id)) != null);
		return found[0];
	}

	protected static View showing(Activity screen, int id) {
		return showing(screen, d -> d.findViewById(id) != null);
	}

	/** The list of the screen's last list dialog still showing (a bottom menu). */
	protected static RecyclerView listDialog(Activity screen) {
		return find(showing(screen, d -> find(d.getWindow().getDecorView(), RecyclerView.class) != null), RecyclerView.class);
	}

	private static View showing(Activity screen, java.util.function.Predicate<Dialog> holds) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			Context c = d.getContext();
			while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
			if (d.isShowing() && c == screen && holds.test(d)) return d.getWindow().getDecorView();
		}
		return null;
	}

	/** Drags the list to its end as a user would, so that it asks for its next page. */
	protected static void scrollToEnd(RecyclerView list) {
		list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
		advance(3000);
	}

	/** The texts of the list's row (its text views joined by spaces), scrolled into view. */
	protected static String row(RecyclerView list, int position) {
		list.scrollToPosition(position);
		advance(100);
		RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
		assertNotNull("no row " + position, holder);
		return texts(holder.itemView).trim();
	}

	protected static void tapRow(RecyclerView list, int position) {
		row(list, position);
		list.findViewHolderForAdapterPosition(position).itemView.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The first view of the class in the tree. */
	protected static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) return type.cast(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) return t;
			}
		}
		return null;
	}

	private static String texts(View v) {
		if (v instanceof TextView) return ((TextView) v).getText() + " ";
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}

	protected static String text(View root, int id) {
		return texts(root.findViewById(id)).trim();
	}

	/** The right-hand text of a TextViewLeftAndRight row. */
	protected static String right(Activity screen, int id) {
		return ((TextView) ((ViewGroup) root(screen).findViewById(id)).getChildAt(1)).getText().toString();
	}
}
