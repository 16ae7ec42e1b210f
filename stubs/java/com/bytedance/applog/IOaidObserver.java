// Stand-in for ByteDance AppLog's IOaidObserver: told the device's OAID (never, with this stand-in).
package com.bytedance.applog;

public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
