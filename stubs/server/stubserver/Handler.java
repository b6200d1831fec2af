// Part of the stand-in server: one request type's work on the store.
package stubserver;

interface Handler {
    /** The reply's data; a Refusal for bad input. */
    Object handle(Call call);

    /** Whether the type is answered without a logged-in token. */
    default boolean open() {
        return false;
    }

    /** A handler that needs no token (login, register, SMS code, password reset, version). */
    static Handler open(Handler h) {
        return new Handler() {
            public Object handle(Call call) {
                return h.handle(call);
            }

            public boolean open() {
                return true;
            }
        };
    }
}
