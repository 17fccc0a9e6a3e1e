/*
 * Runs the dictionary screen: a full-screen WebView shows a bundled intro page, a background music
 * track plays, and an interstitial ad is kept loaded. Links the page asks to open are routed
 * through CustomWebViewClient, where "intent:" links can close this screen and open the juego
 * activity. The shared handler delays the first page load and has its pending work cancelled on
 * that jump. Helper methods check connectivity, strip accents from words, and drive a progress
 * dialog that CreateProgressDialog must create before mostrarprogreso updates it.
 */
package net.quadelor.diccionarioespanolingles;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.Normalizer;

public class MainActivity extends AppCompatActivity {
    /**
     * Created only by CreateProgressDialog, so mostrarprogreso needs that call first or this field
     * is still null.
     */
    ProgressDialog progressdialog;
    /**
     * Hold the last percentage computed by mostrarprogreso, as text and as a number.
     */
    String sperc = "";
    int perc = 0;
    int status = 0;
    /**
     * Shared so the delayed intro load posted in onCreate can be cancelled when the page jumps to
     * the game.
     */
    final Handler handler = new Handler();

    InterstitialAd mInterstitialAd;


    private MediaPlayer laRola;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        // Reloading after each close keeps an ad ready for the next time one is shown.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();




        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);


        final WebView iframe1 = new WebView(this);
        iframe1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Without this client the WebView would hand clicked links to another app instead of
        // letting this activity decide.
        iframe1.setWebViewClient(new CustomWebViewClient());

        WebSettings webSettings = iframe1.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        layout.addView(iframe1);

        setContentView(layout);

        // The intro page loads 350 ms after the layout is set; the posted task stays pending until
        // then and can be dropped with removeCallbacksAndMessages.
        handler.postDelayed(new Runnable(){
            public void run() {
                iframe1.loadUrl("file:///android_asset/intro.htm");
            }
        }, 350);


        // The background track starts with the activity and is released by callarfondo() or, at
        // the latest, when the activity is destroyed.
        laRola = MediaPlayer.create(getBaseContext(), R.raw.fondo2);
        laRola.start();

        // Without a stored dicaux.txt and no connection, write a minimal default one
        String path = getFilesDir().getAbsolutePath();
        File file = new File(path +"/dicaux.txt");
        if(!file.exists() && !hayinternet()) {


        try{
                // MODE_PRIVATE creates the file, or replaces it, in app-private storage, leaving
                // the single pair "hola|hello".
                FileOutputStream fOut = openFileOutput("dicaux.txt", Context.MODE_PRIVATE);
                OutputStreamWriter osw = new OutputStreamWriter(fOut);
                osw.write("hola|hello");
                osw.close();

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

    }
    /**
     * After release() the player cannot be started again, so this runs only when leaving the
     * activity: from the game link and from onDestroy(). Releasing twice does no harm.
     */
    public void callarfondo() {
        laRola.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callarfondo();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }



    /**
     * Returning true from every call means the WebView never loads a URL by itself: ordinary links
     * are reloaded here, "intent:" links are handled in code.
     */
    private class CustomWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.toLowerCase().startsWith("intent:")) {
                try {
                    // The check ignores case, so "JUEGO" also matches. Pending delayed loads are
                    // cancelled and the music released before this activity finishes and the juego
                    // activity starts.
                    if (url.toLowerCase().contains("juego")) {
                        handler.removeCallbacksAndMessages(null);
                        callarfondo();
                        finish();

                        startActivity(new Intent(getBaseContext(), juego.class));


                    }
                    url = url.replace("intent:?pal=", "");


                } catch (Exception e) {
                    Log.d("JSLogs", "Webview Error:" + e.getMessage());
                }
            } else {
                // Loading a non-intent URL in the same view keeps navigation inside the app.
                view.loadUrl(url);
            }
            return true;
        }

    }

    /**
     * The existence check runs before the append, so the first call reports the file as missing
     * even though the append then creates it.
     */
    public void sigapue(){

        String path = getFilesDir().getAbsolutePath();
        File file = new File(path +"/testfile.txt");
        if(file.exists()) {
            Toast.makeText(getBaseContext(), "Yes !! el file testfile.txt SI existe !!  El default path es: " +path, Toast.LENGTH_LONG).show();
        }
        else {
            Toast.makeText(getBaseContext(), "ERROR !! el file testfile.txt dice que NO existe !! El default path es: " +path, Toast.LENGTH_LONG).show();
        }

        try{
            // MODE_APPEND adds text at the end of any earlier content, so each call makes the file
            // longer.
            FileOutputStream fOut = openFileOutput("testfile.txt",MODE_APPEND);
                            OutputStreamWriter osw = new OutputStreamWriter(fOut);
                            osw.append("\n\nAGAIN quihubo Cuates");
                            osw.close();
                            Toast.makeText(getBaseContext(), "El archivo ya fue appendeado!", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
                            FileInputStream fIn = openFileInput("testfile.txt");
                            InputStreamReader isr = new InputStreamReader(fIn);
                            char[] inputBuffer = new char[100];
                            String output = "";
                            int charRead;
                            // read returns -1 at end of stream, so the loop stops there or on a
                            // read of zero characters. The text is gathered in chunks of at most
                            // 100 characters.
                            while ((charRead = isr.read(inputBuffer))>0)
                            {
                                //---convert the chars to a String---
                                String readString = String.copyValueOf(inputBuffer, 0, charRead);
                                output += readString;
                                inputBuffer = new char[100];
                            }
                            isr.close();

                            Toast.makeText(getBaseContext(), "lo leido es: " + output, Toast.LENGTH_LONG).show();

                        } catch (Exception e) {

                            e.printStackTrace();

                        }


    }

    public void CreateProgressDialog() {


                        progressdialog = new ProgressDialog(this);



                        progressdialog.setIndeterminate(false);
                        progressdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressdialog.setCancelable(false);
                        // A maximum of 100 matches the percentage scale that mostrarprogreso
                        // passes in.
                        progressdialog.setMax(100);
                        progressdialog.setTitle("ACTUALIZANDO DICCIONARIO..");
                        progressdialog.show();

                    }

    public void mostrarprogreso( long downloaded, long averagedownloadtt) {
        // Converts bytes into a percentage, for example 512 of 1024 gives 50. averagedownloadtt
        // must not be zero or the division throws ArithmeticException.
        downloaded = (downloaded * 100) / averagedownloadtt;
        sperc = Long.toString(downloaded);
        perc = Integer.parseInt(sperc);

        progressdialog.setProgress(perc);
        // The dialog closes by itself once the value reaches 100 or more, because it was made
        // non-cancelable.
        if (perc > 99) {

            progressdialog.dismiss();
        }

    }

    /**
     * Returns true as soon as any network the system reports is in the CONNECTED state; returns
     * false when there is no ConnectivityManager or no networks.
     */
    public boolean hayinternet() {
        Context context = getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager)      context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;

                    }
                }
            }
        }
        return false;
    }
    /**
     * NFD splits accented letters into a base letter plus a combining mark, and the regex drops
     * every non-ASCII character, so "canción" becomes "cancion". Characters with no ASCII base,
     * such as "¿", are removed entirely.
     */
    public String kitatildes(String laPalStrg){
        laPalStrg = Normalizer.normalize(laPalStrg, Normalizer.Form.NFD);
        laPalStrg = laPalStrg.replaceAll("[^\\p{ASCII}]", "");
        return laPalStrg;
    }
    /**
     * The empty body means the back button does nothing on this screen. The activity closes only
     * through the game link.
     */
    @Override
    public void onBackPressed() {

    }

}
