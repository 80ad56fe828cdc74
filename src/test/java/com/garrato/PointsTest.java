/*
 * Checks the points screen against the test backend. Each test opens it through the profile tab
 * with `open`, which waits for the first page of point records, and then drives the exchange
 * dialog through `exchange()` and `exchange(dialog, score)`. Results are checked on the screen and
 * on the server's stored account, whose balance/points string moves by 1 unit per 100 points.
 */
package com.garrato;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garrato.activity.IntegralActivity;
import com.garrato.activity.OpenSesameActivity;
import com.garrato.backend.Records;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The points (IntegralActivity), their exchange for balance and the rules. */
public class PointsTest extends AccountFlow {

	/**
	 * Set by `open`; every test calls it before touching the screen or its list.
	 */
	private IntegralActivity points;
	private RecyclerView list;

	/**
	 * Waits until the adapter holds exactly `rows` items, so the first page has arrived before any
	 * `row` or `text` check reads it.
	 */
	private void open(String phone, int rows) {
		points = (IntegralActivity) tapAndFollow(mine(phone), R.id.ll_integral);
		list = points.findViewById(R.id.recyclerview);
		waitFor(rows + " rows", () -> list.getAdapter().getItemCount() == rows);
	}

	/** Opens the exchange dialog. */
	private View exchange() {
		click(root(points), R.id.tv_exchange);
		return dialogWith(points, R.id.et_num);
	}

	/**
	 * Leaves the dialog open; whether it closes depends on the backend's answer.
	 */
	private void exchange(View dialog, String score) {
		type(dialog, R.id.et_num, score);
		click(dialog, R.id.tv_use);
	}

	@Test
	public void pointsAreExchangedForBalance() {
		// DONE_USER starts with 560 points, 88.00 balance and 5 point records.
		open(DONE_USER, 5);
		assertEquals("560", text(root(points), R.id.tv_integral));
		assertTrue(row(list, 0), row(list, 0).startsWith("每日签到"));
		assertTrue(row(list, 0), row(list, 0).endsWith("+5"));
		View dialog = exchange();
		exchange(dialog, "150");
		// The price is the score divided by 100: 150 gives 1.5.
		assertEquals("1.5", text(dialog, R.id.tv_price));
		// Success shows a toast and dismisses the dialog, which `showing` then reports as null.
		waitFor("exchanged", () -> "兑换成功".equals(toast()) && showing(points, R.id.et_num) == null);
		assertEquals("410", text(root(points), R.id.tv_integral));
		// Balance 88.00 + 1.50 = 89.50, and points 560 − 150 = 410.
		assertEquals("89.50/410", Records.account(server, DONE_USER));
	}

	@Test
	public void pointsScreenChecksTheExchangeShowsTheRulesAndPages() {
		// The 20 added records plus the user's 5 make 25: a first page of 20 and a second page of
		// 5 loaded by scrolling.
		Records.scores(server, DONE_USER, 20);
		open(DONE_USER, 20);
		scrollToEnd(list);
		waitFor("second page", () -> list.getAdapter().getItemCount() == 25);
		assertTrue(row(list, 24), row(list, 24).startsWith("完成"));

		// the backend refuses too few, too many and no points; the dialog stays
		View dialog = exchange();
		exchange(dialog, "");
		waitFor("no points", () -> "请输入兑换积分".equals(toast()));
		// With no input no price is shown.
		assertEquals("", text(dialog, R.id.tv_price));
		exchange(dialog, "50");
		waitFor("too few", () -> "至少100积分才可兑换".equals(toast()));
		exchange(dialog, "600");
		waitFor("too many", () -> "积分不足".equals(toast()));
		// The price is still worked out for 600 (6.0) even though the user holds only 560 points.
		assertEquals("6.0", text(dialog, R.id.tv_price));
		assertEquals("560", text(root(points), R.id.tv_integral));
		click(dialog, R.id.tv_noaleat);
		assertNull(showing(points, R.id.et_num));
		// None of the three refusals changed the stored account.
		assertEquals("88.00/560", Records.account(server, DONE_USER));

		click(root(points), R.id.tv_use);
		View rules = dialogWith(points, R.id.tv_title);
		assertEquals("1.积分可以兑换余额，100积分兑换1元。\r\n2.积分可以进行抽奖，200积分抽奖一次。", text(rules, R.id.tv_title));
		click(rules, R.id.btn_commit);
		click(root(points), R.id.tv_gain);
		rules = dialogWith(points, R.id.tv_title);
		assertEquals("1.每天签到可以赚积分。\r\n2.每天做够50个任务，可以赚取10积分。", text(rules, R.id.tv_title));
		click(rules, R.id.btn_commit);
		assertNull(showing(points, R.id.tv_title));

		Intent lotto = tapAndWait(root(points), points, R.id.tv_lotto);
		assertEquals(OpenSesameActivity.class.getName(), lotto.getComponent().getClassName());
		// The lottery screen is started with the intent type "score".
		assertEquals("score", lotto.getType());
	}

	@Test
	public void aDoubleTapExchangesOnceAndClosesTheDialog() {
		open(DONE_USER, 5);
		View dialog = exchange();
		type(dialog, R.id.et_num, "150");
		// two taps before the answer; the second is taken only if the button is clickable, as a touch is
		View use = dialog.findViewById(R.id.tv_use);
		use.performClick();
		// `performClick` runs the listener even on a view that is not clickable, so this guard
		// imitates a real second touch.
		if (use.isClickable()) use.performClick();
		waitFor("exchanged", () -> "89.50/410".equals(Records.account(server, DONE_USER)));
		// Lets any second request finish, so the repeated account check would catch a double
		// exchange.
		settle();
		assertEquals("89.50/410", Records.account(server, DONE_USER));
		assertEquals("410", text(root(points), R.id.tv_integral));
		assertNull(showing(points, R.id.et_num));
	}
}
