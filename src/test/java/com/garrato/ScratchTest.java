package com.garrato;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.garrato.activity.TaskIActivity;
import com.garrato.backend.Arrange;
import com.garrato.constant.Task;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

@org.robolectric.annotation.Config(qualifiers = "w360dp-h1280dp")
public class ScratchTest extends TaskFlow {
	@Test
	public void explore() {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		com.squareup.picasso.Picasso.with(org.robolectric.RuntimeEnvironment.getApplication()).setLoggingEnabled(true);
		MainActivity main = home(DONE_USER);
		click(main.getWindow().getDecorView(), R.id.iv_get_task);
		tap(root(top()), "手动接单");
		TaskIActivity task = follow(main, TaskIActivity.class);
		System.out.println("ALERT " + text(root(top()), R.id.tv_content));
		click(root(top()), R.id.btn_ok);
		ImageView pic = (ImageView) view(task, R.id.iv_task_pic);
		waitFor("image", () -> { advance(250); return pic.getDrawable().getClass().getName().contains("Picasso"); });
		for (int k = 0; k < 1; k++) { Object d = pic.getDrawable(); System.out.println("IMG " + d + (d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() + "x" + ((BitmapDrawable) d).getBitmap().getHeight() : "")); }
		click(task.getWindow().getDecorView(), R.id.iv_rotate2);
		System.out.println("ROT " + ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth());
		GridView grid = (GridView) view(task, R.id.gb_type);
		System.out.println("GRID " + grid.getChildCount() + " " + grid.getAdapter().getCount());
		tapCell(grid, "发票");
		tap(root(top()), "其余发票");
		tap(root(top()), "横版增值税发票");
		click(root(top()), R.id.ok_xuanze);
		System.out.println("CELL " + (find(grid, "发票类型已多选") != null));
		tapCell(grid, "清单");
		tapCell(grid, "合同");
		click(task.getWindow().getDecorView(), R.id.btn_commit);
		waitFor("pages", () -> task.getFragment() != null && task.getFragment().getView() != null);
		System.out.println("P " + title(task));
		answer(task, "图片中共有几张发票", "1");
		System.out.println("P " + title(task));
		((android.widget.RadioButton) page(task).findViewById(R.id.rb_is)).setChecked(true);
		next(task);
		System.out.println("P " + title(task)+ " dialogs " + ShadowDialog.getShownDialogs().size());
		View p = page(task);
		type(p, R.id.tv_input, "专用");
		p.findViewById(R.id.tv_input).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		idle();
		tap(root(top()), "增值税专用发票");
		next(task);
		answer(task, "第1页发票号码（8位或10位数字）", "12345678");
		System.out.println("P " + title(task));
		pickToday(page(task).findViewById(R.id.tv_start_date));
		System.out.println("DATE " + text(page(task), R.id.tv_start_date));
		next(task);
		answer(task, "第1页购买方名称", "某某公司");
		answer(task, "第1页价税合计（小写）", "113.00");
		System.out.println("P " + title(task));
		pick(page(task), "办公用品");
		pick(page(task), "餐饮服务");
		next(task);
		System.out.println("P " + title(task));
		android.support.v7.widget.RecyclerView rows = page(task).findViewById(R.id.recycelView);
		System.out.println("ROWS " + rows.getChildCount());
		type(rows.getChildAt(0), R.id.et_input, "13");
		type(rows.getChildAt(1), R.id.et_input, "6");
		next(task);
		System.out.println("P " + title(task));
		rows = page(task).findViewById(R.id.recycelView);
		pick(rows.getChildAt(0), "13%");
		pick(rows.getChildAt(1), "6%");
		next(task);
		System.out.println("P " + title(task));
		android.support.v7.widget.RecyclerView imgs = page(task).findViewById(R.id.list);
		System.out.println("IMGS " + imgs.getChildCount());
		click(imgs.getChildAt(0), R.id.ll_image_type);
		next(task);
		System.out.println("P " + title(task));
		answer(task, "图片中共有几张清单", "1");
		pick(page(task), "电子设备");
		next(task);
		answer(task, "第1页清单合计金额", "50");
		System.out.println("P " + title(task));
		((android.widget.CompoundButton) page(task).findViewById(R.id.sb_switch)).setChecked(false);
		next(task);
		answer(task, "合同名称", "采购合同");
		answer(task, "甲方名称", "甲公司");
		answer(task, "合同金额", "1000");
		System.out.println("P " + title(task));
		pickToday(page(task).findViewById(R.id.tv_start_date));
		pickToday(page(task).findViewById(R.id.tv_end_date));
		next(task);
		System.out.println("P " + title(task));
		((android.widget.RadioButton) page(task).findViewById(R.id.rb_is)).setChecked(true);
		next(task);
		System.out.println("TOP " + text(root(top()), R.id.tv_content));
		android.support.v7.widget.RecyclerView list = root(top()).findViewById(R.id.recyclerview);
		for (int k = 0; k < list.getChildCount(); k++) System.out.println("ROW " + ((android.widget.TextView) list.getChildAt(k).findViewById(R.id.tv_item)).getText());
		click(root(top()), R.id.btn_commit);
		waitFor("done", task::isFinishing);
		System.out.println("TOAST " + toast() + " " + Arrange.lastRecord(server, DONE_USER));
	}
}
