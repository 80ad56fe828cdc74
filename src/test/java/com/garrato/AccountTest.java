/*
 * Drives the account screens through the AccountFlow helpers against the fresh backend that
 * AppTest starts for each test. Covered are the balance and the withdrawal password on the
 * personal account screen, binding and changing the Alipay account behind the pay password,
 * binding a bank card with an SMS code, and changing real-name data that Alipay then verifies. The
 * bank tests must call startApp before addBank, because the bank list in the choose-bank dialog
 * comes from the common data that the splash flow loads. addBank also stores the card screen in a
 * field, so a later test step can wait for it to close.
 */
package com.garrato;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garrato.activity.AddAlipayActivity;
import com.garrato.activity.AddBankActivity;
import com.garrato.activity.AlipayActivity;
import com.garrato.activity.BankActivity;
import com.garrato.activity.ChangeUserInfoActivity;
import com.garrato.activity.PersonAccountActivity;
import com.garrato.activity.SplashActivity;
import com.garrato.backend.Records;
import com.garrato.constant.Constant;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal account, the Alipay account, the bank card and the real-name data. */
public class AccountTest extends AccountFlow {

	/**
	 * Set only by addBank; bankCardIsBoundWithAnSmsCode waits on it after binding, and tests that
	 * never call addBank leave it null.
	 */
	private BankActivity bank;

	/**
	 * The account screen opens before its data arrives, so the balance row is empty at first;
	 * waiting for non-empty right-hand text makes later assertions read the backend's values.
	 */
	private PersonAccountActivity personAccount(String phone) {
		MainActivity main = mine(phone);
		PersonAccountActivity account = (PersonAccountActivity) tapAndFollow(main, R.id.tv_person_account);
		waitFor("balance", () -> !right(account, R.id.tv_account).isEmpty());
		return account;
	}

	/** The app starts as a new user's does: the bank list comes with the common data it loads then. */
	private void startApp() {
		// With the field cleared, the wait at the end passes only once the splash flow has loaded
		// the common data anew.
		Constant.commonBean = null;
		start(new Intent().setClassName(BuildConfig.APPLICATION_ID, SplashActivity.class.getName()));
		// After 2.1 s on the main looper, the latest dialog is the one the next line confirms; it
		// must already be showing there.
		advance(2100);
		click(dialog().getWindow().getDecorView(), R.id.btn_confirm);
		waitFor("common data", () -> Constant.commonBean != null);
	}

	/** The card screen, which nothing in the app starts, and the bind screen it opens. */
	private AddBankActivity addBank() {
		login(DONE_USER);
		// The screen is built directly with the card number as its Card_no extra, and the card row
		// echoes that number back.
		bank = (BankActivity) start(new Intent().setClassName(BuildConfig.APPLICATION_ID, BankActivity.class.getName())
				.putExtra("Card_no", "6222020200112233445"));
		assertEquals("6222020200112233445", right(bank, R.id.tv_bank));
		AddBankActivity add = (AddBankActivity) tapAndFollow(bank, R.id.btn);
		// Name and ID number come from the backend for DONE_USER, so the name is awaited before
		// the number is read synchronously.
		waitFor("name", () -> text(root(add), R.id.tv_name).equals("张三"));
		assertEquals("110105199003071239", text(root(add), R.id.tv_no));
		return add;
	}

