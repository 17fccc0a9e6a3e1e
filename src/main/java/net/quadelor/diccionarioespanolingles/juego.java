/*
 * Reads word pairs from dicaux.txt in the app's private files directory, builds the screen in
 * code, and runs a cycle of prompt, answer and check over the pairs. onCreate fills palabras and
 * creates lapalabra and respuesta, and comprobar needs all three. Each press of the button calls
 * comprobar, which compares the answer with the translation at actual, shows a toast, and moves
 * actual on by one, wrapping at the end.
 */
package net.quadelor.diccionarioespanolingles;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The word game over dicaux.txt, which MainActivity prepares: it shows the Spanish word of each
 * word|translation line in turn and checks the English word typed for it.
 */
public class juego extends AppCompatActivity {
    /**
     * Each entry is {Spanish word, English translation}, filled only in onCreate.
     */
    ArrayList<String[]> palabras = new ArrayList<String[]>();
    /**
     * Index of the pair on screen; comprobar keeps it within 0..size-1.
     */
    int actual = 0;
    TextView lapalabra;
    EditText respuesta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // If the file is absent, openFileInput throws, the catch prints the error, and
            // palabras stays empty.
            FileInputStream fIn = openFileInput("dicaux.txt");
            BufferedReader br = new BufferedReader(new InputStreamReader(fIn));
            String linea;
            while ((linea = br.readLine()) != null) {
                // Only the first bar splits the line, so "a|b|c" gives word "a" and translation
                // "b|c".
                int barra = linea.indexOf('|');
                // A line with no bar holds no word pair and is skipped.
                if (barra >= 0) {
                    palabras.add(new String[]{linea.substring(0, barra), linea.substring(barra + 1)});
                }
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        lapalabra = new TextView(this);
        lapalabra.setTextSize(30);
        // With no pairs the label is left blank instead of reading index 0.
        if (!palabras.isEmpty()) {
            lapalabra.setText(palabras.get(0)[0]);
        }
        layout.addView(lapalabra);

        respuesta = new EditText(this);
        respuesta.setHint("En inglés");
        layout.addView(respuesta);

        Button comprobar = new Button(this);
        comprobar.setText("Comprobar");
        comprobar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                comprobar();
            }
        });
        layout.addView(comprobar);

        setContentView(layout);
    }

    public void comprobar() {
        // This guards get(actual) and the modulo below, which would divide by zero with no pairs.
        if (palabras.isEmpty()) {
            return;
        }
        String traduccion = palabras.get(actual)[1];
        // Only the typed text is trimmed, and case is ignored: " Hello " becomes "Hello" and
        // matches "hello".
        if (respuesta.getText().toString().trim().equalsIgnoreCase(traduccion)) {
            Toast.makeText(getBaseContext(), "¡Correcto!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getBaseContext(), "No. En inglés es: " + traduccion, Toast.LENGTH_LONG).show();
        }
        // After the last entry the game starts again with the first.
        actual = (actual + 1) % palabras.size();
        lapalabra.setText(palabras.get(actual)[0]);
        respuesta.setText("");
    }
}
