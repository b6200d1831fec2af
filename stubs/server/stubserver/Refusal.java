// Part of the stand-in server: a refused request, answered with its status (0 unless set) and message.
package stubserver;

import com.alibaba.fastjson.JSONObject;

class Refusal extends RuntimeException {
    final int status;
    /** Top-level reply fields beside status and msg (the version of a forced update). */
    final JSONObject extra;

    Refusal(String msg) {
        this(0, msg, null);
    }

    Refusal(int status, String msg, JSONObject extra) {
        super(msg);
        this.status = status;
        this.extra = extra;
    }
}