	@Test
	public void personAccountSetsTheWithdrawalPasswordThenBindsAlipay() {
		PersonAccountActivity account = personAccount(STUDENT_USER);
		assertEquals("12.50", right(account, R.id.tv_account));
		assertEquals("", right(account, R.id.tv_bank));

		// no Alipay account and no withdrawal password yet: set one with an SMS code
		click(root(account), R.id.tv_bank);
		// With no withdrawal password yet, tapping the row opens this form as a dialog instead of
		// a screen; the et_psw field identifies it.
		View set = dialogWith(account, R.id.et_psw);
		assertEquals(STUDENT_USER, text(set, R.id.tv_phone_num));
		// smsCode works through the image-code dialog that opens over this form and returns the
		// new code from the backend store.
		type(set, R.id.et_code, smsCode(account, set, STUDENT_USER));
		type(set, R.id.et_psw, "246810");
		click(set, R.id.btn_commit);
		// The commit waits for the backend's answer, so the test waits for the form to close
		// before reading the toast.
		waitFor("password set", () -> showing(account, R.id.et_psw) == null);
		assertEquals("提现密码设置成功", toast());

		// now the row binds an account, and the screen shows it once bound
		AddAlipayActivity add = (AddAlipayActivity) tapAndFollow(account, R.id.tv_bank);
		type(root(add), R.id.et_bank, "lisi@example.com");
		click(root(add), R.id.btn);
		// The bind screen finishes only after the backend accepts the account; the account row
		// refreshes afterwards, hence the second wait.
		waitFor("bound", add::isFinishing);
		waitFor("account shown", () -> right(account, R.id.tv_bank).equals("lisi@example.com"));
		// With an account bound, the same row now opens AlipayActivity rather than the bind
		// screen.
		Activity alipay = tapAndFollow(account, R.id.tv_bank);
		assertTrue(alipay instanceof AlipayActivity);
		assertEquals("lisi@example.com", right(alipay, R.id.tv_bank));
	}

	@Test
	public void withdrawalPasswordFormChecksItsFieldsAndCodes() {
		PersonAccountActivity account = personAccount(STUDENT_USER);
		click(root(account), R.id.tv_bank);
		View set = dialogWith(account, R.id.et_psw);
		click(set, R.id.btn_commit);
		// Each commit adds one more filled field, so the checks show their order: code, then
		// password, then password length.
		assertEquals(string(R.string.input_code), toast());
		type(set, R.id.et_code, "000000");
		click(set, R.id.btn_commit);
		assertEquals(string(R.string.psw_null), toast());
		type(set, R.id.et_psw, " 12345 ");
		click(set, R.id.btn_commit);
		assertEquals(string(R.string.psw_length_error1), toast());

		// the image code: empty, then wrong, which gives the send button back
		click(set, R.id.tv_send_code);
		View image = dialogWith(account, R.id.iv_code);
		// An empty image code is refused locally, with no wait; a wrong one needs the backend's
		// answer, hence waitFor.
		click(image, R.id.tv_use);
		assertEquals("请输入验证码", toast());
		type(image, R.id.et_code, "x");
		click(image, R.id.tv_use);
		waitFor("wrong image code", () -> "图形验证码错误，请重新获取".equals(toast()));
		assertEquals("重新获取", text(set, R.id.tv_send_code));

		// a good one sends the SMS and counts 60 seconds down
		smsCode(account, set, STUDENT_USER);
		// Right after sending, the button reads 59 seconds and can't be tapped; after 59000 ms it
		// reads 0, and one more second restores "重新获取" and clickability.
		assertEquals("验证码(59秒)", text(set, R.id.tv_send_code));
		assertFalse(set.findViewById(R.id.tv_send_code).isClickable());
		advance(59000);
		assertEquals("验证码(0秒)", text(set, R.id.tv_send_code));
		advance(1000);
		assertEquals("重新获取", text(set, R.id.tv_send_code));
		assertTrue(set.findViewById(R.id.tv_send_code).isClickable());
	}

	@Test
	public void alipayAccountIsChangedAfterThePayPassword() {
		// DONE_USER is seeded with an Alipay account and the pay password 654321 typed below.
		PersonAccountActivity account = personAccount(DONE_USER);
		AlipayActivity alipay = (AlipayActivity) tapAndFollow(account, R.id.tv_bank);
		assertEquals("zhangsan@example.com", right(alipay, R.id.tv_bank));
		click(root(alipay), R.id.btn);
		View check = dialogWith(alipay, R.id.btn_ok);
		type(check, R.id.tv_content, "654321");
		// The OK button sits in the check dialog, so the dialog's view is the form that
		// tapAndFollow clicks in.
		AddAlipayActivity add = (AddAlipayActivity) tapAndFollow(check, alipay, R.id.btn_ok);
		type(root(add), R.id.et_bank, "13812345678");
		click(root(add), R.id.btn);
		waitFor("bound", add::isFinishing);
		// A successful bind closes the old account screen as well as the bind screen.
		waitFor("old account screen closed", alipay::isFinishing);
		waitFor("account shown", () -> right(account, R.id.tv_bank).equals("13812345678"));
	}

