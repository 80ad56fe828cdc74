package com.garrato;

import android.view.KeyEvent;
import android.view.View;

import com.garrato.activity.TaskIActivity;
import com.garrato.backend.Arrange;
import com.garrato.fragment.TaskFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Giving up a task: the task screen's button and back key, and the pushed-task dialog. */
public class GiveUpTest extends TaskFlow {

	@Test
	public void givesUpFromTheTaskScreenAndFromThePushedTaskDialog() {
		MainActivity main = ready(DONE_USER);
		getTask(main, "手动接单");
		TaskIActivity task = follow(main, TaskIActivity.class);
		click(root(top()), R.id.btn_ok);
		// the button asks first; 取消 keeps the task
		click(root(task), R.id.tv_give);
		assertEquals("确认要放弃此任务？若1小时内，任务放弃3次，则在随后的1小时内不能领取新任务", text(root(top()), R.id.tv_content));
		tap(root(top()), "取消");
		assertFalse(task.isFinishing());
		assertEquals("I1", Arrange.held(server, DONE_USER));
		// the back key asks the same; 确定 gives it up
		task.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(root(top()), R.id.btn_commit);
		waitFor("given up", task::isFinishing);
		assertNull(Arrange.held(server, DONE_USER));
		assertTrue(Arrange.lastRecord(server, DONE_USER).startsWith("WAIVER 影像录入-发票与清单"));
		long waivers = Arrange.count(server, DONE_USER, "WAIVER");

		// in automatic mode the pushed task is given up from its dialog, and the home is back to its start
		click(root(main), R.id.btn_model);
		tap(root(dialogWith("自动接单")), "自动接单");
		runPushService();
		waitFor("pushed task", () -> top() != null && root(top()).findViewById(R.id.tv_give) != null);
		View pushed = root(top());
		click(pushed, R.id.tv_give);
		waitFor("pushed task given up", () -> !pushed.isShown());
		assertPushServiceStopped();
		assertEquals(waivers + 1, Arrange.count(server, DONE_USER, "WAIVER"));
		assertEquals(-1, TaskFragment.model);
		assertEquals(View.VISIBLE, view(main, R.id.iv_get_task).getVisibility());
		assertEquals(View.GONE, view(main, R.id.spreadView).getVisibility());
		assertEquals(View.GONE, view(main, R.id.iv_pai).getVisibility());
		assertEquals(View.GONE, view(main, R.id.btn_model).getVisibility());
	}
}
