/*
 * Robolectric tests of MainActivity, driven through the Start helpers; setUp gives each test a
 * freshly started activity and its WebView. They check a delayed intro load and background music
 * that is released on recreate and on leaving for the game. They also cover the default dicaux.txt
 * written only when offline and the file is absent, and how the WebView client handles intent:
 * links. Ad reloading, back press, file appending, progress percent and accent stripping are
 * checked too.
 */
package net.quadelor.diccionarioespanolingles;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.ads.AdRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;
    WebView web;

    @Before
    public void setUp() {
        activity = Start.arrancar();
        web = Start.pagina(activity);
    }

    @Test
    public void startShowsIntroAndPlaysMusic() throws Exception {
        // Advances the main looper's clock so the intro load that MainActivity posts with a delay
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        assertEquals("file:///android_asset/intro.htm", shadowOf(web).getLastLoadedUrl());
        // The "\\A" delimiter matches only at the start of input, so next() returns the whole
        // asset.
        String intro = new Scanner(activity.getAssets().open("intro.htm"), "UTF-8").useDelimiter("\\A").next();
        // The intro page must carry the link that the client treats as the way into the game,
        // tested below.
        assertTrue(intro.contains("href=\"intent:?pal=juego\""));
        MediaPlayer musica = Start.musica(activity);
        assertTrue(musica.isPlaying());
        // A recreated screen, e.g. after rotation, releases the old track before starting a new one.
        activity.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowMediaPlayer reports END once a player has been released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(musica).getState());
    }

    @Test
    public void offlineDictionaryWrittenOnlyWithoutConnectionAndFile() throws Exception {
        File dic = new File(activity.getFilesDir(), "dicaux.txt");
        // In the default connected state, setUp's activity writes no file.
        assertFalse(dic.exists());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the mobile network down, so that the next activity sees no connection and writes
        // the default pair.
        shadowOf(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        Start.arrancar();
        assertEquals("hola|hello", Start.leer(dic));

        // A file already there is left as it is, even when offline.
        Files.write(dic.toPath(), "casa|house".getBytes("UTF-8"));
        Start.arrancar();
        assertEquals("casa|house", Start.leer(dic));
    }

    @Test
    public void linksOpenGameIgnoreOtherIntentsAndLoadTheRest() {
        android.webkit.WebViewClient cliente = shadowOf(web).getWebViewClient();
        // An intent: URL with any other pal value is consumed: true is returned, nothing loads and
        // the activity stays open.
        assertTrue(cliente.shouldOverrideUrlLoading(web, "intent:?pal=casa"));
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        // Other URLs are loaded into the same WebView by the client, which still returns true.
        assertTrue(cliente.shouldOverrideUrlLoading(web, "file:///android_asset/otra.htm"));
        assertEquals("file:///android_asset/otra.htm", shadowOf(web).getLastLoadedUrl());

        MediaPlayer musica = Start.musica(activity);
        // pal=juego releases the music, finishes this activity and starts juego.
        assertTrue(cliente.shouldOverrideUrlLoading(web, "intent:?pal=juego"));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(musica).getState());
        assertTrue(activity.isFinishing());
        Intent siguiente = shadowOf(activity).getNextStartedActivity();
        assertEquals(juego.class.getName(), siguiente.getComponent().getClassName());
        // Building juego from the started intent shows the intent is enough to create it.
        assertNotNull(Robolectric.buildActivity(juego.class, siguiente).setup().get());
        // The pending intro load was cleared with the screen's handler.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        assertEquals("file:///android_asset/otra.htm", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void adRequestedAtStartAndAfterClosing() {
        // The request field holds the last AdRequest passed to loadAd.
        AdRequest primera = activity.mInterstitialAd.request;
        assertNotNull(primera);
        activity.mInterstitialAd.adListener.onAdClosed();
        // Closing the ad must load a new request object, not reuse the first.
        assertNotSame(primera, activity.mInterstitialAd.request);
    }

    @Test
    public void backDoesNothing() {
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sigapueAppendsAndShowsWhatWasRead() throws Exception {
        activity.sigapue();
        activity.sigapue();
        String leido = Start.leer(new File(activity.getFilesDir(), "testfile.txt"));
        // Each call appends "\n\nAGAIN quihubo Cuates" to testfile.txt, so two calls give it
        // twice.
        assertEquals("\n\nAGAIN quihubo Cuates\n\nAGAIN quihubo Cuates", leido);
        assertEquals("lo leido es: " + leido, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void progressShowsPercentAndClosesAtFull() {
        activity.CreateProgressDialog();
        // 450 of 1800 is 450*100/1800 = 25 percent.
        activity.mostrarprogreso(450, 1800);
        assertEquals(25, activity.progressdialog.getProgress());
        assertTrue(activity.progressdialog.isShowing());
        // Reaching the total closes the dialog.
        activity.mostrarprogreso(1800, 1800);
        assertFalse(activity.progressdialog.isShowing());
    }

    @Test
    public void kitatildesDropsAccentsAndMarks() {
        // The accented ó becomes o and the leading ¿ is dropped, while the plain ? is kept.
        assertEquals("cancion?", activity.kitatildes("¿canción?"));
    }
}
