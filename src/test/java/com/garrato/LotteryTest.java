/*
 * Tests the lottery screen, which is opened from the "mine" page, against the records of the test
 * backend. draw() taps a box, checks the confirm dialog's question, confirms it, and returns the
 * prize dialog. prize() checks that the prize dialog's text and picture match the fertilizer that
 * was drawn. Between steps, the screen's balance and points are compared with Records.account,
 * which reads "balance/points". One draw costs 2 yuan from the balance or 200 points.
 */
package com.garrato;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.garrato.activity.OpenSesameActivity;
import com.garrato.backend.Records;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fertilizer lottery (OpenSesameActivity), paid with balance or points, and its prize. */
public class LotteryTest extends AccountFlow {

	/**
	 * Set by open() and used by every helper, so open() must run first.
	 */
	private OpenSesameActivity lottery;

	private void open(String phone) {
		lottery = (OpenSesameActivity) tapAndFollow(mine(phone), R.id.tv_openSesame);
	}

	/** Taps a box and confirms; returns the prize dialog. */
	private View draw(int box, String question) {
		click(root(lottery), box);
		View confirm = dialogWith(lottery, R.id.tv_use);
		assertEquals(question, text(confirm, R.id.tv_content));
		click(confirm, R.id.tv_use);
		// The prize dialog is the one with btn_ok; it appears only once the draw has been paid
		// for.
		return dialogWith(lottery, R.id.btn_ok);
	}

	/** The prize dialog names the fertilizer drawn and shows its picture. */
	private String prize(View prize) {
		String name = text(prize, R.id.tv_name);
		assertEquals("恭喜你获得" + name + "一袋", text(prize, R.id.tv_content2));
		// The position of the name in the list picks the expected picture; a name outside the list
		// gives −1, and the array access then fails the test.
		int picture = Arrays.asList("普通肥料", "优质肥料", "超级肥料").indexOf(name);
		int[] pictures = {R.mipmap.manure1, R.mipmap.manure2, R.mipmap.manure3};
		ImageView image = prize.findViewById(R.id.iv_manure);
		assertEquals(pictures[picture], shadowOf(image.getDrawable()).getCreatedFromResId());
		return name;
	}

	@Test
	public void balanceDrawsAFertilizerThatIsUsed() {
		open(DONE_USER);
		assertEquals("余额：88.00", text(root(lottery), R.id.tv_balance));
		assertEquals("积分：560", text(root(lottery), R.id.tv_integral));
		assertTrue(((RadioButton) lottery.findViewById(R.id.rb_balance)).isChecked());
		// The balance is checked by default, so the draw costs 2 yuan: 88.00 becomes 86.00.
		View prize = draw(R.id.img1, "确认用2元余额进行抽奖");
		assertEquals("余额：86.00", text(root(lottery), R.id.tv_balance));
		assertEquals("86.00/560", Records.account(server, DONE_USER));
		String name = prize(prize);
		click(prize, R.id.btn_ok);
		waitFor("used", () -> "使用成功".equals(toast()) && showing(lottery, R.id.btn_ok) == null);
		// The fertilizer just used is the first one in the user's records, marked USED.
		assertEquals(name + " USED", Records.fertilizers(server, DONE_USER).get(0));
	}

	@Test
	public void pointsDrawUntilTooFewAndTheSumsShown() {
		// Sets the balance to 4.40 so that exactly one 2-yuan draw can follow later.
		Records.balance(server, STUDENT_USER, "4.40");
		open(STUDENT_USER);
		click(root(lottery), R.id.rb_integral);
		click(root(lottery), R.id.img2);
		// Cancelling with tv_noaleat closes the confirm dialog and takes nothing: the account
		// stays at 4.40/230.
		click(dialogWith(lottery, R.id.tv_use), R.id.tv_noaleat);
		assertNull(showing(lottery, R.id.tv_use));
		assertEquals("4.40/230", Records.account(server, STUDENT_USER));

		// 200 points of 230 are paid, which leaves 30.
		View prize = draw(R.id.img3, "确认用200积分进行抽奖");
		assertEquals("积分：30", text(root(lottery), R.id.tv_integral));
		prize(prize);
		click(prize, R.id.btn_ok);
		waitFor("used", () -> "使用成功".equals(toast()));

		// too few points: nothing is drawn or taken
		click(root(lottery), R.id.img1);
		click(dialogWith(lottery, R.id.tv_use), R.id.tv_use);
		waitFor("too few", () -> "积分不足".equals(toast()));
		assertEquals("积分：30", text(root(lottery), R.id.tv_integral));
		assertNull(showing(lottery, R.id.btn_ok));

		// the balance pays 2 yuan; a second fertilizer waits while the first works
		click(root(lottery), R.id.rb_balance);
		// 4.40 − 2 = 2.40.
		prize = draw(R.id.img1, "确认用2元余额进行抽奖");
		assertEquals("余额：2.40", text(root(lottery), R.id.tv_balance));
		click(prize, R.id.btn_ok);
		// The first fertilizer is still working, so using the second is refused and its dialog
		// closes.
		waitFor("one at a time", () -> "正在使用其他肥料".equals(toast()) && showing(lottery, R.id.btn_ok) == null);
		assertEquals("2.40/30", Records.account(server, STUDENT_USER));
	}
}
