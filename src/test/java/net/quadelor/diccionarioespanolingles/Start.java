package net.quadelor.diccionarioespanolingles;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: Robolectric is the app's host here. It starts MainActivity as a device would, lets the
 * 350 ms pass and prints what the screen shows. Run it with mvn -q test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** The device's part: the media info of R.raw.fondo2, then MainActivity created and shown. */
    static MainActivity arrancar() {
        // ShadowMediaPlayer needs media info registered for a source before it can prepare it; the
        // URI must match the one built from the resource id.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + BuildConfig.APPLICATION_ID + "/" + R.raw.fondo2), new ShadowMediaPlayer.MediaInfo());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static WebView pagina(MainActivity activity) {
        ViewGroup contenido = activity.findViewById(android.R.id.content);
        // The WebView is the first child of the first child of the content view, so a layout
        // change in MainActivity breaks this lookup.
        return (WebView) ((ViewGroup) contenido.getChildAt(0)).getChildAt(0);
    }

    static MediaPlayer musica(MainActivity activity) {
        // Read by reflection; renaming laRola breaks it.
        return ReflectionHelpers.getField(activity, "laRola");
    }

    static String leer(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = arrancar();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        File dic = new File(activity.getFilesDir(), "dicaux.txt");
        System.out.println("Página: " + shadowOf(pagina(activity)).getLastLoadedUrl());
        System.out.println("Música: " + (musica(activity).isPlaying() ? "suena" : "no suena"));
        System.out.println("dicaux.txt: " + (dic.exists() ? leer(dic) : "no existe"));
    }
}
