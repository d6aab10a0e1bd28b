/*
 * QR code scanner screen: after camera permission is confirmed it builds a Fotoapparat back-camera
 * preview whose frames go to a ProcessadorCOD set up with "FORMAT_QR_CODE". When
 * DevolverURLParaReact.executar gets data, or the key button is tapped, it records the outcome in
 * evento and calls finish(); onDestroy then reports that outcome through LeitorCodigoUtil. Back
 * presses and a refused permission report invocarOnBackPressed straight away. Camera start and
 * stop are split across onStart, onResume and onPause, coordinated by the cameraIniciada flag.
 */
package com.selsanor.maismateus.leitorcamera.Activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.selsanor.maismateus.R;
import com.selsanor.maismateus.leitorcamera.Executador;
import com.selsanor.maismateus.leitorcamera.LeitorCodigoUtil;
import com.selsanor.maismateus.leitorcamera.ProcessadorCOD;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.preview.FrameProcessor;

import static io.fotoapparat.selector.FlashSelectorsKt.autoFlash;
import static io.fotoapparat.selector.FlashSelectorsKt.autoRedEye;
import static io.fotoapparat.selector.FlashSelectorsKt.torch;
import static io.fotoapparat.selector.FocusModeSelectorsKt.autoFocus;
import static io.fotoapparat.selector.FocusModeSelectorsKt.continuousFocusPicture;
import static io.fotoapparat.selector.FocusModeSelectorsKt.fixed;
import static io.fotoapparat.selector.FocusModeSelectorsKt.infinity;
import static io.fotoapparat.selector.LensPositionSelectorsKt.back;
import static io.fotoapparat.selector.ResolutionSelectorsKt.highestResolution;
import static io.fotoapparat.selector.SelectorsKt.firstAvailable;

public class LeitorQRCodeActivity extends AppCompatActivity implements View.OnClickListener {


    private static final String TAG = "MainActivity";
    private Fotoapparat mCamera;
    private ProcessadorCOD mProcessador;
    private DevolverURLParaReact mDevolver;
    private TextView mTextoBotaoChave;
    private TextView mTextoPosicaoCamera;
    private TextView mTextoOu;

    private String url = "";

    private int PERMISSAO_CAMERA_REQUEST_ID = 0;

    /**
     * Outcome waiting for onDestroy; null when the screen closes through back or a refused
     * permission, in which case onDestroy reports nothing.
     */
    private Evento evento;

    /**
     * Makes repeated taps on the key button create only one event and one finish() call.
     */
    private boolean invocouOnPressBotao = false;

