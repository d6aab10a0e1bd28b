/*
 * React Native module that lets JavaScript configure and open the QR code reader. It mirrors
 * LeitorCodBarras: every setter writes into the static LeitorCodigoUtil, shared with the barcode
 * module, and only the before-open handler is kept per module instance. abrirLeitor runs that
 * handler once, clears it, and starts LeitorQRCodeActivity with request code 1001.
 */
package com.selsanor.maismateus.leitorcamera;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.selsanor.maismateus.leitorcamera.Activities.LeitorQRCodeActivity;

public class LeitorQRCode extends ReactContextBaseJavaModule implements LeitorInterface {
    private Callback beforeOpenReaderHandler = null;
    /**
     * Differs from the barcode module's 1002 so the two requests can be told apart.
     */
    private int LEITOR_QRCODE_REQUEST = 1001;

    @Override
    @ReactMethod
    public void setOnCodigoLido(Callback callback) {
        // A null callback is rejected by LeitorCodigoUtil with IllegalArgumentException.
        LeitorCodigoUtil.setOnCodigoLido(callback);
    }

    @Override
    @ReactMethod
    public void setOnErro(Callback callback) {
        LeitorCodigoUtil.setOnErro(callback);
    }

    @Override
    @ReactMethod
    public void setMensagem(String msg) {
        LeitorCodigoUtil.setMensagem(msg);
    }

    @Override
    @ReactMethod
    public void setBotao(String msg, Callback onPress) {
        LeitorCodigoUtil.setBotao(new BotaoLeitorCodigo(msg, onPress));
    }

    /*
     * Método executado no JS para abrir o leitor de QR Code
     */
    @Override
    @ReactMethod
    public void abrirLeitor() {

        if(beforeOpenReaderHandler != null) {
            beforeOpenReaderHandler.invoke();
            // A JS callback may be invoked only once; the next opening waits for a new one.
            beforeOpenReaderHandler = null;
        }

        Intent intent = new Intent(getReactApplicationContext(), LeitorQRCodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();

        getReactApplicationContext().startActivityForResult(intent, LEITOR_QRCODE_REQUEST, bundle);
    }

    @Override
    @ReactMethod
    public void setOnBeforeOpenReaderHandler(Callback callback) {
        // Null is accepted here and simply means no handler runs on the next opening.
        this.beforeOpenReaderHandler = callback;
    }

    @Override
    @ReactMethod
    public void setOnBackPressed(Callback callback) {
        LeitorCodigoUtil.setOnBackPressed(callback);
    }

    public LeitorQRCode(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // Name under which JavaScript finds this module in NativeModules.
        return "LeitorQRCode";
    }
}
