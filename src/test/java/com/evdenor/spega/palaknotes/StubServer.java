package com.evdenor.spega.palaknotes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import com.evdenor.spega.palaknotes.util.SharedPrefManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs stubs/server.py once for all tests, signs in its user 7 and points the app at it the way a
 * run does: through the server setting of SharedPrefManager.
 */
final class StubServer {
    private static String address;

    static synchronized String address() throws Exception {
        if (address == null) {
            Process server = new ProcessBuilder("python3", "stubs/server.py", "0")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            address = line.substring(line.indexOf("http"));
        }
        return address;
    }

    /** Signs in user 7 and sends the app's requests to the stub server. */
    static void useStub() throws Exception {
        pointAppAt(address());
    }

    /** Sends the app's requests to a port where nothing listens. */
    static void useStoppedServer() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            pointAppAt("http://127.0.0.1:" + socket.getLocalPort());
        }
    }

    private static void pointAppAt(String server) {
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(SharedPrefManager.PREFERENCES, 0).edit()
                .putString(SharedPrefManager.SERVER_URL, server)
                .putString(SharedPrefManager.USER_ID, "7")
                .putString(SharedPrefManager.USER_NAME, "Asha")
                .commit();
    }

    /** Runs the main looper until the condition holds: answers arrive on it. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(5);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Waits for the list to show its rows, scrolls to position and gives that row. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Binds the holder of a shown row to another position, as the list does when it reuses it. */
    @SuppressWarnings("unchecked")
    static View rebind(RecyclerView list, View row, int position) {
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), position);
        return row;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Text of the message of the dialog shown last. */
    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Starts the activity that from has started, which must be of type next. */
    static <T extends Activity> T follow(Activity from, Class<T> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }
}
