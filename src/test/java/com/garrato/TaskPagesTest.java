package com.garrato;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.garrato.activity.TaskIActivity;
import com.garrato.backend.Arrange;
import com.garrato.constant.Task;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the task pages rest on: each page's checks and what it stores, conditions and the
 * count page, the dropping of later answers when an answer changes, and the submitted parameters.
 */
public class TaskPagesTest extends TaskFlow {

	private static final String EMPTY = RuntimeEnvironment.getApplication().getString(R.string.empty);

	private MainActivity main;

	/** An I task with the chosen bill types, on its first page. */
	private TaskIActivity invoiceTask(String... types) {
		main = ready(DONE_USER);
		getTask(main, "手动接单");
		TaskIActivity task = follow(main, TaskIActivity.class);
		click(root(top()), R.id.btn_ok);
		GridView grid = (GridView) view(task, R.id.gb_type);
		for (String type : types) {
			tapCell(grid, type);
			if (type.equals("发票")) {
				tap(root(top()), "其余发票");
				click(root(top()), R.id.ok_xuanze);
			}
		}
		click(root(task), R.id.btn_commit);
		waitFor("task pages", () -> task.getFragment() != null && task.getFragment().getView() != null);
		return task;
	}

	/** An I task of one invoice page of the kind, on its number page. */
	private TaskIActivity invoiceOfKind(String kind) {
		TaskIActivity task = invoiceTask("发票");
		answer(task, "图片中共有几张发票", "1");
		click(page(task), R.id.rb_is);
		next(task);
		pick(page(task), kind);
		next(task);
		return task;
	}

	private static String stored(String key) {
		return Task.dataMap.get(key) == null ? null : Task.dataMap.get(key).getValue();
	}

	@Test
	public void pagesCheckTheirInputStoreItAndDecideTheNextPages() {
		TaskIActivity task = invoiceTask("发票", "清单");
		assertEquals(View.INVISIBLE, task.getFragment().getView().findViewById(R.id.btn_previous).getVisibility());
		// the count page of a multi-page rule
		assertEquals("图片中共有几张发票", title(task));
		refused(task, EMPTY);
		answer(task, "图片中共有几张发票", "1");
		// yes/no: one must be picked
		refused(task, EMPTY);
		click(page(task), R.id.rb_is);
		next(task);
		// select: the text must be an option's name; the option's value is stored
		refused(task, EMPTY);
		type(page(task), R.id.tv_input, "普通");
		refused(task, "输入答案不正确");
		pick(page(task), "增值税普通发票");
		next(task);
		assertEquals("PT", stored("INVOICE_0_fpType"));
		// invoice number: 8 or 10 characters, and the rule's pattern
		type(page(task), R.id.et_input, "123456789");
		refused(task, "发票号码应为8或10位");
		type(page(task), R.id.et_input, "1234567a");
		refused(task, "发票号码格式错误");
		answer(task, "第1页发票号码（8位或10位数字）", "12345678");
		refused(task, EMPTY);
		pickToday(page(task).findViewById(R.id.tv_start_date));
		next(task);
		// a field marked as not on the image (switch off) is stored empty
		assertEquals("第1页购买方名称", title(task));
		type(page(task), R.id.et_input, "某某公司");
		click(page(task), R.id.sb_switch);
		next(task);
		assertEquals("", stored("INVOICE_0_fpPayerName"));
		refused(task, EMPTY);
		answer(task, "第1页价税合计（小写）", "100");
		refused(task, EMPTY);
		pick(page(task), "办公用品");
		next(task);
		// conditions: 普通 (PT) has tax amounts (one row per item) but no tax-rate page (only for ZY)
		assertEquals("第1页各项目税额", title(task));
		RecyclerView rows = page(task).findViewById(R.id.recycelView);
		assertEquals(1, rows.getAdapter().getItemCount());
		refused(task, EMPTY);
		type(rows.getChildAt(0), R.id.et_input, "6");
		next(task);
		assertEquals("第1页发票专用章形状", title(task));
		// a changed item list drops the later pages: the tax amounts come back with a row per item
		previous(task);
		previous(task);
		pick(page(task), "餐饮服务");
		next(task);
		assertEquals("办公用品,餐饮服务", stored("INVOICE_0_fpItem"));
		assertNull(stored("INVOICE_0_fpTaxAmount"));
		rows = page(task).findViewById(R.id.recycelView);
		assertEquals(2, rows.getAdapter().getItemCount());
		type(rows.getChildAt(0), R.id.et_input, "6");
		refused(task, EMPTY);
		type(rows.getChildAt(1), R.id.et_input, "9");
		next(task);
		assertEquals("6,9", stored("INVOICE_0_fpTaxAmount"));
		// image choice: one must be picked, unless switched off
		refused(task, EMPTY);
		click(page(task), R.id.sb_switch);
		next(task);

		// the count decides how many times the rule's pages come
		answer(task, "图片中共有几张清单", "2");
		for (int i = 1; i <= 2; i++) {
			assertEquals("第" + i + "页清单所列物品类别", title(task));
			refused(task, EMPTY);
			pick(page(task), "耗材");
			pick(page(task), "家具");
			next(task);
			answer(task, "第" + i + "页清单合计金额", "20");
			answer(task, "第" + i + "页折扣率（%）", "95");
		}
		assertEquals("共17项，确认无误后提交", text(root(top()), R.id.tv_content));
		click(root(top()), R.id.btn_commit);
		waitFor("submit", task::isFinishing);
		String record = Arrange.lastRecord(server, DONE_USER);
		assertTrue(record, record.contains("INVOICE_0_fpPayerName=, INVOICE_0_fpAmount=100, INVOICE_0_fpItem=办公用品,餐饮服务, "
				+ "INVOICE_0_fpTaxAmount=6,9, INVOICE_0_fpStampUnit=, DETAIL=2, DETAIL_0_items=SUPPLY,FURNITURE"));
		assertTrue(record, record.contains("DETAIL_1_discount=95"));
	}

