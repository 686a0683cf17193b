/*
 * Tests AppListAdapter against a local HTTP server that serves generated PNGs: rows must show each
 * JSON element's name and load its imagepath, reuse a passed-in row with its holder tag, ignore an
 * image that arrives after the row was rebound, and still build a row when name is missing. Volley
 * fetches on its own threads and delivers on the main looper, so the tests alternate idling that
 * looper with real sleeps.
 */
package christmas.drum2019.electricalmusic.electrodrum.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import christmas.drum2019.electricalmusic.electrodrum.R;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppListAdapterTest {

    /**
     * Holds every /slow.png request until counted down, either by the recycling test or by
     * stopServer.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private String base;
    private Activity activity;
    private ListView list;

    /** Serves a 7x5 PNG at every path on this machine, but a 3x3 one at /slow.png once released. */
    @Before
    public void serveImage() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A pool runs each exchange on its own thread, so a held /slow.png request does not stall
        // the other images.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            boolean slow = exchange.getRequestURI().getPath().equals("/slow.png");
            if (slow) {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // The sizes tell the images apart: 3x3 for /slow.png and 7x5 for every other path.
            ImageIO.write(new BufferedImage(slow ? 3 : 7, slow ? 3 : 5, BufferedImage.TYPE_INT_RGB), "png", png);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream body = exchange.getResponseBody()) {
                png.writeTo(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new ListView(activity);
    }

    @After
    public void stopServer() {
        // Releases any request still held before stopping, so no handler thread stays blocked on
        // the latch.
        release.countDown();
        server.stop(0);
    }

    @Test
    public void rowsShowNamesAndServedImagesAndRecycleTheirHolder() throws Exception {
        JSONArray apps = new JSONArray()
                .put(new JSONObject().put("imagepath", base + "one.png").put("name", "One"))
                .put(new JSONObject().put("imagepath", base + "two.png").put("name", "Two"));
        AppListAdapter adapter = new AppListAdapter(activity, apps);

        assertEquals(2, adapter.getCount());
        // A null convertView is expected to make the adapter inflate a fresh row for each
        // position.
        View[] rows = {adapter.getView(0, null, list), adapter.getView(1, null, list)};
        assertEquals("One", name(rows[0]));
        assertEquals("Two", name(rows[1]));
        for (View row : rows) {
            // A NetworkImageView loads once it has been laid out.
            row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        }
        for (View row : rows) {
            awaitServedImage((ImageView) row.findViewById(R.id.imageView));
        }

        Object holder = rows[0].getTag();
        // Passing row 0 as convertView must return that same view, keep its tag and rebind its
        // text to position 1.
        assertSame(rows[0], adapter.getView(1, rows[0], list));
        assertSame(holder, rows[0].getTag());
        assertEquals("Two", name(rows[0]));
    }

    @Test
    public void recycledRowKeepsItsNewImageWhenTheOldOneArrivesLate() throws Exception {
        JSONArray apps = new JSONArray()
                .put(new JSONObject().put("imagepath", base + "slow.png").put("name", "Slow"))
                .put(new JSONObject().put("imagepath", base + "fast.png").put("name", "Fast"));
        AppListAdapter adapter = new AppListAdapter(activity, apps);

        // The row is first bound to /slow.png, whose response is held, and then rebound to
        // /fast.png in the same view.
        View row = adapter.getView(0, null, list);
        adapter.getView(1, row, list);
        ImageView image = row.findViewById(R.id.imageView);
        awaitServedImage(image);

        // Now the old 3x3 response can arrive; about two seconds of idling and sleeping give it
        // time to be delivered.
        release.countDown();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Width 7 shows that the late 3x3 image did not replace the one for the row's current
        // position.
        assertEquals(7, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void elementMissingNameGivesUnfilledRow() throws Exception {
        JSONArray apps = new JSONArray().put(new JSONObject().put("imagepath", base + "one.png"));

        // The element has no name key; the row must still be built, with empty text.
        View row = new AppListAdapter(activity, apps).getView(0, null, list);
        assertNotNull(row);
        assertEquals("", name(row));
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.textView)).getText().toString();
    }

    /** Idles the main looper, where Volley delivers, until the view shows the served 7x5 bitmap. */
    private static void awaitServedImage(ImageView view) throws InterruptedException {
        // Runs up to 100 rounds, each idling the looper for 100 ms of clock time and sleeping 50
        // ms of real time so Volley's threads can finish, about 5 s of real time in all.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Drawable drawable = view.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                Bitmap image = ((BitmapDrawable) drawable).getBitmap();
                // Only 7x5 counts, so a placeholder or the 3x3 /slow.png image is not taken as
                // success.
                if (image.getWidth() == 7 && image.getHeight() == 5) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the served image did not arrive");
    }
}
