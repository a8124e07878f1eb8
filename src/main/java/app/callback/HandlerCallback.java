package app.callback;

import android.os.Handler;
import android.os.Message;

/**
 * Leaves every message to the handler it is given to.
 */
public final class HandlerCallback implements Handler.Callback {
    public final int kind;

    public HandlerCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
