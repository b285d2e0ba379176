package standin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in helper shared by the ad-network stand-ins (not a real SDK): posts their events to the
 * main looper and shows the plain dialog that stands in for an ad.
 */
public final class StandInDialog {

    private StandInDialog() {
    }

    public static boolean hasId(String id) {
        return !TextUtils.isEmpty(id);
    }

    public static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    /**
     * A dialog naming the network, with a button that runs action and, when otherButton is not
     * null, a second one that runs otherAction.
     */
    public static void show(Context context, String network, String button, final Runnable action,
                            String otherButton, final Runnable otherAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(network)
                .setMessage(network + " ad")
                .setCancelable(false)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        action.run();
                    }
                });
        if (otherButton != null) {
            builder.setNegativeButton(otherButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    otherAction.run();
                }
            });
        }
        builder.show();
    }
}
