/*
 * Exposes the scanner to React Native JavaScript as the native module named LeitorQRCode. Most
 * setters forward JS callbacks, the prompt text and the button into the static state in
 * LeitorQRCodeUtil, which the scanner activity reads, so they must be called before abrirLeitor.
 * abrirLeitor runs the optional before-open handler and then launches LeitorQRCodeActivity, whose
 * outcome comes back through those stored callbacks rather than an activity result.
 */
package com.selsanor.maismateus.leitorqrcode;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class LeitorQRCode extends ReactContextBaseJavaModule {

    private int LEITOR_QRCODE_REQUEST = 1001;
    private Callback beforeOpenReaderHandler = null;

    public LeitorQRCode(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void setOnQRCodeLido(Callback callback) {
        LeitorQRCodeUtil.setOnQRCodeLido(callback);
    }

    @ReactMethod
    public void setOnErro(Callback callback) {
        LeitorQRCodeUtil.setOnErro(callback);
    }

    @ReactMethod
    public void setMensagem(String mensagem){
        LeitorQRCodeUtil.setMensagem(mensagem);
    }

    /**
     * Wraps label and callback in a BotaoLeitorQRCode. The activity reads this label as it is
     * created, so the button must be set before the reader opens.
     */
    @ReactMethod
    public void setBotao(String mensagem, Callback doQueFazerQuandoPressionarBotao){
        LeitorQRCodeUtil.setBotao(new BotaoLeitorQRCode(mensagem, doQueFazerQuandoPressionarBotao));
    }

    @ReactMethod
    public void setOnFalhaAoAbrirCamera(Callback callback) {
        LeitorQRCodeUtil.setOnFalhaAoAbrirCamera(callback);
    }

    @ReactMethod
    public void abrirLeitor() {
        if (beforeOpenReaderHandler != null) {
            beforeOpenReaderHandler.invoke();
            // A JS callback may be invoked only once; the next opening waits for a new one.
            beforeOpenReaderHandler = null;
        }

        Intent it = new Intent(getReactApplicationContext(), LeitorQRCodeActivity.class);
        // The intent is started from the application context rather than from an Activity, which
        // Android allows only with FLAG_ACTIVITY_NEW_TASK.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle = new Bundle();

        getReactApplicationContext().startActivityForResult(it, this.LEITOR_QRCODE_REQUEST, bundle);
    }

    @ReactMethod
    public void setOnBeforeOpenReaderHandler(Callback onBeforeOpenReaderHandler) {
        beforeOpenReaderHandler = onBeforeOpenReaderHandler;
    }

    @ReactMethod
    public void setOnBackPressed(Callback callback) {
        LeitorQRCodeUtil.setOnBackPressed(callback);
    }

    @Override
    public String getName() {
        return "LeitorQRCode";
    }

}
