/*
 * Tests the account screen's withdrawal, which runs as a chain of dialogs: the amount, then the
 * withdrawal password with an SMS code, then a confirmation that sends the request. Before the
 * first dialog opens, the screen needs Alipay installed, a passed real-name check done through
 * Alipay, a withdrawal password, a bound Alipay account, a large enough balance and a network
 * answer. Each test drives one of these paths and checks the toasts, which dialog is showing and
 * the account record kept by the test server.
 */
package com.garrato;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.garrato.activity.AccountActivity;
import com.garrato.activity.AddAlipayActivity;
import com.garrato.activity.ChangeUserInfoActivity;
import com.garrato.activity.OpenSesameActivity;
import com.garrato.activity.WebActivity;
import com.garrato.backend.Arrange;
import com.garrato.backend.Records;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdrawing the balance to Alipay (AccountActivity) and what it checks on the way. */
public class WithdrawTest extends AccountFlow {

	/**
	 * Waits until the balance text is filled, because later checks compare amounts with it.
	 */
	private AccountActivity account(String phone) {
		AccountActivity account = (AccountActivity) tapAndFollow(mine(phone), R.id.ll_balance);
		waitFor("balance", () -> !right(account, R.id.tv_account).isEmpty());
		return account;
	}

	/** Taps 提现 and types the amount into the dialog that opens; returns the next dialog (password and code). */
	private View amount(AccountActivity account, String cash) {
		click(root(account), R.id.btn);
		// Each dialog is found by a view only it holds; the one returned holds the password field.
		View money = dialogWith(account, R.id.et_money);
		type(money, R.id.et_money, cash);
		click(money, R.id.btn_commit);
		return dialogWith(account, R.id.et_withdraw_paw);
	}

	/** Confirms the shown withdrawal and waits for the backend's answer. */
	private void confirm(AccountActivity account, String toast) {
		View show = dialogWith(account, R.id.tv_rule);
		click(show, R.id.tv_use);
		// Waits for both the toast and the confirmation closing, so the next step does not find
		// the old dialog.
		waitFor(toast, () -> toast.equals(toast()) && showing(account, R.id.tv_rule) == null);
	}

	@Test
	public void withdrawsToAlipayWithThePasswordAndAnSmsCode() {
		AccountActivity account = account(DONE_USER);
		assertEquals("88.00", right(account, R.id.tv_account));
		click(root(account), R.id.btn);
		View money = dialogWith(account, R.id.et_money);
		// The amount dialog shows the balance as the maximum.
		assertEquals(String.format(string(R.string.max_money), "88.00"), text(money, R.id.tv_max_money));
		type(money, R.id.et_money, "60");
		click(money, R.id.btn_commit);
		View psw = dialogWith(account, R.id.et_withdraw_paw);
		// The password dialog shows the bound phone number masked.
		assertEquals("已绑定手机号：138****0000", text(psw, R.id.tv_phone_num));
		type(psw, R.id.et_withdraw_paw, "654321");
		type(psw, R.id.et_code, smsCode(account, psw, DONE_USER));
		click(psw, R.id.btn_commit);
		View show = dialogWith(account, R.id.tv_rule);
		// The confirmation shows the amount with two decimals.
		waitFor("confirmation", () -> text(show, R.id.tv_content).startsWith("提现金额：60.00元"));
		confirm(account, "提现申请成功");
		// 88.00 minus 60 leaves 28.00 in the server record, and the screen then shows the same
		// balance.
		assertEquals("28.00/560", Records.account(server, DONE_USER));
		waitFor("new balance", () -> right(account, R.id.tv_account).equals("28.00"));
	}

	@Test
	public void aFailedRealNameCheckIsRetriedFromTheChangeScreenWhichAloneAnswersIt() {
		// The stored ID number differs from the one typed later, so the first check through Alipay
		// fails.
		Arrange.idNumber(server, STUDENT_USER, "110101199001010016");
		AccountActivity account = account(STUDENT_USER);
		installAlipay();
		// Tapping starts Alipay, and returning from it delivers the check's result.
		tapAndWait(root(account), account, R.id.btn);
		returnFromAlipay();
		View failed = dialogWith(account, R.id.messid);
		assertEquals("认证失败", text(failed, R.id.messid));
		ChangeUserInfoActivity change = (ChangeUserInfoActivity) tapAndFollow(failed, account, R.id.tv_change);
		type(root(change), R.id.et_name, "王小明");
		type(root(change), R.id.et_no, "110101199001010015");
		tapAndWait(root(change), change, R.id.btn_commit);
		returnFromAlipay();
		View passed = dialogWith(change, R.id.messid);
		settle();
		// Only the change screen shows the second result, and the account screen's result dialog
		// stays closed.
		assertNull(showing(account, R.id.messid));
		click(passed, R.id.tv_change);
		// Confirming the passed result closes the change screen.
		assertTrue(change.isFinishing());
	}