	@Test
	public void alipayScreensCheckTheirInputAndChangeThePayPassword() {
		PersonAccountActivity account = personAccount(DONE_USER);
		AlipayActivity alipay = (AlipayActivity) tapAndFollow(account, R.id.tv_bank);
		click(root(alipay), R.id.btn);
		View check = dialogWith(alipay, R.id.btn_ok);
		click(check, R.id.btn_ok);
		assertEquals(string(R.string.psw_null), toast());

		// change the pay password with an SMS code
		click(check, R.id.tv_alter_psw);
		View alter = dialogWith(alipay, R.id.et_psw_new);
		// Opening the change form closes the pay-password check dialog.
		assertNull(showing(alipay, R.id.btn_ok));
		assertEquals(DONE_USER, text(alter, R.id.tv_phone_num));
		click(alter, R.id.btn_commit);
		assertEquals("请输入验证码", toast());
		type(alter, R.id.et_code, smsCode(alipay, alter, DONE_USER));
		click(alter, R.id.btn_commit);
		assertEquals(string(R.string.psw_null_new), toast());
		type(alter, R.id.et_psw_new, "135790");
		click(alter, R.id.btn_commit);
		waitFor("changed", () -> "修改密码成功".equals(toast()));
		assertNull(showing(alipay, R.id.et_psw_new));

		// the new one opens the bind screen, which checks the account
		click(root(alipay), R.id.btn);
		check = dialogWith(alipay, R.id.btn_ok);
		type(check, R.id.tv_content, "135790");
		AddAlipayActivity add = (AddAlipayActivity) tapAndFollow(check, alipay, R.id.btn_ok);
		click(root(add), R.id.btn);
		assertEquals("请输入支付宝账号", toast());
		type(root(add), R.id.et_bank, "zhangsan");
		click(root(add), R.id.btn);
		// "zhangsan" is neither a phone number nor an email, so the backend refuses it; the screen
		// stays and its button can be tapped again.
		waitFor("refused", () -> "支付宝账号应为手机号或邮箱".equals(toast()));
		assertFalse(add.isFinishing());
		assertTrue(root(add).findViewById(R.id.btn).isClickable());
	}

	@Test
	public void bankCardIsBoundWithAnSmsCode() {
		// Loads the common data that fills the bank list of the choose-bank dialog.
		startApp();

		AddBankActivity add = addBank();
		click(root(add), R.id.tv_choose_opening_bank);
		RecyclerView banks = listDialog(add);
		assertEquals("中国工商银行", row(banks, 0));
		// Row 4 of the seeded list is the bank asserted on the next line.
		tapRow(banks, 4);
		assertEquals("招商银行", text(root(add), R.id.tv_choose_opening_bank));
		type(root(add), R.id.et_bank, "6214830012345678");
		type(root(add), R.id.et_phone, DONE_USER);
		type(root(add), R.id.et_code, smsCode(add, root(add), DONE_USER));
		click(root(add), R.id.btn);
		waitFor("bound", add::isFinishing);
		// Records lists the user's cards in order: the seeded card first, then the new one.
		assertEquals(Arrays.asList("中国工商银行 6222020200112233445", "招商银行 6214830012345678"), Records.cards(server, DONE_USER));
		// Binding also closes the card screen that opened the bind screen.
		waitFor("card screen closed", bank::isFinishing);
	}

