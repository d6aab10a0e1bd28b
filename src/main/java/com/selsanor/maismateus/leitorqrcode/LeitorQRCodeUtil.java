/*
 * Static store that carries JS callbacks, the prompt text and the button from the React module to
 * the scanner activity and back. Setters fill the fields, and the invocar methods call the stored
 * callbacks. The state is shared by every module call and activity instance for the life of the
 * process, so a value stays until it is replaced.
 */
package com.selsanor.maismateus.leitorqrcode;

import android.util.Log;

import com.facebook.react.bridge.Callback;

public class LeitorQRCodeUtil {

    private static final String TAG = "LeitorQRCodeUtil";

    private static Callback onQRCodeLido;
    private static Callback onErro;
    private static String mensagem;
    private static BotaoLeitorQRCode botao;
    private static Callback onFalhaAoAbrirCamera;
    private static Callback onBackPressed;

    public static void setOnQRCodeLido(Callback callback) {
        // Four setters reject null with IllegalArgumentException; setBotao and setMensagem accept
        // null.
        if (callback == null) {
            throw new IllegalArgumentException("Faltando o argumento 'onQRCodeLido'.");
        }
        LeitorQRCodeUtil.onQRCodeLido = callback;
    }

    public static void setOnFalhaAoAbrirCamera(Callback callback){
        if(callback == null){
            throw new IllegalArgumentException("Faltando o argumento 'onFalhaAoAbrirCamera'.");
        }
        LeitorQRCodeUtil.onFalhaAoAbrirCamera = callback;
    }

    public static void setOnBackPressed(Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("Faltando o argumento 'callback'.");
        }
        LeitorQRCodeUtil.onBackPressed = callback;
    }

    /**
     * Each invocar method calls its stored callback directly, so the matching setter must have run
     * first, or the call fails with a NullPointerException.
     */
    public static void invocarOnQRCodeLido(String resultado){
        onQRCodeLido.invoke(resultado);
    }

    public static void invocarOnBackPressed(){
        onBackPressed.invoke();
    }

    public static void invocarOnFalhaAoAbrirCamera(){
        onFalhaAoAbrirCamera.invoke();
    }

    public static void invocarOnPressBotao(){
        Log.d(TAG, "Pressionou botao");
        // Needs setBotao to have stored a non-null botao whose onPress callback is also non-null.
        LeitorQRCodeUtil.getBotao().getOnPress().invoke();
    }

    public static void setOnErro(Callback callback) {
        if(callback==null){
            throw new IllegalArgumentException("Faltando o argumento 'onErro'.");
        }
        LeitorQRCodeUtil.onErro = callback;
    }

    public static void setBotao(BotaoLeitorQRCode botao){
        LeitorQRCodeUtil.botao = botao;
    }

    public static void setMensagem(String mensagem){
        LeitorQRCodeUtil.mensagem = mensagem;
    }

    public static String getMensagem(){
        return mensagem;
    }

    public static BotaoLeitorQRCode getBotao(){
        return botao;
    }

}