	@Test
	public void withdrawalFirstNeedsTheRealNameAPasswordAnAlipayAccountAndFiftyYuan() {
		AccountActivity account = account(STUDENT_USER);
		click(root(account), R.id.btn);
		// Without Alipay installed, the button only shows a toast.
		assertEquals("请先安装支付宝APP", toast());
		installAlipay();
		Intent zm = tapAndWait(root(account), account, R.id.btn);
		// The real-name check opens Alipay through its scheme link, whose url points back at the
		// local test server.
		assertTrue(zm.getDataString().startsWith("alipays://platformapi/startapp?appId=20000067&url=http%3A%2F%2F127.0.0.1%3A"));
		returnFromAlipay();
		View result = dialogWith(account, R.id.messid);
		assertEquals("认证成功", text(result, R.id.messid));
		click(result, R.id.tv_change);

		// verified: a withdrawal password comes next
		click(root(account), R.id.btn);
		View set = dialogWith(account, R.id.et_psw);
		assertEquals(STUDENT_USER, text(set, R.id.tv_phone_num));
		// The set-password dialog checks the code first, then an empty password, then the length:
		// five digits are refused and six are accepted.
		click(set, R.id.btn_commit);
		assertEquals(string(R.string.input_code), toast());
		type(set, R.id.et_code, smsCode(account, set, STUDENT_USER));
		click(set, R.id.btn_commit);
		assertEquals(string(R.string.psw_null), toast());
		type(set, R.id.et_psw, "24681");
		click(set, R.id.btn_commit);
		assertEquals(string(R.string.psw_length_error1), toast());
		type(set, R.id.et_psw, "246810");
		click(set, R.id.btn_commit);
		waitFor("password set", () -> showing(account, R.id.et_psw) == null);
		assertEquals("提现密码设置成功", toast());

		// then an Alipay account, and then the balance is below 50 yuan
		AddAlipayActivity add = (AddAlipayActivity) tapAndFollow(account, R.id.btn);
		type(root(add), R.id.et_bank, "lisi@example.com");
		// The event is expected before the tap so that the binding's event is not missed.
		EventSeen bound = expectEvent();
		click(root(add), R.id.btn);
		waitFor("bound", () -> bound.seen);
		click(root(account), R.id.btn);
		// The balance is under fifty yuan, so the amount dialog never opens.
		waitFor("too little", () -> string(R.string.cannat_extract).equals(toast()));
		assertNull(showing(account, R.id.et_money));

		// the lottery link pays with the balance
		Intent lotto = tapAndWait(root(account), account, R.id.tv_lotto);
		assertEquals(OpenSesameActivity.class.getName(), lotto.getComponent().getClassName());
		// The lottery intent carries balance as its type.
		assertEquals("balance", lotto.getType());
	}

