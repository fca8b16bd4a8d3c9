package com.simple.basic.app.games.waterfall.photo.college;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Test helpers: the catalog server on this machine, and the ways a user reaches each screen. */
class Jobs
{
    /**
     * Serves stubs/catalog, with a few extra paths, and points catalog.example at it through the
     * JVM's proxy settings; each request's User-Agent goes into userAgents.
     */
    static HttpServer catalog(List<String> userAgents, String... extraPathsAndBodies) throws Exception
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            userAgents.add(path + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
            byte[] body = null;
            for(int i = 0; i < extraPathsAndBodies.length; i += 2)
                if(extraPathsAndBodies[i].equals(path))
                    body = extraPathsAndBodies[i + 1].getBytes();
            File file = new File("stubs/catalog" + path);
            if(body == null && file.isFile())
                body = Files.readAllBytes(file.toPath());
            if(body == null && path.endsWith("/"))
                body = new byte[0];
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if(body != null)
                exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    static void stop(HttpServer server)
    {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    /** Runs the main looper until the condition holds, for work done on AsyncTask threads. */
    static void await(BooleanSupplier condition) throws InterruptedException
    {
        for(int i = 0; i < 400 && !condition.getAsBoolean(); i++)
        {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Builds the activity that the given one started last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type)
    {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static MainActivity launch()
    {
        return next(Robolectric.buildActivity(WelcomeScreenActivity.class).setup().get(), MainActivity.class);
    }

    /** Start, then a tap on the frame at this position of the grid. */
    static View tapFrame(MainActivity main, int position)
    {
        main.findViewById(R.id.start).performClick();
        GridView grid = (GridView)ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        View item = grid.getAdapter().getView(position, null, grid);
        item.performClick();
        return item;
    }

    static <T extends Activity> T openEditor(int position, Class<T> type)
    {
        MainActivity main = launch();
        tapFrame(main, position);
        return next(main, type);
    }

    static ThirdActivity openThird()
    {
        Second2Activity editor = openEditor(0, Second2Activity.class);
        editor.findViewById(R.id.save).performClick();
        return next(editor, ThirdActivity.class);
    }

    static void touch(View view, int action, float x, float y)
    {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void stroke(View view, float x1, float y1, float x2, float y2)
    {
        touch(view, MotionEvent.ACTION_DOWN, x1, y1);
        for(int i = 1; i <= 10; i++)
            touch(view, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        touch(view, MotionEvent.ACTION_UP, x2, y2);
    }

    /** Clicks the view showing this text, in the given window's views. */
    static void click(View root, String text)
    {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
