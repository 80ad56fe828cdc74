/*
 * Drives an image task as a logged-in user: the home's manual get-task, then bill types and
 * rotation, every kind of page, the submit and the work list. It uses the TaskFlow steps (ready,
 * getTask, tap, tapCell, next, answer, pick, refused). Arrange.lastRecord then reads what the
 * server stored, so the answers are checked as keys in the submitted record. Two smaller tests
 * cover a task screen reopened after Constant.taskBean is lost, and a blank page confirmed among
 * other bill types.
 */
package com.garrato;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.support.v7.widget.RecyclerView;

import com.garrato.activity.TaskIActivity;
import com.garrato.activity.WorkListActivity;
import com.garrato.backend.Arrange;
import com.garrato.constant.Constant;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Getting and doing an image (I) task: bill types, rotation, every page type, submit, work list. */
public class TaskITest extends TaskFlow {

	@Test
	public void doesAnImageTaskAndFindsItInTheWorkList() {
		MainActivity main = ready(DONE_USER);
		getTask(main, "手动接单");
		TaskIActivity task = follow(main, TaskIActivity.class);
		// The task opens with its instruction dialog on top; OK closes it.
		assertEquals("请仔细核对影像中的每一页附件，按实际内容选择附件类型。", text(root(top()), R.id.tv_content));
		click(root(top()), R.id.btn_ok);

		// the task image, turned right and back left
		ImageView pic = (ImageView) view(task, R.id.iv_task_pic);
		// Each check advances 250 ms until Picasso's drawable replaces the placeholder.
		waitFor("task image", () -> {
			advance(250);
			return pic.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
		});
		// The image is 720 wide. iv_rotate2 turns it so the width becomes 960, and iv_rotate3
		// turns it back to 720.
		assertEquals(720, ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth());
		click(root(task), R.id.iv_rotate2);
		assertEquals(960, ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth());
		click(root(task), R.id.iv_rotate3);
		assertEquals(720, ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth());

		// the bill types: the horizontal VAT invoice is picked under 发票
		GridView grid = (GridView) view(task, R.id.gb_type);
		// The grid holds nine bill types.
		assertEquals(9, grid.getAdapter().getCount());
		assertNull(find(grid, "横板增值税发票"));
		// The invoice sub-types sit behind the 发票 cell: 其余发票 opens a further list, and ok_xuanze
		// confirms it.
		tapCell(grid, "发票");
		tap(root(top()), "其余发票");
		tap(root(top()), "横版增值税发票");
		click(root(top()), R.id.ok_xuanze);
		// After the pick, the cell reads 发票类型已多选 and stays selected.
		assertTrue(find(grid, "发票类型已多选").isSelected());
		tapCell(grid, "清单");
		tapCell(grid, "合同");
		click(root(task), R.id.btn_commit);
		// Commit builds the page fragment asynchronously, so the wait lasts until its view exists.
		waitFor("task pages", () -> task.getFragment() != null && task.getFragment().getView() != null);

		// 发票: the count, then one set of pages for the one invoice
		answer(task, "图片中共有几张发票", "1");
		assertEquals("第1页该页是否为发票", title(task));
		click(page(task), R.id.rb_is);
		next(task);
		assertEquals("第1页发票类型", title(task));
		type(page(task), R.id.tv_input, "专用");
		// Enter on the input searches for the typed text and lists the matches in a dialog, from
		// which the full type is tapped.
		page(task).findViewById(R.id.tv_input).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		idle();
		tap(root(top()), "增值税专用发票");
		next(task);
		answer(task, "第1页发票号码（8位或10位数字）", "12345678");
		pickToday(page(task).findViewById(R.id.tv_start_date));
		assertEquals(today(), text(page(task), R.id.tv_start_date));
		// back to the type and on again: the later answers stay
		previous(task);
		previous(task);
		assertEquals("第1页发票类型", title(task));
		next(task);
		next(task);
		assertEquals(today(), text(page(task), R.id.tv_start_date));
		next(task);
		answer(task, "第1页购买方名称", "某某公司");
		answer(task, "第1页价税合计（小写）", "113.00");
		assertEquals("第1页发票项目", title(task));
		pick(page(task), "办公用品");
		pick(page(task), "餐饮服务");
		next(task);
		assertEquals("第1页各项目税额", title(task));
		// There is one row per picked item, in pick order: row 0 (办公用品) gets 13 and row 1 (餐饮服务)
		// gets 6, which the record shows as fpTaxAmount=13,6.
		RecyclerView rows = page(task).findViewById(R.id.recycelView);
		type(rows.getChildAt(0), R.id.et_input, "13");
		type(rows.getChildAt(1), R.id.et_input, "6");
		next(task);
		assertEquals("第1页各项目税率", title(task));
		rows = page(task).findViewById(R.id.recycelView);
		pick(rows.getChildAt(0), "13%");
		pick(rows.getChildAt(1), "6%");
		next(task);
		assertEquals("第1页发票专用章形状", title(task));
		RecyclerView images = page(task).findViewById(R.id.list);
		// Picks the first shape; the record shows it as ROUND and the summary as 圆形. Going back
		// two pages and on again must keep it.
		click(images.getChildAt(0), R.id.ll_image_type);
		previous(task);
		previous(task);
		next(task);
		next(task);
		assertEquals("第1页发票专用章形状", title(task));
		next(task);

		// 清单, with the discount switched off
		answer(task, "图片中共有几张清单", "1");
		pick(page(task), "电子设备");
		next(task);
		answer(task, "第1页清单合计金额", "50");
		assertEquals("第1页折扣率（%）", title(task));
		// Switching the discount off makes the page's answer the empty value checked in the
		// record.
		click(page(task), R.id.sb_switch);
		next(task);

		// 合同, one page per entry
		answer(task, "合同名称", "采购合同");
		answer(task, "甲方名称", "甲公司");
		answer(task, "合同金额", "1000");
		assertEquals("合同期限", title(task));
		pickToday(page(task).findViewById(R.id.tv_start_date));
		// With only the start date picked, Next is refused with the R.string.empty message and the
		// page stays.
		refused(task, task.getString(R.string.empty));
		pickToday(page(task).findViewById(R.id.tv_end_date));
		next(task);
		assertEquals("是否有双方盖章", title(task));
		click(page(task), R.id.rb_is);
		next(task);

		// the completion dialog lists the answers as shown; the submit keeps them
		View done = root(top());
		// The total counts every page answered: the invoice set, the list set and the contract
		// pages.
		assertEquals("共20项，确认无误后提交", text(done, R.id.tv_content));
		RecyclerView list = done.findViewById(R.id.recyclerview);
		assertNotNull(find(list, "第1页发票类型：增值税专用发票"));
		assertNotNull(find(list, "第1页该页是否为发票：是"));
		// The list recycles its rows, so it is scrolled and laid out again to bind the later row
		// before the search.
		list.scrollToPosition(10);
		list.layout(0, 0, list.getWidth(), list.getHeight());
		assertNotNull(find(list, "第1页发票专用章形状：圆形"));
		click(done, R.id.btn_commit);
		waitFor("submit", task::isFinishing);
		assertEquals("提交成功，请等待审核", toast());
		String record = Arrange.lastRecord(server, DONE_USER);
		assertTrue(record, record.startsWith("AUDIT 影像录入-发票与清单"));
		// Answer keys are the bill type, the bill index from 0, and the field, for example
		// INVOICE_0_fpType.
		for (String answer : new String[] {"INVOICE=1", "INVOICE_0_isInvoice=yes", "INVOICE_0_fpType=ZY", "INVOICE_0_fpDate=" + today(),
				"INVOICE_0_fpItem=办公用品,餐饮服务", "INVOICE_0_fpTaxAmount=13,6", "INVOICE_0_fpStampUnit=ROUND", "DETAIL_0_items=DEVICE",
				"DETAIL_0_discount=,", "CONTRACT_0_startDate=" + today(), "CONTRACT_0_endDate=" + today(), "CONTRACT_0_stamped=yes"}) {
			assertTrue(answer + " in " + record, record.contains(answer));
		}

		// the work list shows it, waiting for the audit
		click(root(main), R.id.rb_person);
		click(root(main), R.id.tv_work_list);
		WorkListActivity work = follow(main, WorkListActivity.class);
		waitFor("work list", () -> find(root(work), "影像录入-发票与清单") != null);
		View row = find(root(work), "影像录入-发票与清单");
		while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
		assertNotNull(find(row, "审核中"));
	}

