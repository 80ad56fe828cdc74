package com.garrato.backend;

import java.util.Map;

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

    /**
     * The work list's later pages are answered late, as over a slow network: only once the returned
     * step has run. Page 1 is answered at once.
     */
    public static Runnable nextWorkPagesLate(Server server) throws Exception {
        Map<String, Server.Handler> routes = Arrange.routes(server);
        Server.Handler workList = routes.get("GET member/task_detail");
        Store s = server.store();
        boolean[] answer = {false};
        routes.put("GET member/task_detail", r -> {
            // the handlers run holding the store: waiting on it lets the other requests through
            while (r.intOr("page", 1) > 1 && !answer[0]) {
                try {
                    s.wait();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            return workList.handle(r);
        });
        return () -> {
            synchronized (s) {
                answer[0] = true;
                s.notifyAll();
            }
        };
    }
}