	@Test
	public void withdrawalChecksTheAmountPasswordAndCode() {
		AccountActivity account = account(DONE_USER);
		click(root(account), R.id.btn);
		View money = dialogWith(account, R.id.et_money);
		click(money, R.id.btn_commit);
		assertEquals(string(R.string.input_withdraw_money), toast());
		// The balance is 88.00, so 88.01 is over it, 0.00 is refused as zero, and 88 (the whole
		// balance) is accepted.
		type(money, R.id.et_money, "88.01");
		click(money, R.id.btn_commit);
		assertEquals(string(R.string.error_withdraw_money), toast());
		type(money, R.id.et_money, "0.00");
		click(money, R.id.btn_commit);
		assertEquals(string(R.string.error_withdraw_money2), toast());
		type(money, R.id.et_money, "88");
		click(money, R.id.btn_commit);
		View psw = dialogWith(account, R.id.et_withdraw_paw);
		assertNull(showing(account, R.id.et_money));
		click(psw, R.id.btn_commit);
		assertEquals(string(R.string.input_withdraw_psw), toast());
		type(psw, R.id.et_withdraw_paw, "111111");
		click(psw, R.id.btn_commit);
		// With a password but no code, the dialog asks for the code.
		assertEquals("请输入验证码", toast());

		// the confirmation links the rules and can be left
		String code = smsCode(account, psw, DONE_USER);
		type(psw, R.id.et_code, code);
		click(psw, R.id.btn_commit);
		Intent rules = tapAndWait(dialogWith(account, R.id.tv_rule), account, R.id.tv_rule);
		assertEquals(WebActivity.class.getName(), rules.getComponent().getClassName());
		// The rules link opens the web screen with flag 3.
		assertEquals(3, rules.getIntExtra("flag", 0));
		click(dialogWith(account, R.id.tv_rule), R.id.tv_noaleat);
		assertNull(showing(account, R.id.tv_rule));

		// Leaving the confirmation sends nothing, so the balance stays 88.00.
		assertEquals("88.00/560", Records.account(server, DONE_USER));
	}

	@Test
	public void withdrawalPasswordIsChangedFromThePasswordDialog() {
		AccountActivity account = account(DONE_USER);
		View psw = amount(account, "50");
		// Requesting a code here first starts a countdown on the password dialog before the change
		// dialog opens.
		smsCode(account, psw, DONE_USER);
		click(psw, R.id.tv_alter_psw);
		View alter = dialogWith(account, R.id.et_psw_new);
		assertNull(showing(account, R.id.et_withdraw_paw));
		assertEquals(DONE_USER, text(alter, R.id.tv_phone_num));
		click(alter, R.id.btn_commit);
		assertEquals("请输入验证码", toast());
		type(alter, R.id.et_code, smsCode(account, alter, DONE_USER));
		// one countdown of 60 seconds, though one already ran for the other dialog
		assertEquals("验证码(59秒)", text(alter, R.id.tv_send_code));
		advance(1000);
		assertEquals("验证码(58秒)", text(alter, R.id.tv_send_code));
		click(alter, R.id.btn_commit);
		assertEquals(string(R.string.psw_null_new), toast());
		type(alter, R.id.et_psw_new, "135790");
		click(alter, R.id.btn_commit);
		waitFor("changed", () -> "修改密码成功".equals(toast()));
		assertNull(showing(account, R.id.et_psw_new));

		// the new password withdraws
		psw = amount(account, "50");
		type(psw, R.id.et_withdraw_paw, "135790");
		type(psw, R.id.et_code, smsCode(account, psw, DONE_USER));
		click(psw, R.id.btn_commit);
		confirm(account, "提现申请成功");
		// 88.00 minus 50 leaves 38.00, so the changed password was accepted.
		assertEquals("38.00/560", Records.account(server, DONE_USER));
	}

	@Test
	public void withdrawalWithoutTheBalanceSaysTheNetworkFailed() {
		MainActivity main = mine(DONE_USER);
		Intent open = tapAndWait(root(main), main, R.id.ll_balance);
		ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = manager.getActiveNetworkInfo();
		ShadowConnectivityManager net = shadowOf(manager);
		// The network is reported absent only while the account screen starts and is then
		// restored, so only the start-up balance request fails.
		net.setActiveNetworkInfo(null);
		AccountActivity account = (AccountActivity) start(open);
		net.setActiveNetworkInfo(online);
		// Toasts from the start-up are cleared, so only the tap's toast is read.
		ShadowToast.reset();
		click(root(account), R.id.btn);
		waitFor("network", () -> string(R.string.network_anomaly).equals(toast()));
		assertNull(showing(account, R.id.et_money));
	}

	@Test
	public void aDecimalPointAloneIsNoAmount() {
		AccountActivity account = account(DONE_USER);
		click(root(account), R.id.btn);
		View money = dialogWith(account, R.id.et_money);
		// A lone decimal point gets the same message as an empty amount, and the password dialog
		// does not open.
		type(money, R.id.et_money, ".");
		click(money, R.id.btn_commit);
		assertEquals(string(R.string.input_withdraw_money), toast());
		assertNull(showing(account, R.id.et_withdraw_paw));
	}
}
