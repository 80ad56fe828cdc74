/*
 * Runs two bill-of-lading tasks in a row against the test server. The first, arranged as T1, is
 * filled page by page, and its submitted record is checked field by field. The second, arranged as
 * T2, is only opened to check that its own title, its fixed explanation line and its first page
 * appear.
 */
package com.garrato;

import com.garrato.activity.TaskTActivity;
import com.garrato.backend.Arrange;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A bill-of-lading (T) task in both layouts: the plain one (its explanation lines) and xinao's (fixed text). */
public class TaskTTest extends TaskFlow {

	@Test
	public void doesABillOfLadingTaskInBothLayouts() {
		// The server is told which task to hand out before the main screen asks for one, so the
		// manual pick-up gets the plain layout.
		Arrange.nextTask(server, "T1");
		MainActivity main = ready(DONE_USER);
		getTask(main, "手动接单");
		TaskTActivity task = follow(main, TaskTActivity.class);
		assertEquals("提单信息录入", text(task, R.id.tv_title));
		assertEquals("提单号位于单据右上角“B/L No.”处", text(task, R.id.tv_explain2));
		answer(task, "提单号（4位字母+数字）", "MSKU1234567");
		answer(task, "托运人", "上海某贸易公司");
		answer(task, "收货人", "宁波某物流公司");
		assertEquals("运输方式", title(task));
		pick(page(task), "海运");
		next(task);
		pickToday(page(task).findViewById(R.id.tv_start_date));
		next(task);
		answer(task, "件数", "12");
		// Six answers were given (number, shipper, consignee, mode, date and pieces), so the
		// confirmation counts six items.
		assertEquals("共6项，确认无误后提交", text(root(top()), R.id.tv_content));
		click(root(top()), R.id.btn_commit);
		waitFor("submit", task::isFinishing);
		String record = Arrange.lastRecord(server, DONE_USER);
		// The record keeps page order and stores the mode as the option's value SEA, not its shown
		// name.
		assertTrue(record, record.startsWith("AUDIT 提单录入 {LADING_0_number=MSKU1234567, LADING_0_shipper=上海某贸易公司, "
				+ "LADING_0_consignee=宁波某物流公司, LADING_0_mode=SEA, LADING_0_date=" + today() + ", LADING_0_pieces=12}"));

		// the next one is xinao's: its own layout keeps its fixed steps
		Arrange.nextTask(server, "T2");
		getTask(main, null);
		TaskTActivity xinao = follow(main, TaskTActivity.class);
		assertEquals("新奥提单信息录入", text(xinao, R.id.tv_title1));
		assertEquals("1.请对照提单影像逐项填写下方内容", text(xinao, R.id.tv_explain1));
		// The xinao layout still starts on the same first page as the plain one.
		assertEquals("提单号（4位字母+数字）", title(xinao));
	}
}