	/** "否" on "is this an invoice" goes back to the bill types; a task that skipped them can open them too. */
	@Test
	public void theBillTypesCanBeChosenAgain() {
		TaskIActivity task = invoiceTask("发票");
		answer(task, "图片中共有几张发票", "1");
		click(page(task), R.id.rb_no);
		next(task);
		GridView grid = (GridView) view(task, R.id.gb_type);
		assertTrue(grid.isShown());
		// the invoice cell takes one tap a second
		waitFor("invoice picker", () -> {
			tapCell(grid, "其余发票");
			return top() != null && root(top()).findViewById(R.id.textquxiao) != null;
		});
		click(root(top()), R.id.textquxiao);
		tapCell(grid, "合同");
		click(root(task), R.id.btn_commit);
		waitFor("contract pages", () -> "合同名称".equals(title(task)));
		assertTrue(view(task, R.id.tv_choose).isShown());

		// 银行回单 tasks start on their pages; 选择类别 still opens the bill types
		Arrange.nextTask(server, "I3");
		click(root(task), R.id.tv_give);
		click(root(top()), R.id.btn_commit);
		waitFor("given up", task::isFinishing);
		getTask(main, null);
		TaskIActivity slips = follow(main, TaskIActivity.class);
		assertEquals("图片中共有几张银行回单", title(slips));
		tap(root(slips), "选择类别");
		GridView types = (GridView) view(slips, R.id.gb_type);
		assertTrue(types.isShown());
		tapCell(types, "银行回单");
		click(root(slips), R.id.btn_commit);
		waitFor("pages again", () -> slips.getFragment().getView().isShown());
		answer(slips, "图片中共有几张银行回单", "1");
		assertEquals("第1页回单类型", title(slips));
	}

	/** A pattern page marked as not on the image goes on, and is stored empty. */
	@Test
	public void aPatternPageSwitchedOffGoesOn() {
		TaskIActivity task = invoiceOfKind("增值税普通发票");
		assertEquals("第1页发票号码（8位或10位数字）", title(task));
		click(page(task), R.id.sb_switch);
		next(task);
		assertEquals("第1页开票日期", title(task));
		assertEquals("", stored("INVOICE_0_fpNumber"));
	}

	/** A stored count cleared is refused, and the answers after it stay. */
	@Test
	public void aClearedCountKeepsTheLaterAnswers() {
		TaskIActivity task = invoiceTask("发票");
		answer(task, "图片中共有几张发票", "1");
		click(page(task), R.id.rb_is);
		next(task);
		previous(task);
		previous(task);
		type(page(task), R.id.et_input, "");
		refused(task, EMPTY);
		assertEquals("yes", stored("INVOICE_0_isInvoice"));
	}

	/** An option picked and then marked as not on the image is stored empty. */
	@Test
	public void aPickedOptionSwitchedOffIsStoredEmpty() {
		Arrange.switchable(server, "MAIL", "MAIL_*_company");
		TaskIActivity task = invoiceTask("快递单");
		answer(task, "快递单号（12位数字）", "123456789012");
		answer(task, "寄件人", "张三");
		assertEquals("快递公司", title(task));
		pick(page(task), "顺丰速运");
		click(page(task), R.id.sb_switch);
		next(task);
		assertEquals("", stored("MAIL_0_company"));
	}

	/** Rows scrolled into view show their own amount or rate, not that of a row scrolled away. */
	@Test
	@Config(qualifiers = "w360dp-h720dp")
	public void scrolledRowsShowTheirOwnAmountAndRate() {
		TaskIActivity task = invoiceOfKind("增值税专用发票");
		answer(task, "第1页发票号码（8位或10位数字）", "12345678");
		pickToday(page(task).findViewById(R.id.tv_start_date));
		next(task);
		answer(task, "第1页购买方名称", "某某公司");
		answer(task, "第1页价税合计（小写）", "100");
		String[] items = {"办公用品", "餐饮服务", "住宿服务", "交通运输", "咨询服务"};
		for (int i = 0; i < 10; i++) pick(page(task), items[i % 5]);
		next(task);
		RecyclerView rows = page(task).findViewById(R.id.recycelView);
		type(rows.getChildAt(0), R.id.et_input, "6");
		scrollDown(rows, R.id.et_input);
		for (int i = 1; i < 10; i++) {
			rows.scrollToPosition(i);
			idle();
			type(rows.findViewHolderForAdapterPosition(i).itemView, R.id.et_input, "6");
		}
		next(task);
		assertEquals("6,6,6,6,6,6,6,6,6,6", stored("INVOICE_0_fpTaxAmount"));
		rows = page(task).findViewById(R.id.recycelView);
		click(rows.getChildAt(0), R.id.iv_more);
		tap(root(top()), "6%");
		scrollDown(rows, R.id.tv_input);
	}

	/** Scrolls the rows down to the end; every row but the first shows nothing in the view. */
	private static void scrollDown(RecyclerView rows, int view) {
		for (int step = 0; step < 30; step++) {
			rows.scrollBy(0, 30);
			for (int i = 0; i < rows.getChildCount(); i++) {
				if (rows.getChildAdapterPosition(rows.getChildAt(i)) > 0) assertEquals("", text(rows.getChildAt(i), view));
			}
		}
	}
}
