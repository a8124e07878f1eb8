package app.actions;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.saved.FileTask;
import app.saved.MediaTask;
import app.saved.SavedFilesFragment;
import app.saved.StatusFragment;
import app.saved.WaMediaTask;
import app.saved.WaStatusFragment;

import com.lantabex.statussaver.MainActivity;
import com.lantabex.statussaver.SplashActivity;

/**
 * Work run on the UI thread. Kinds 2, 3 and 4 end a multi-save of SavedFilesFragment,
 * StatusFragment and WaStatusFragment; 22, 23 and 24 end a delete on those lists (target is the
 * task) by reloading them; 11 leaves the splash (target) for the main screen.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind) {
        this(kind, null);
    }

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                saved(SavedFilesFragment.context);
                break;
            case 3:
                saved(StatusFragment.appContext);
                break;
            case 4:
                saved(WaStatusFragment.appContext);
                break;
            case 11:
                SplashActivity splash = (SplashActivity) target;
                splash.startActivity(new Intent(splash, MainActivity.class));
                splash.finish();
                break;
            case 22:
                ((FileTask) target).fragment.refreshList();
                break;
            case 23:
                ((MediaTask) target).fragment.reloadMedia();
                break;
            default:
                ((WaMediaTask) target).fragment.reloadMedia();
                break;
        }
    }

    private static void saved(Context context) {
        Toast.makeText(context, "Saved to Gallery", Toast.LENGTH_SHORT).show();
    }
}
