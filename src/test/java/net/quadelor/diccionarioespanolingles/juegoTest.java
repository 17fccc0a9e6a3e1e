/*
 * Robolectric tests of juego: one writes dicaux.txt to the application's files directory before
 * building the activity, and the other builds it with no file. responder types an answer and
 * presses the third child of the screen's layout, which is the button, because onCreate adds
 * label, field and button in that order.
 */
package net.quadelor.diccionarioespanolingles;

import static org.junit.Assert.*;

import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class juegoTest {

    static void responder(juego j, String respuesta) {
        j.respuesta.setText(respuesta);
        ((ViewGroup) j.lapalabra.getParent()).getChildAt(2).performClick();
    }

    @Test
    public void playsOverTheWordsAndStartsAgain() throws Exception {
        File dic = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dicaux.txt");
        // "sin barra" has no bar and is skipped, so two pairs remain and the third answer wraps
        // back to hola.
        Files.write(dic.toPath(), "hola|hello\nsin barra\nadios|goodbye\n".getBytes("UTF-8"));
        juego j = Robolectric.buildActivity(juego.class).setup().get();
        assertEquals("hola", j.lapalabra.getText().toString());

        responder(j, " Hello ");
        assertEquals("¡Correcto!", ShadowToast.getTextOfLatestToast());
        assertEquals("adios", j.lapalabra.getText().toString());

        responder(j, "bye");
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("goodbye"));
        assertEquals("hola", j.lapalabra.getText().toString());

        // An empty answer counts as wrong, and the toast still names the translation.
        responder(j, "");
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("hello"));
        assertEquals("adios", j.lapalabra.getText().toString());
    }

    @Test
    public void opensWithoutDictionary() {
        juego j = Robolectric.buildActivity(juego.class).setup().get();
        responder(j, "hello");
        assertEquals("", j.lapalabra.getText().toString());
        // With no pairs comprobar returns at once, so no toast is shown.
        assertNull(ShadowToast.getLatestToast());
    }
}