	@Test
	public void bankFormChecksItsFields() {
		startApp();
		AddBankActivity add = addBank();
		View form = root(add);
		click(form, R.id.tv_send_code);
		assertEquals(string(R.string.input_phone_num), toast());
		type(form, R.id.et_phone, "1381234567");
		click(form, R.id.tv_send_code);
		assertEquals(string(R.string.phone_num_error), toast());
		// An invalid phone number stops the send before any image-code dialog opens.
		assertNull(showing(add, R.id.iv_code));

		click(form, R.id.btn);
		assertEquals(string(R.string.input_bank_num), toast());
		type(form, R.id.et_bank, "62148300");
		click(form, R.id.btn);
		assertEquals(string(R.string.choose_opening_bank), toast());
		click(form, R.id.tv_choose_opening_bank);
		tapRow(listDialog(add), 1);
		assertEquals("中国建设银行", text(form, R.id.tv_choose_opening_bank));
		click(form, R.id.btn);
		// The 10-digit phone typed earlier is still in the field, so the submit now stops at the
		// phone check.
		assertEquals(string(R.string.phone_num_error), toast());
		type(form, R.id.et_phone, "13812345678");
		click(form, R.id.btn);
		assertEquals(string(R.string.input_code), toast());
	}

	@Test
	public void realNameDataIsChangedAndVerifiedThroughAlipay() {
		AddBankActivity add = addBank();
		// The first image's dialog offers only a button that closes it; the second one's dialog
		// also offers tv_change, which opens the change screen.
		click(root(add), R.id.iv_iamge1);
		click(dialogWith(add, R.id.tv_know), R.id.tv_know);
		assertNull(showing(add, R.id.tv_know));
		click(root(add), R.id.iv_iamge2);
		ChangeUserInfoActivity change = (ChangeUserInfoActivity) tapAndFollow(dialogWith(add, R.id.tv_know), add, R.id.tv_change);

		View form = root(change);
		click(form, R.id.btn_commit);
		assertEquals("请输入姓名", toast());
		type(form, R.id.et_name, "王小明");
		click(form, R.id.btn_commit);
		assertEquals("请输入身份证号码", toast());
		type(form, R.id.et_no, "11010119900101001");
		click(form, R.id.btn_commit);
		// A 17-digit number fails the local identity check before anything is saved.
		assertEquals(string(R.string.identity_error), toast());

		// saved, but the check runs in Alipay, which must be there; a wrong check character fails it
		type(form, R.id.et_no, "110101199001010016");
		click(form, R.id.btn_commit);
		waitFor("no Alipay", () -> "请先安装支付宝APP".equals(toast()));
		installAlipay();
		// With Alipay present, the commit starts an alipays link; tapAndWait returns that intent
		// without opening it.
		Intent zm = tapAndWait(form, change, R.id.btn_commit);
		assertTrue(zm.getDataString().startsWith("alipays://platformapi/startapp?appId=20000067&url=http%3A%2F%2F127.0.0.1%3A"));
		// The return link opens RealNameReturnActivity, and the result dialog then shows over the
		// change screen.
		returnFromAlipay();
		View result = dialogWith(change, R.id.messid);
		assertEquals("认证失败", text(result, R.id.messid));
		click(result, R.id.tv_change);
		// Confirming a failed result leaves the change screen open for another try; confirming a
		// success finishes it.
		assertFalse(change.isFinishing());

		type(form, R.id.et_no, "110101199001010015");
		tapAndWait(form, change, R.id.btn_commit);
		returnFromAlipay();
		result = dialogWith(change, R.id.messid);
		assertEquals("认证成功", text(result, R.id.messid));
		click(result, R.id.tv_change);
		assertTrue(change.isFinishing());

		// back on the card screen, which shows the new name and number
		shadowOf(add).receiveResult(new Intent(add, ChangeUserInfoActivity.class), shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
		waitFor("new number", () -> text(root(add), R.id.tv_no).equals("110101199001010015"));
		assertEquals("王小明", text(root(add), R.id.tv_name));
	}
}
