package com.garrato.backend;

/**
 * Rows beyond the seed for the tests of the paged lists: more notices and more work records of a
 * seeded user, added to the running backend's store.
 */
public final class MoreRows {

    private MoreRows() {
    }

    /** Notices "通知1".."通知n", the last one newest. */
    public static void notices(Server server, String mobile, int count) {
        Store s = server.store();
        synchronized (s) {
            Store.User u = s.userByMobile(mobile);
            for (int i = 1; i <= count; i++) s.addMessage(u, "通知" + i, "第" + i + "条通知的内容");
        }
    }

    /** Completed image tasks of today, put before the older records as the backend keeps them. */
    public static void completedToday(Server server, String mobile, int count) {
        Store s = server.store();
        synchronized (s) {
            Store.User u = s.userByMobile(mobile);
            for (int i = 0; i < count; i++) {
                Store.Record r = new Store.Record();
                r.time = s.now().minusMinutes(i);
                r.type = "I";
                r.desc = "影像录入";
                r.amount = "0.50";
                r.status = "SUCCESS";
                u.records.add(0, r);
            }
        }
    }
}
