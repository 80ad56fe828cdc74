package com.garrato;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.garrato.activity.GradeActivity;
import com.garrato.activity.GudieKActivity;
import com.garrato.activity.MsgActivity;
import com.garrato.activity.TaskIActivity;
import com.garrato.activity.TaskTActivity;
import com.garrato.backend.Arrange;
import com.garrato.service.SocketService;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task home (TaskFragment in MainActivity): counts, the home messages and their dialogs, the mode dialog. */
public class TaskHomeTest extends TaskFlow {

	@Test
	public void showsCountsHomeMessagesAndTheModeDialog() {
		Arrange.newVersion(server, 2, 0);
		Arrange.levelUp(server, DONE_USER);
		MainActivity main = home(DONE_USER);
		assertEquals("140", text(main, R.id.tv_all_task));
		assertEquals("1", text(main, R.id.tv_online));
		waitFor("home messages", () -> showing().size() == 4);
		List<Dialog> messages = showing();
		View update = root(messages.get(0)), fertilizer = root(messages.get(1)), level = root(messages.get(2)), notice = root(messages.get(3));

		// the notice opens MsgActivity, which loads its text
		assertEquals("自本月起，1小时内放弃任务达3次，随后1小时内不能领取新任务。", text(notice, R.id.tv_content));
		click(notice, R.id.tv_details);
		MsgActivity msg = follow(main, MsgActivity.class);
		waitFor("notice", () -> find(root(msg), "自本月起，1小时内放弃任务达3次，随后1小时内不能领取新任务。") != null);
		// the level-up: LV4 生茎 with its way to the subject guide; details open GradeActivity
		assertEquals("4", text(level, R.id.tv_lv));
		assertEquals("生茎", text(level, R.id.tv_lvname));
		assertEquals(View.VISIBLE, level.findViewById(R.id.tv_go).getVisibility());
		click(level, R.id.tv_details);
		follow(main, GradeActivity.class);
		// the fertilizer is used
		click(fertilizer, R.id.tv_use);
		waitFor("fertilizer used", () -> "使用成功".equals(toast()));
		// the optional update is put off
		assertEquals("检测到新版本，是否确认更新", text(update, R.id.tv_content));
		click(update, R.id.btn_cancel);
		for (Dialog d : messages) assertFalse(d.isShowing());

		// the first get-task tap asks for the mode (and fetches the task); automatic starts the push service
		getTask(main, "自动接单");
		assertEquals(SocketService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		assertEquals(View.VISIBLE, view(main, R.id.spreadView).getVisibility());
		assertEquals(View.VISIBLE, view(main, R.id.btn_model).getVisibility());
		assertEquals(View.GONE, view(main, R.id.iv_get_task).getVisibility());
		follow(main, TaskIActivity.class);
		// the mode button brings the dialog back; manual shows the get-task button again
		click(root(main), R.id.btn_model);
		tap(root(dialogWith("手动接单")), "手动接单");
		assertEquals(View.GONE, view(main, R.id.spreadView).getVisibility());
		assertEquals(View.VISIBLE, view(main, R.id.iv_get_task).getVisibility());
		assertEquals(0, com.garrato.fragment.TaskFragment.model);
	}

	private static List<Dialog> showing() {
		return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).collect(Collectors.toList());
	}

	/** A forced update cannot be closed; an ignored fertilizer and the subject test are not offered twice. */
	@Test
	public void forcedUpdateIgnoredFertilizerAndSubjectTest() {
		Arrange.newVersion(server, 2, 1);
		Arrange.fertilizer(server, NO_QUIZ_USER, "普通肥料");
		MainActivity main = home(NO_QUIZ_USER);
		waitFor("home messages", () -> showing().size() == 3);
		Dialog update = showing().get(0), fertilizer = showing().get(1), test = showing().get(2);

		// the subject test leads to the subject guide
		click(root(test), R.id.tv_details);
		Intent guide = started(main, GudieKActivity.class);
		assertEquals("SUBJECT", guide.getStringExtra("guideType"));
		assertTrue(guide.getBooleanExtra("isGuide", false));
		// the fertilizer is ignored for today
		click(root(fertilizer), R.id.tv_noaleat);
		waitFor("fertilizer ignored", () -> !fertilizer.isShowing());
		// the forced update: no cancel, back does nothing, OK opens the download and stays
		assertEquals(View.GONE, root(update).findViewById(R.id.btn_cancel).getVisibility());
		update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		click(root(update), R.id.btn_ok);
		assertTrue(update.isShowing());
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertTrue(download.getDataString().endsWith("page/download"));

		// back on the tab later: nothing is offered again
		int before = ShadowDialog.getShownDialogs().size();
		click(root(main), R.id.rb_person);
		click(root(main), R.id.rb_task);
		settle();
		for (Dialog d : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size())) {
			assertNull(root(d).findViewById(R.id.tv_content));
			assertNull(root(d).findViewById(R.id.tv_details));
		}
		assertTrue(update.isShowing());
	}

	/** A task without bills opens its screen; one of no type the app knows, or a reply without data, opens none, and the button works again. */
	@Test
	public void taskWithoutBillsOrDataOrOfNoKnownType() throws Exception {
		Arrange.nextTask(server, "T1");
		Arrange.leaveOut(server, "T1", "bills");
		MainActivity main = ready(DONE_USER);
		getTask(main, "手动接单");
		follow(main, TaskTActivity.class);
		Arrange.leaveOut(server, "T1", "type");
		getTask(main, null);
		Arrange.taskWithoutData(server);
		getTask(main, null);
		waitFor("get-task button", () -> view(main, R.id.iv_get_task).isClickable());
		for (Intent i; (i = started(main)) != null; ) {
			assertNotEquals(TaskTActivity.class.getName(), i.getComponent() == null ? null : i.getComponent().getClassName());
		}
	}
}
