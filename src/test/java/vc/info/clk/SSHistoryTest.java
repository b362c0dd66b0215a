/*
 * Robolectric tests of SSHistoryActivity against a loopback HTTP server: a history with rows and
 * images, an empty history in two languages, no network, HTTP errors and an undecryptable reply,
 * and back while a request is pending. open() writes the server's URL and a language into shared
 * preferences before it builds the activity, so server must already be started; the @After method
 * stops it. waitFor pumps the main looper while background work finishes.
 */
package vc.info.clk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovan.crazysnapeffect.Edata.help.Common;
import com.cyrovan.crazysnapeffect.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import screenshotserver.ScreenshotServer;

/**
 * NATIVE graphics gives real bitmap encoding and decoding, so the widths read back from the image
 * views match the PNGs written here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SSHistoryTest {
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    private SSHistoryActivity open(int regId, int languageIndex) {
        // commit() writes synchronously, so the activity can read the port and language_index when
        // setup() runs its lifecycle.
        RuntimeEnvironment.getApplication().getSharedPreferences(Common.pref_name, Context.MODE_PRIVATE).edit()
                .putString(Common.base_url, "http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .putInt("language_index", languageIndex).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSHistoryActivity.class).putExtra("regId", regId);
        // setup() drives the activity through create, start and resume before the test inspects
        // it.
        return Robolectric.buildActivity(SSHistoryActivity.class, intent).setup().get();
    }

    /**
     * Polls up to 1000 times, 10 ms apart (about ten seconds), idling the main looper each time so
     * that tasks posted from other threads run; if the condition still does not hold, the test
     * fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits for the dialog and returns its message, checking the progress bar is gone. */
    private static String dialogText(SSHistoryActivity activity) throws InterruptedException {
        // ShadowDialog tracks the most recent dialog, so callers reset it first when an earlier
        // dialog could still be the latest.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageTextView)).getText().toString();
    }

    private static File png(File dir, String name, int width, int height) throws Exception {
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            // A default bitmap of the given size; only its width is checked later.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void showsOneRowPerScreenshotWithItsImage() throws Exception {
        File dir = Files.createTempDirectory("shots").toFile();
        png(dir, "a.png", 3, 2);
        png(dir, "b.png", 5, 4);
        File data = new File(dir, "data.txt");
        // regId 7 owns shots 0 (a.png) and 2 (b.png), and regId 8 owns shot 1, so the history for
        // 7 has two rows in file order, with widths 3 then 5.
        Files.write(data.toPath(), "7 a.png\n8 a.png\n7 b.png\n".getBytes("UTF-8"));
        server = ScreenshotServer.start(0, data);

        SSHistoryActivity activity = open(7, 1);
        ViewGroup rows = activity.findViewById(R.id.rv_history);
        int[] widths = {3, 5};
        // Images can arrive after the rows exist, so both drawables are awaited, not just the row
        // count.
        waitFor(() -> rows.getChildCount() == 2
                && ((ImageView) rows.getChildAt(1).findViewById(R.id.image_history)).getDrawable() != null
                && ((ImageView) rows.getChildAt(0).findViewById(R.id.image_history)).getDrawable() != null);
        for (int i = 0; i < 2; i++) {
            ImageView image = rows.getChildAt(i).findViewById(R.id.image_history);
            assertEquals(widths[i], ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noScreenshotsShowsMessageInChosenLanguageAndOkCloses() throws Exception {
        // A null data file gives the server no screenshots, so it answers status false with its
        // message texts.
        server = ScreenshotServer.start(0, null);
        // Language index 2 expects the server's Hindi message; index 1, below, expects the English
        // one.
        SSHistoryActivity activity = open(3, 2);
        assertEquals("\u0907\u0938 \u092a\u0902\u091c\u0940\u0915\u0930\u0923 \u0915\u0947 \u0932\u093f\u090f \u0915\u094b\u0908 "
                + "\u0938\u094d\u0915\u094d\u0930\u0940\u0928\u0936\u0949\u091f \u0928\u0939\u0940\u0902 \u092e\u093f\u0932\u093e\u0964",
                dialogText(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_okay).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());

        // Clears the first dialog so that dialogText waits for the one the second activity opens.
        ShadowDialog.reset();
        assertEquals("No screenshots found for this registration.", dialogText(open(3, 1)));
    }

    @Test
    public void offlineShowsInternetError() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the activity shows internet_error; the server is started only so
        // that open() can read its port.
        shadowOf(cm).setActiveNetworkInfo(null);
        server = ScreenshotServer.start(0, null);
        SSHistoryActivity activity = open(3, 1);
        assertEquals(activity.getString(R.string.internet_error), dialogText(activity));
    }

    /**
     * Shared with the server's handler thread, hence volatile: the status code and body the error
     * server sends.
     */
    private volatile int code;
    private volatile String reply;
    /**
     * Holds every request in the handler until it is counted down; JUnit creates a new instance
     * for each test, so each test gets a fresh latch.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    private void startErrorServer() throws Exception {
        // Port 0 lets the OS pick a free port, which open() reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            byte[] body = reply.getBytes("UTF-8");
            ex.sendResponseHeaders(code, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
    }

    @Test
    public void httpErrorsAndUndecryptableReplyEndInDialog() throws Exception {
        // Released up front so each request is answered at once.
        release.countDown();
        startErrorServer();
        // Each case sends its code with an unencrypted body; for 200 the expected text is the
        // app's something_wrong string rather than a fixed one.
        Object[][] cases = {
                {502, "The server is not reachable right now (HTTP 502). Please try again later."},
                {400, "The server could not read the request (HTTP 400)."},
                {500, "HTTP 500 Internal Server Error"},
                {200, null}};
        for (Object[] c : cases) {
            code = (Integer) c[0];
            reply = "not encrypted";
            // Reset before each open so dialogText sees this case's dialog.
            ShadowDialog.reset();
            SSHistoryActivity activity = open(7, 1);
            assertEquals(c[1] != null ? c[1] : activity.getString(R.string.something_wrong), dialogText(activity));
        }
    }

    @Test
    public void backDoesNothingWhileRequestIsOut() throws Exception {
        code = 200;
        reply = "not encrypted";
        // The latch is not released, so the request stays pending and the progress bar stays
        // visible.
        startErrorServer();
        SSHistoryActivity activity = open(7, 1);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());

        // Releasing the latch lets the reply arrive; once its dialog shows, back finishes the
        // activity.
        release.countDown();
        dialogText(activity);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
