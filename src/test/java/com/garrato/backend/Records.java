package com.garrato.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * What earlier use would have left in a user's records of the backend replacement, so that the
 * lists run over more than one page, and what the account screens change there.
 */
public final class Records {

	private Records() {
	}

	/** Task incomes of today. */
	public static void trades(Server server, String mobile, int count) {
		Store s = server.store();
		synchronized (s) {
			for (int i = 0; i < count; i++) s.addTrade(s.userByMobile(mobile), "TASK_PAY", "任务收入", "+0.10", "已到账");
		}
	}

	/** Sign-in points of today. */
	public static void scores(Server server, String mobile, int count) {
		Store s = server.store();
		synchronized (s) {
			for (int i = 0; i < count; i++) s.addScore(s.userByMobile(mobile), "每日签到", "+5");
		}
	}

	/** Fresh fertilizers of the kind. */
	public static void fertilizers(Server server, String mobile, String name, int count) {
		Store s = server.store();
		synchronized (s) {
			for (int i = 0; i < count; i++) s.addFert(s.userByMobile(mobile), name);
		}
	}

	/** The balance that earlier use left. */
	public static void balance(Server server, String mobile, String balance) {
		Store s = server.store();
		synchronized (s) {
			s.userByMobile(mobile).balance = Store.money(balance);
		}
	}

	/** Balance and points, e.g. "86.00/360". */
	public static String account(Server server, String mobile) {
		Store s = server.store();
		synchronized (s) {
			Store.User u = s.userByMobile(mobile);
			return u.balance.toPlainString() + "/" + u.score;
		}
	}

	/** The user's invite code. */
	public static String inviteCode(Server server, String mobile) {
		return server.store().userByMobile(mobile).inviteCode;
	}

	/** The user's bank cards as "bank card number". */
	public static List<String> cards(Server server, String mobile) {
		Store s = server.store();
		List<String> out = new ArrayList<>();
		synchronized (s) {
			for (Store.Card c : s.userByMobile(mobile).cards) out.add(c.bankName + " " + c.cardNo);
		}
		return out;
	}

	/** The status of each of the user's fertilizers, newest first (UNUSED, USED, FINISHED, EXPIRED). */
	public static List<String> fertilizers(Server server, String mobile) {
		Store s = server.store();
		List<String> out = new ArrayList<>();
		synchronized (s) {
			for (Store.Fert f : s.userByMobile(mobile).ferts) out.add(f.name + " " + s.fertStatus(f));
		}
		return out;
	}
}
