/*
 * React Native module that lets JavaScript set up and open the barcode reader screen. The setters
 * store callbacks, message and button in the static LeitorCodigoUtil, so they are shared with the
 * QR code module and the last call from either one wins. abrirLeitor first runs the one-shot
 * before-open handler, if set, and then starts LeitorCodigoBarrasActivity.
 */
package com.selsanor.maismateus.leitorcamera;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.selsanor.maismateus.leitorcamera.Activities.LeitorCodigoBarrasActivity;

public class LeitorCodBarras extends ReactContextBaseJavaModule implements LeitorInterface {
    private Callback beforeOpenReaderHandler = null;
    /**
     * Request code passed with the activity start; the QR code module uses 1001, which keeps the
     * two requests apart.
     */
    private int LEITOR_COD_BARRAS_REQUEST = 1002;
    @Override
    @ReactMethod
    public void setOnCodigoLido(Callback callback) {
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
        // Wraps the text and callback in a new BotaoLeitorCodigo, replacing any previous button
        // for both readers.
        LeitorCodigoUtil.setBotao(new BotaoLeitorCodigo(msg, onPress));
    }

    /*
     * Método executado no JS para abrir o leitor de código de barras
     */
    @Override
    @ReactMethod
    public void abrirLeitor() {
        if(beforeOpenReaderHandler != null) {
            beforeOpenReaderHandler.invoke();
            // A JS callback may be invoked only once; the next opening waits for a new one.
            beforeOpenReaderHandler = null;
        }

        Intent intent = new Intent(getReactApplicationContext(), LeitorCodigoBarrasActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();

        // The empty bundle is passed as the start options, so the activity receives no extras from
        // here.
        getReactApplicationContext().startActivityForResult(intent, LEITOR_COD_BARRAS_REQUEST, bundle);
    }

    @Override
    @ReactMethod
    public void setOnBeforeOpenReaderHandler(Callback callback) {
        this.beforeOpenReaderHandler = callback;
    }

    @Override
    @ReactMethod
    public void setOnBackPressed(Callback callback) {
        LeitorCodigoUtil.setOnBackPressed(callback);
    }

    public LeitorCodBarras(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name, as NativeModules.LeitorCodBarras.
        return "LeitorCodBarras";
    }
}
