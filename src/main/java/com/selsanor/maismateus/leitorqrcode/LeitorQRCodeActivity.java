/*
 * Full-screen camera screen that scans QR codes and reports the outcome to React Native through
 * LeitorQRCodeUtil. onCreate lays out the views, asks for camera permission if needed, and builds
 * a Fotoapparat camera whose preview frames go to a ProcessadorQRCode. The first decoded value
 * triggers a vibration, then after 60 ms records a CUPOM_LIDO event and finishes; the key button
 * records BOTAO_CHAVE_CLICADO and finishes. onDestroy turns the recorded event into the matching
 * JS callback, while back presses and permission refusals call onBackPressed directly. The camera
 * starts in onResume or in the delayed task from onStart, and stops in onPause.
 */
package com.selsanor.maismateus.leitorqrcode;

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

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.preview.FrameProcessor;
import io.fotoapparat.selector.FlashSelectorsKt;
import io.fotoapparat.selector.FocusModeSelectorsKt;
import io.fotoapparat.selector.LensPositionSelectorsKt;
import io.fotoapparat.selector.ResolutionSelectorsKt;
import io.fotoapparat.selector.SelectorsKt;

public class LeitorQRCodeActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";
    private Fotoapparat mCamera;
    private TextView mTextoPosicaoCamera;
    private TextView mTextoBotaoChave;
    private TextView mTextoOu;
    private ProcessadorQRCode mProcessador;
    private String url = "";
    private int PERMISSAO_CAMERA_REQUEST_ID = 0;
    private DevolverURLParaReact mDevolver;

    //ESTADOS DO COMPONENTE
    private boolean invocouOnPressBotao = false;

    /**
     * True while mCamera has been started since the last onPause; it lets the delayed start in
     * onStart skip a camera that onResume already started.
     */
    private boolean cameraIniciada = false;
    /**
     * Outcome to report when the activity is destroyed; it stays null after a back press or a
     * permission refusal, so onDestroy then invokes nothing.
     */
    private Evento evento;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_leitor_qrcode);

        inicializarComponentes();

        setarFonte();

        // When permission is missing, the camera is built only later, in
        // onRequestPermissionsResult; until then mCamera stays null and the start calls in onStart
        // and onResume do nothing.
        if(!verificaPermissaoCamera()){
            pedirPermissaoCamera();
        } else {
            prepararPreviewCamera();
        }

    }

    private void pedirPermissaoCamera() {
        ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.CAMERA},
                PERMISSAO_CAMERA_REQUEST_ID);
    }

    private boolean verificaPermissaoCamera(){
        // Returns false on API 22 and lower whatever the grant is, so on those versions onCreate
        // always goes through requestPermissions.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSAO_CAMERA_REQUEST_ID) {
            // An empty grantResults array, as when the request is interrupted, counts as a
            // refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prepararPreviewCamera();
            } else {
                mostrarErroPermissaoCamera();
                // On refusal, JS first gets the camera-failure callback and then onBackPressed
                // before the screen closes; no event is set, so onDestroy adds no callback.
                LeitorQRCodeUtil.invocarOnBackPressed();
                finish();
            }
        }
    }

    private void mostrarErroPermissaoCamera() {
        LeitorQRCodeUtil.invocarOnFalhaAoAbrirCamera();
        Toast.makeText(this, "N\u00e3o conseguimos abrir a c\u00e2mera.", Toast.LENGTH_LONG).show();
    }

    private void prepararPreviewCamera() {

        // The camera is built from the application context into the preview view, and each preview
        // frame goes to the single ProcessadorQRCode from getProcessador. Focus and flash each
        // take the first mode the device supports, in the listed order.
        mCamera = Fotoapparat.with(getApplicationContext())
                .into(findViewById(R.id.preview))
                .previewScaleType(ScaleType.CenterCrop)
                .photoResolution(ResolutionSelectorsKt.highestResolution())
                .lensPosition(LensPositionSelectorsKt.back())
                .focusMode(SelectorsKt.firstAvailable(
                        FocusModeSelectorsKt.continuousFocusPicture(),
                        FocusModeSelectorsKt.autoFocus(),
                        FocusModeSelectorsKt.fixed(),
                        FocusModeSelectorsKt.infinity()
                ))
                .flash(SelectorsKt.firstAvailable(
                        FlashSelectorsKt.autoRedEye(),
                        FlashSelectorsKt.autoFlash(),
                        FlashSelectorsKt.torch()
                ))
                .frameProcessor(getProcessador())
                .build();

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Starts the camera 60 ms after onStart, unless onResume already started it or the screen
        // paused meanwhile.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mCamera != null && !cameraIniciada
                        && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)){
                    mCamera.start();
                    cameraIniciada = true;
                }
            }
        }, 60);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the camera as started so the delayed task from onStart does not start it a second
        // time.
        if(mCamera!=null){
            mCamera.start();
            cameraIniciada = true;
        }
    }

    @Override
    protected void onPause() {
        if(mCamera!=null){
            mCamera.stop();
        }
        // Reset even when mCamera is null, so the next resume or delayed start begins from a
        // stopped state.
        cameraIniciada = false;
        super.onPause();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setarFonte(){
        // The typeface is applied only on API 26 and higher; the three text views must already
        // have been found by inicializarComponentes.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            Typeface tipoFonte = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf");
            mTextoPosicaoCamera.setTypeface(tipoFonte);
            mTextoBotaoChave.setTypeface(tipoFonte);
            mTextoOu.setTypeface(tipoFonte);
        }
    }

    private void inicializarComponentes(){
        mDevolver = new DevolverURLParaReact();
        mTextoPosicaoCamera = findViewById(R.id.texto_posicao_camera);
        // Prompt and button label come from LeitorQRCodeUtil. getBotao must be non-null here, so
        // the React side has to set the button before opening the reader.
        mTextoPosicaoCamera.setText(LeitorQRCodeUtil.getMensagem());
        // The overlay views are brought to the front so they stay above the camera preview.
        mTextoPosicaoCamera.bringToFront();

        View bordaQRCode = findViewById(R.id.borda_qr_code);
        bordaQRCode.bringToFront();

        View botaoChave = findViewById(R.id.botao_chave);
        botaoChave.setOnClickListener(this);
        botaoChave.bringToFront();

        mTextoBotaoChave = findViewById(R.id.texto_botao_chave);
        mTextoBotaoChave.setText(LeitorQRCodeUtil.getBotao().getMensagem());
        mTextoBotaoChave.bringToFront();

        mTextoOu = findViewById(R.id.texto_ou);
        mTextoOu.bringToFront();
    }

    public FrameProcessor getProcessador(){
        // Created on first use and then kept, so every call returns the same processor with the
        // same Executador.
        if(mProcessador==null) {
            mProcessador = new ProcessadorQRCode(mDevolver);
        }
        return mProcessador;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.botao_chave){
            // The flag makes repeated taps record the event and call finish only once.
            if(!invocouOnPressBotao){
                invocouOnPressBotao = true;
                evento = new Evento(TipoEvento.BOTAO_CHAVE_CLICADO);
                // The button callback is not invoked here but in onDestroy, after the screen has
                // gone.
                finish();
            }
        }
    }

    @Override
    public void onDestroy(){
        // Each recorded event maps to one callback: BOTAO_CHAVE_CLICADO calls the button's
        // callback, and CUPOM_LIDO passes the scanned text to onQRCodeLido.
        if(evento!=null){
            switch (evento.getTipo()){
                case BOTAO_CHAVE_CLICADO:
                    LeitorQRCodeUtil.invocarOnPressBotao();
                break;
                case CUPOM_LIDO:
                    LeitorQRCodeUtil.invocarOnQRCodeLido(evento.getDado());
                break;
                default:
                break;
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Notifies JS before the default back handling closes the screen.
        LeitorQRCodeUtil.invocarOnBackPressed();
        super.onBackPressed();
    }

    private class DevolverURLParaReact implements Executador {

        /**
         * Lets only the first decoded value through; later frames are still decoded, but their
         * results are dropped for this activity instance.
         */
        private boolean executou = false;

        @Override
        public void executar(final String res) {
            if(!executou){
                executou = true;
                vibrar();
                // The detection listener runs on the main thread, so this Handler posts to the
                // main looper; the 60 ms delay lets the vibration start before the screen closes.
                Handler handler = new Handler();
                handler.postDelayed(new DevolverAposVibrar(res), 60);
            }
        }

    }

    public void vibrar(){
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // One 300 ms vibration at the device's default strength confirms the read.
            v.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));

        } else {
            //deprecated in API 26
            v.vibrate(300);
        }
    }

    public class DevolverAposVibrar implements Runnable{

        String url;

        public DevolverAposVibrar(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            // Records the scanned text as a CUPOM_LIDO event; finish then leads to onDestroy,
            // which forwards the text to onQRCodeLido.
            evento = new Evento(TipoEvento.CUPOM_LIDO, url);
            finish();
        }

    }

    /**
     * Pairs an event type with its data; dado is set only for CUPOM_LIDO and stays null for a
     * button press.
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

        public String getDado(){
            return dado;
        }
    }

    private enum TipoEvento {
        CUPOM_LIDO, BOTAO_CHAVE_CLICADO;
    }

}