    /**
     * True from the moment onResume or the delayed onStart task starts the camera until onPause
     * stops it; the delayed task checks it to avoid a second start.
     */
    private boolean cameraIniciada = false;



    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_leitor_qrcode);

        // Has to come first: setarFonte styles the views looked up here, and getProcessador passes
        // mDevolver, created here, into ProcessadorCOD.
        inicializarComponentes();

        setarFonte();

        // With no permission yet, mCamera remains null and both start paths skip it until
        // onRequestPermissionsResult builds the preview.
        if (!verificaPermissaoCamera()) {
            pedirPermissaoCamera();
        }
        else {
            prepararPreviewCamera();
        }
    }

    private void pedirPermissaoCamera() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSAO_CAMERA_REQUEST_ID);
    }

    private boolean verificaPermissaoCamera() {
        // Requires API 23 or higher as well as the grant, so older devices always go through
        // pedirPermissaoCamera.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSAO_CAMERA_REQUEST_ID) {
            // A zero-length grantResults is treated as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prepararPreviewCamera();
            } else {
                mostrarErroPermissaoCamera();
                // No event is set on this path, so onDestroy adds nothing after this callback.
                LeitorCodigoUtil.invocarOnBackPressed();
                finish();
            }
        }
    }

    private void mostrarErroPermissaoCamera() {
        Toast.makeText(this,
                "Não conseguimos abrir a câmera.",
                Toast.LENGTH_LONG).show();
    }

    private void prepararPreviewCamera() {
        // firstAvailable tries each selector in order and keeps the first the device supports, for
        // both focus mode and flash.
        mCamera = Fotoapparat
                .with(getApplicationContext())
                .into(findViewById(R.id.preview))
                .previewScaleType(ScaleType.CenterCrop)
                .photoResolution(highestResolution())
                .lensPosition(back())
                .focusMode(firstAvailable(
                        continuousFocusPicture(),
                        autoFocus(),
                        fixed(),
                        infinity()
                ))
                .flash(firstAvailable(
                        autoRedEye(),
                        autoFlash(),
                        torch()
                ))
                .frameProcessor(getProcessador())
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // First start is deferred by 60 ms; it is skipped when onResume already started the camera
        // or the screen paused meanwhile.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mCamera != null && !cameraIniciada
                        && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    mCamera.start();
                    cameraIniciada = true;
                }
            }
        }, 60);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume once the preview exists, which also covers the resume that follows
        // the permission dialog.
        if (mCamera != null) {
            mCamera.start();
            cameraIniciada = true;
        }
    }

    @Override
    protected void onPause() {
        if (mCamera != null)
            mCamera.stop();
        // Reset outside the null check so the flag is false after every pause.
        cameraIniciada = false;
        super.onPause();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setarFonte() {
        // Only API 26 and up get the bundled font; below that the views keep their default
        // typeface.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf");
            mTextoPosicaoCamera.setTypeface(tf);
            mTextoBotaoChave.setTypeface(tf);
            mTextoOu.setTypeface(tf);
        }
    }

    private void inicializarComponentes() {
        mDevolver = new DevolverURLParaReact();

        mTextoPosicaoCamera = findViewById(R.id.texto_posicao_camera);
        mTextoPosicaoCamera.setText(LeitorCodigoUtil.getMensagem());
        mTextoPosicaoCamera.bringToFront();

        findViewById(R.id.borda_qr_code).bringToFront();

        // The single view registered with onClick; onClick ignores any other id.
        View botao = findViewById(R.id.botao_chave);
        botao.setOnClickListener(this);
        botao.bringToFront();

        mTextoBotaoChave = findViewById(R.id.texto_botao_chave);
        mTextoBotaoChave.setText(LeitorCodigoUtil.getBotao().getMensagem());
        mTextoBotaoChave.bringToFront();

        mTextoOu = findViewById(R.id.texto_ou);
        mTextoOu.bringToFront();
    }

    public FrameProcessor getProcessador() {
        // Created on first use and then reused, keeping one processor tied to one
        // DevolverURLParaReact.
        if (mProcessador == null) {
            mProcessador = new ProcessadorCOD(mDevolver, "FORMAT_QR_CODE");
        }
        return mProcessador;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.botao_chave:
                // The event must be set before finish() because onDestroy is what turns it into
                // invocarOnPressBotao.
                if (!invocouOnPressBotao) {
                    invocouOnPressBotao = true;
                    evento = new Evento(TipoEvento.BOTAO_CHAVE_CLICADO);
                    finish();
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Reporting is delayed until teardown, so the caller is told of the tap or the read only
        // as the screen is being destroyed.
        if (evento != null) {
            switch (evento.getTipo()) {
                case BOTAO_CHAVE_CLICADO:
                    LeitorCodigoUtil.invocarOnPressBotao();
                    break;
                case CUPOM_LIDO:
                    LeitorCodigoUtil.invocarOnCodigoLido(evento.getDado());
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Sent before the default back handling finishes the activity; with evento null, onDestroy
        // sends nothing more.
        LeitorCodigoUtil.invocarOnBackPressed();
        super.onBackPressed();
    }

    public void vibrar() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Picks the VibrationEffect API on 26 and up, with a 300 ms one-shot at default amplitude,
        // and the older vibrate(300) otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(300);
        }
    }


    private class DevolverURLParaReact implements Executador {

        private boolean executou = false;

        public DevolverURLParaReact() {

        }

        @Override
        public void executar(String dados) {
            // Only the first code read is returned
            if (!executou) {
                executou = true;
                vibrar();
                Handler handler = new Handler();
                // With a 60 ms delay against a 300 ms vibration, the screen starts closing while
                // the device is still vibrating.
                handler.postDelayed(new DevolverAposVibrar(dados), 60);
            }

        }
    }

    /**
     * Runs once the vibration has begun: stores the read value as the pending event and closes the
     * screen.
     */
    public class DevolverAposVibrar implements Runnable {

        String url;

        public DevolverAposVibrar (String url) {
            this.url = url;
        }

        @Override
        public void run() {
            // Writes the outer evento field, whose url onDestroy then passes to
            // invocarOnCodigoLido.
            evento  = new Evento(TipoEvento.CUPOM_LIDO, url);
            finish();
        }
    }

    private enum TipoEvento {
        CUPOM_LIDO,
        BOTAO_CHAVE_CLICADO;
    }

    /**
     * Pairs an outcome type with the read string; dado is set only for CUPOM_LIDO and stays null
     * for a button tap.
     */
    private class Evento {

        private TipoEvento tipo;

        private String dado;

        public Evento(TipoEvento tipo) {
            this.tipo = tipo;
        }

        public Evento(TipoEvento tipo, String dado) {
            this.tipo = tipo;
            this.dado = dado;
        }

        public TipoEvento getTipo() {
            return tipo;
        }

        public String getDado() {
            return dado;
        }
    }
}
