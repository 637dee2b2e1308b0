package com.sylelin.ui;

import static com.sylelin.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lormevo.DetailShow;
import com.lormevo.MingStore;
import com.sylelin.store.ui.WebPage;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.After;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Depth-first search that includes the view itself. It returns the first match of the type, or
     * null if there is none. Other tests reuse it.
     */
    static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    @After
    public void close() {
        // @After runs even when a test fails, so the next test starts without this one's screens.
        closeAll();
    }

    @Test
    public void detailShowOpensDialogAndCancelCloses() throws Exception {
        // Each test gets its own storage folder inside the JUnit temporary folder, which is
        // deleted afterwards.
        useStorage(folder.newFolder("sdcard"));
        Intent intent = new Intent().putExtra("mark", "game").putExtra("name", "Game")
                .putExtra("path", "http://www.store.example/file/game.jar")
                .putExtra("detail", "http://www.store.example/detail/game.html");
        Activity activity = open(DetailShow.class, intent).get();
        // The dialog offers only Cancel, with no Download.
        assertEquals(Arrays.asList("Game", "Cancel"), texts(dialog()));
        WebView body = find(dialog(), WebView.class);
        assertEquals("http://www.store.example/detail/game.html", shadowOf(body).getLastLoadedUrl());
        click(dialog(), "Cancel");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webTileLoadsInPlaceAndItsEntryOpensDetail() throws Exception {
        useStorage(folder.newFolder("sdcard"));
        Activity activity = open(MingStore.class, new Intent()).get();
        settle(1000);
        WebPage page = find(activity.getWindow().getDecorView(), WebPage.class);
        WebView web = find(page, WebView.class);
        assertEquals("http://www.store.example/web/index.html", shadowOf(web).getLastLoadedUrl());
        // What the page's script hands the store through its "plugin" bridge
        page.call("detail", "game,Demo Game,GameMIDlet,http://www.store.example/file/game.jar");
        settle(500);
        assertEquals(Arrays.asList("Demo Game", "Download", "Cancel"), texts(dialog()));
        // A mark that climbs out of its folder is not taken up. The dialog still showing Demo Game
        // proves no new detail replaced it.
        page.call("detail", "../outside,Bad,X,http://x");
        settle(300);
        assertEquals("Demo Game", texts(dialog()).get(0));
    }
}
