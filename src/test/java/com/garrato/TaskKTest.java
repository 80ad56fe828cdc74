/*
 * Drives a subject-entry task that Arrange makes the next one handed out (K1): its line table, its
 * head rows, the bill image screen, and four pages for each line, then the submit. The submitted
 * record is read back with Arrange.lastRecord. Other tests check that the image screen shows a
 * grey scan unaltered, and that a subject page refuses answers when the task arrives without its
 * subject list.
 */
package com.garrato;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.garrato.activity.ImageActivity;
import com.garrato.activity.TaskKActivity;
import com.garrato.backend.Arrange;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A subject-entry (K) task: the line table, the head rows, the image, and the subject pages of every line. */
public class TaskKTest extends TaskFlow {

	@Test
	public void doesASubjectTask() {
		Arrange.nextTask(server, "K1");
		MainActivity main = ready(DONE_USER);
		getTask(main, "手动接单");
		TaskKActivity task = follow(main, TaskKActivity.class);
		RecyclerView lines = (RecyclerView) view(task, R.id.rv_kemu);
		// Three lines and seven head rows; the tall screen from TaskFlow keeps them all laid out
		// for find.
		assertEquals(3, lines.getAdapter().getItemCount());
		assertNotNull(find(lines, "打车拜访客户"));
		RecyclerView head = (RecyclerView) view(task, R.id.recyclerview);
		assertEquals(7, head.getAdapter().getItemCount());
		assertNotNull(find(head, "报销人：王芳"));
		assertNotNull(find(head, "此单含有的附件类型：发票, 出租车票"));
		tap(root(task), "查看影像");
		ImageActivity image = follow(task, ImageActivity.class);
		assertTrue(image.getIntent().getStringExtra("url").endsWith("images/task_K1.png"));

		// For each line: the subject typed, the amount entered, and the summary expected to arrive
		// filled in from that line.
		String[][] lineAnswers = {{"销售费用-运输费", "86.00", "打车拜访客户"}, {"管理费用-业务招待费", "620.00", "宴请客户"},
				{"管理费用-办公费", "330.00", "购买打印机墨盒"}};
		// Each line gives four pages (subject, amount, summary, invoice), so three lines make the
		// 12 items in the summary dialog.
		for (int i = 0; i < 3; i++) {
			String page = "第" + (i + 1) + "页";
			assertEquals(page + "会计科目", title(task));
			type(page(task), R.id.tv_input, lineAnswers[i][0]);
			next(task);
			answer(task, page + "金额", lineAnswers[i][1]);
			// the summary comes filled in from the line
			assertEquals(page + "摘要", title(task));
			assertEquals(lineAnswers[i][2], text(page(task), R.id.et_input));
			next(task);
			assertEquals(page + "是否附有发票", title(task));
			// The third line answers no, which the record shows as SUBJECT_K1L3_hasInvoice=no.
			click(page(task), i == 2 ? R.id.rb_no : R.id.rb_is);
			next(task);
		}
		View done = root(top());
		assertEquals("共12项，确认无误后提交", text(done, R.id.tv_content));
		assertNotNull(find(done, "第1页会计科目：销售费用-运输费"));
		assertNotNull(find(done, "第1页是否附有发票：有"));
		click(done, R.id.btn_commit);
		waitFor("submit", task::isFinishing);
		String record = Arrange.lastRecord(server, DONE_USER);
		// The record keys each answer by task and line (K1L1 onward) and stores the subject as a
		// code rather than its name.
		assertTrue(record, record.startsWith("AUDIT 科目分录录入 {SUBJECT_K1L1_subject=660101, SUBJECT_K1L1_amount=86.00, "
				+ "SUBJECT_K1L1_summary=打车拜访客户, SUBJECT_K1L1_hasInvoice=yes, SUBJECT_K1L2_subject=660203"));
		assertTrue(record, record.contains("SUBJECT_K1L3_hasInvoice=no}"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theImageScreenShowsAGreyScanAsItIs() throws Exception {
		Arrange.nextTask(server, "K1");
		// Serves the task's bill as a grey scan of value 0xE0; pixel (2, 2) must come back opaque
		// with every channel 0xE0.
		Arrange.greyScan(server, "task_K1", 0xE0);
		MainActivity main = ready(DONE_USER);
		getTask(main, "手动接单");
		TaskKActivity task = follow(main, TaskKActivity.class);
		tap(root(task), "查看影像");
		ImageView pic = (ImageView) follow(task, ImageActivity.class).findViewById(R.id.iv_task_pic);
		waitFor("the bill", () -> {
			advance(250);
			return pic.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
		});
		assertEquals(0xFFE0E0E0, ((BitmapDrawable) pic.getDrawable()).getBitmap().getPixel(2, 2));
	}

	/** A task handed out without its subject list: a searched or typed subject is refused, the page stays. */
	@Test
	public void aSubjectPageWithoutSubjectsRefusesTheAnswer() {
		Arrange.nextTask(server, "K1");
		// Hands out K1 without its subject list, so no subject can match.
		Arrange.without(server, "K1", "subject");
		MainActivity main = ready(DONE_USER);
		getTask(main, "手动接单");
		TaskKActivity task = follow(main, TaskKActivity.class);
		assertEquals("第1页会计科目", title(task));
		EditText input = page(task).findViewById(R.id.tv_input);
		input.setText("销售费用");
		// Enter searches for the typed subject; with no list, Next is refused with 输入答案不正确 and the
		// first page stays.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		refused(task, "输入答案不正确");
	}
}
