package ro.privatra.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.rules.ExternalResource;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import ro.privatra.android.rest.ApiClient;
import ro.privatra.stub.ShopServer;

/** Starts the stub shop server on a free port of 127.0.0.1 and points the app at it. */
public class ShopServerRule extends ExternalResource {

    public ShopServer shop;
    private final Path catalogue;

    public ShopServerRule() {
        this(Paths.get(ShopServer.DEFAULT_CATALOGUE));
    }

    public ShopServerRule(Path catalogue) {
        this.catalogue = catalogue;
    }

    @Override
    protected void before() throws Throwable {
        // Snackbars queue behind the one showing in a process-wide manager; one left showing by an
        // earlier test, whose looper is gone, would hold back this test's snackbars for good.
        java.lang.reflect.Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                .getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
        shop = ShopServer.start(0, catalogue);
        System.setProperty(ApiClient.BASE_URL_SETTING, "http://127.0.0.1:" + shop.port() + "/");
    }

    /** Points the app at a path where the server answers every call with an error status, or back at the shop. */
    public void answerErrors(boolean errors) {
        System.setProperty(ApiClient.BASE_URL_SETTING, "http://127.0.0.1:" + shop.port() + (errors ? "/missing/" : "/"));
    }

    @Override
    protected void after() {
        shop.stop();
    }

    /** Runs the main looper until the condition holds, as the app's responses arrive. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for half a second, long enough for the server's error answers to arrive. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Whether a view under root shows this text, as a snackbar does. */
    public static boolean shows(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lays a view out at a phone's size so that its lists bind their rows. */
    public static void layout(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
