/*
 * Checks the trade list reached from the personal account screen: its kind filters, its paging at
 * the end of the list, the year headers from its sticky-header adapter, and filtering by week, by
 * month or by a single picked day. The helpers open the list and then wait until the adapter holds
 * an expected row count before asserting, so each filter tap in these tests is followed by a count
 * check.
 */
package com.garrato;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;

import com.garrato.activity.TradeListActivity;
import com.garrato.backend.Records;

import org.junit.Test;

import java.time.LocalDate;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The trade list (TradeListActivity) with its filters, pages and year headers. */
public class TradeListTest extends AccountFlow {

	/**
	 * Set by open, which each test calls first; the other helpers read this field and the list
	 * below it.
	 */
	private TradeListActivity trades;
	private RecyclerView list;

	private void open(String phone, int rows) {
		trades = (TradeListActivity) tapAndFollow(tapAndFollow(mine(phone), R.id.tv_person_account), R.id.tv_trade);
		list = trades.findViewById(R.id.recyclerview);
		rows(rows);
	}

	private void rows(int count) {
		// The assert after the wait and settle checks that the count still holds once pending work
		// has run.
		waitFor(count + " rows", () -> list.getAdapter().getItemCount() == count);
		settle();
		assertEquals(count, list.getAdapter().getItemCount());
	}

	private void check(int id, int count) {
		click(root(trades), id);
		rows(count);
	}

	/** Picks the day in the date picker that tapping the date field opens. */
	private void pick(LocalDate day) {
		click(root(trades), R.id.et_date);
		AlertDialog picker = (AlertDialog) dialog();
		// The year wheel is found first, and its parent is used to reach the other wheels.
		NumberPicker year = find(picker.getWindow().getDecorView(), NumberPicker.class);
		android.view.ViewGroup wheels = (android.view.ViewGroup) year.getParent();
		year.setValue(day.getYear());
		((NumberPicker) wheels.getChildAt(2)).setValue(day.getMonthValue());
		((NumberPicker) wheels.getChildAt(4)).setValue(day.getDayOfMonth());
		// The list only filters once the positive button applies the chosen day.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The year header drawn above the row. */
	@SuppressWarnings("unchecked")
	private String header(int position) {
		// Builds a header holder through the adapter's own sticky-header methods and binds it to
		// the row, so the text is what the decoration would draw for that position, whether or not
		// a header is shown there.
		StickyHeaderAdapter<RecyclerView.ViewHolder> headers = (StickyHeaderAdapter<RecyclerView.ViewHolder>) list.getAdapter();
		RecyclerView.ViewHolder holder = headers.onCreateHeaderViewHolder(list);
		headers.onBindHeaderViewHolder(holder, position);
		return text(holder.itemView, R.id.text);
	}

	@Test
	public void tradeListShowsKindsAndPages() {
		// With twenty extra incomes the first page holds 20 rows; scrolling to the end loads the 7
		// base rows as well, giving 27.
		Records.trades(server, DONE_USER, 20);
		open(DONE_USER, 20);
		assertTrue(row(list, 0), row(list, 0).matches("任务收入 \\d{4}-\\d\\d-\\d\\d \\+0.10 已到账"));
		scrollToEnd(list);
		rows(27);
		assertTrue(row(list, 26), row(list, 26).startsWith("任务收入 " + LocalDate.now().minusDays(400) + " +0.50"));

		check(R.id.rb_cash, 1);
		assertEquals("提现到支付宝 " + LocalDate.now().minusDays(15) + " -50.00 已到账", row(list, 0));
		check(R.id.rb_other, 2);
		assertTrue(row(list, 1).startsWith("任务罚款"));
		// Switching to pay or all reloads from the first page, so the count is 20 again rather
		// than the 27 loaded before.
		check(R.id.rb_pay, 20);
		check(R.id.rb_all, 20);
	}

	@Test
	public void tradeListFiltersByTimeUnderYearHeaders() {
		open(DONE_USER, 7);
		// a header starts each year: the rows are 1, 2, 5, 15, 25, 40 and 400 days old
		int[] ago = {1, 2, 5, 15, 25, 40, 400};
		for (int i = 0; i < ago.length; i++) {
			row(list, i);
			int year = LocalDate.now().minusDays(ago[i]).getYear();
			assertEquals(String.valueOf(year), header(i));
			View child = list.findViewHolderForAdapterPosition(i).itemView;
			// A header is expected on the first row and wherever the year differs from the row
			// before; in early January, for example, the rows 1 and 2 days old can fall in
			// different years. A top decoration height above zero shows that a header is drawn.
			boolean starts = i == 0 || year != LocalDate.now().minusDays(ago[i - 1]).getYear();
			assertEquals("header above row " + i, starts, list.getLayoutManager().getTopDecorationHeight(child) > 0);
		}

		// Last week holds the rows 1, 2 and 5 days old, and last month adds those 15 and 25 days
		// old, giving 3 and then 5.
		check(R.id.rb_last_week, 3);
		check(R.id.rb_last_month, 5);
		pick(LocalDate.now().minusDays(15));
		rows(1);
		assertTrue(row(list, 0).startsWith("提现到支付宝"));
		assertEquals(LocalDate.now().minusDays(15).toString(), text(root(trades), R.id.et_date));
		// a range clears the day
		check(R.id.rb_last_week, 3);
		assertEquals("", text(root(trades), R.id.et_date));
		// No row is exactly 3 days old, so the picked day leaves the list empty.
		pick(LocalDate.now().minusDays(3));
		rows(0);
	}
}
