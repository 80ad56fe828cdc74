package com.garrato;

import android.view.View;

import com.garrato.activity.TaskIActivity;
import com.garrato.backend.Arrange;
import com.garrato.fragment.TaskFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Automatic mode: the push service hears of a task, the home announces it, "开始" takes it. */
public class AutoModeTest extends TaskFlow {

	/** Automatic mode as the user chooses it, up to the dialog that announces a pushed task. */
	private View pushedTask(MainActivity main) {
		// choosing the mode also fetches a task; given up in automatic mode, the pushes start again
		getTask(main, "自动接单");
		assertEquals(1, TaskFragment.model);
		TaskIActivity first = follow(main, TaskIActivity.class);
		click(root(first), R.id.tv_give);
		click(root(top()), R.id.btn_commit);
		waitFor("given up", first::isFinishing);
		runPushService();
		waitFor("pushed task", () -> top() != null && root(top()).findViewById(R.id.tv_start) != null);
		return root(top());
	}

	@Test
	public void aPushedTaskIsAnnouncedAndStarted() {
		MainActivity main = ready(DONE_USER);
		View pushed = pushedTask(main);
		assertEquals(1, notifications().size());
		assertEquals("接到新的任务", notifications().get(0).extras.getString("android.title"));
		click(pushed, R.id.tv_start);
		TaskIActivity task = follow(main, TaskIActivity.class);
		assertFalse(task.isFinishing());
		// the screen shows the task the push announced and the user now holds
		assertTrue(com.garrato.constant.Constant.taskBean.getData().getTask().getFile().endsWith("task_" + Arrange.held(server, DONE_USER) + ".png"));
		assertPushServiceStopped();
		assertTrue(notifications().isEmpty());
		assertFalse(pushed.isShown());
	}

	@Test
	public void aPushedTaskGivenUpLeavesTheUserUndecidedHoldingNone() {
		MainActivity main = ready(DONE_USER);
		click(pushedTask(main), R.id.tv_give);
		waitFor("undecided", () -> TaskFragment.model == -1);
		assertPushServiceStopped();
		settle();
		assertNull(Arrange.held(server, DONE_USER));
	}
}
