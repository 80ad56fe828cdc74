/*
 * Checks the fertilizer warehouse screen: the valid, expired and used tabs with their row counts
 * and paging; picking a fertilizer row and using it through the server; and the empty-tab and
 * already-working states. The tab helper taps a radio button and waits until the adapter holds the
 * expected rows. The shown helper reads whether a view is visible, and the tests use it to tell
 * apart the use button and the empty and filled panels.
 */
package com.garrato;

import android.support.v7.widget.RecyclerView;

import com.garrato.activity.WarehouseActivity;
import com.garrato.backend.Records;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The fertilizer warehouse (WarehouseActivity): its tabs, pages, and using one. */
public class WarehouseTest extends AccountFlow {

	/**
	 * Set by open, which each test calls before the other helpers read it.
	 */
	private WarehouseActivity warehouse;
	private RecyclerView list;

	private void open(String phone) {
		warehouse = (WarehouseActivity) tapAndFollow(mine(phone), R.id.tv_warehouse);
		list = warehouse.findViewById(R.id.recyclerview);
	}

	/**
	 * Waits, settles and then asserts, so the count is checked after the tab's load has finished.
	 */
	private void tab(int id, int rows) {
		click(root(warehouse), id);
		waitFor(rows + " rows", () -> list.getAdapter().getItemCount() == rows);
		settle();
		assertEquals(rows, list.getAdapter().getItemCount());
	}

	private boolean shown(int id) {
		return warehouse.findViewById(id).isShown();
	}

	@Test
	public void fertilizerIsPickedAndUsed() {
		open(DONE_USER);
		waitFor("list", () -> list.getAdapter().getItemCount() == 1);
		assertTrue(row(list, 0), row(list, 0).startsWith("普通肥料 使用后24小时内任务奖励提高10% 有效期至"));
		assertTrue(shown(R.id.btn_use) && !shown(R.id.ll_no));
		// nothing picked: nothing to use
		click(root(warehouse), R.id.btn_use);
		settle();
		// With no row picked, the use button sends nothing, so the server still records the
		// fertilizer as unused.
		assertTrue(Records.fertilizers(server, DONE_USER).contains("普通肥料 UNUSED"));
		tapRow(list, 0);
		// Tapping a row shows its selection marker.
		assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_selecct).isShown());
		click(root(warehouse), R.id.btn_use);
		waitFor("used", () -> "使用成功".equals(toast()));
		assertTrue(Records.fertilizers(server, DONE_USER).contains("普通肥料 USED"));
	}

	@Test
	public void tabsShowValidExpiredAndUsedOnesInPages() {
		Records.fertilizers(server, DONE_USER, "优质肥料", 20);
		open(DONE_USER);
		// The 20 added fertilizers fill the first page; the account's own one arrives as row 21 on
		// the second page.
		waitFor("first page", () -> list.getAdapter().getItemCount() == 20);
		scrollToEnd(list);
		waitFor("second page", () -> list.getAdapter().getItemCount() == 21);
		assertTrue(row(list, 20), row(list, 20).startsWith("普通肥料"));

		tab(R.id.rb_novalid, 1);
		assertTrue(row(list, 0), row(list, 0).matches("优质肥料 .* 已于 .* 过期"));
		assertTrue(!shown(R.id.btn_use));
		tab(R.id.rb_history, 1);
		assertTrue(row(list, 0), row(list, 0).matches("超级肥料 .* 使用于 .*"));
		// Back on the valid tab, the list reloads to its first page of 20, and the use button
		// returns.
		tab(R.id.rb_valid, 20);
		assertTrue(shown(R.id.btn_use));
	}

	@Test
	public void workingFertilizerBlocksPicksAndEmptyTabsSaySo() {
		Records.fertilizers(server, STUDENT_USER, "普通肥料", 2);
		open(STUDENT_USER);
		waitFor("list", () -> list.getAdapter().getItemCount() == 2);
		tapRow(list, 1);
		click(root(warehouse), R.id.btn_use);
		waitFor("used", () -> "使用成功".equals(toast()));

		// an empty tab says so; the working one shows picked, and no other can be picked
		click(root(warehouse), R.id.rb_novalid);
		waitFor("empty", () -> shown(R.id.ll_no));
		// An empty tab hides the list panel, shows the empty panel and has no rows.
		assertTrue(!shown(R.id.ll_has) && list.getAdapter().getItemCount() == 0);
		tab(R.id.rb_valid, 2);
		assertTrue(shown(R.id.ll_has) && !shown(R.id.ll_no));
		// The one used from the second row now leads the list as working, with its marker shown.
		assertTrue(row(list, 0), row(list, 0).startsWith("普通肥料 使用后24小时内任务奖励提高10% 使用中"));
		assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_selecct).isShown());
		tapRow(list, 1);
		// While one is working, tapping another does not mark it.
		assertTrue(!list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_selecct).isShown());
		click(root(warehouse), R.id.btn_use);
		settle();
		// Using again changes nothing: the server still has one unused and one used.
		assertEquals(Arrays.asList("普通肥料 UNUSED", "普通肥料 USED"), Records.fertilizers(server, STUDENT_USER));
	}
}