	@Test
	public void aTaskScreenBroughtBackInAFreshProcessOpensWithoutItsTask() {
		MainActivity main = ready(DONE_USER);
		getTask(main, "手动接单");
		Intent intent = started(main, TaskIActivity.class);
		// the process was ended while the screen was in the background; the system brings it back
		Constant.taskBean = null;
		TaskIActivity task = open(TaskIActivity.class, intent);
		assertNull(task.getFragment());
	}

	/** The invoice kept through a reopened picker, then a blank page among other types is confirmed before it goes. */
	@Test
	public void blankAmongOtherTypesIsConfirmedAndTheInvoiceKept() throws Exception {
		MainActivity main = ready(DONE_USER);
		getTask(main, "手动接单");
		TaskIActivity task = follow(main, TaskIActivity.class);
		click(root(top()), R.id.btn_ok);
		GridView grid = (GridView) view(task, R.id.gb_type);
		tapCell(grid, "发票");
		tap(root(top()), "其余发票");
		click(root(top()), R.id.ok_xuanze);
		Thread.sleep(1001); // the cell opens the picker at most once a second
		// The cell now shows the picked sub-type; reopening it and confirming again must keep the
		// invoice.
		tapCell(grid, "其余发票");
		click(root(top()), R.id.ok_xuanze);
		tapCell(grid, "空白页");
		tapCell(grid, "合同");
		click(root(task), R.id.btn_commit);
		// A blank page among other types asks for confirmation (确定提交). Once that is confirmed, the
		// pages start with the invoice count, so the invoice was kept.
		assertEquals("确定提交", text(root(top()), R.id.btn_commit));
		click(root(top()), R.id.btn_commit);
		waitFor("task pages", () -> task.getFragment() != null && task.getFragment().getView() != null);
		assertEquals("图片中共有几张发票", title(task));
	}
}
