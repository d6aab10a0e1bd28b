/*
 * Static store of the reader's callbacks, message and button, written by the JS modules and read
 * through the getters and invocar methods. The state lasts for the whole process and is shared by
 * every reader, so each setter replaces whatever any earlier call stored.
 */
package com.selsanor.maismateus.leitorcamera;

import android.util.Log;

import com.facebook.react.bridge.Callback;

public class LeitorCodigoUtil {
    private static Callback onCodigoLido = null;
    private static Callback onErro = null;
    private static String mensagem = null;
    private static BotaoLeitorCodigo botao = null;
    private static Callback onBackPressed = null;

    private static final String TAG = "LeitorCodigo";

    /**
     * Callback setters reject null with IllegalArgumentException and keep the previous value,
     * while setBotao and setMensagem accept null.
     */
    public static void setOnCodigoLido(Callback callback) {
        if(callback != null) {
            onCodigoLido = callback;
        } else {
            throw new IllegalArgumentException("Faltando o argumento 'onCodigoLido'.");
        }
    }

    public static void setOnBackPressed(Callback callback) {
        if(callback != null) {
            onBackPressed = callback;
        } else {
            throw new IllegalArgumentException("Faltando o argumento 'callback'.");
        }
    }

    /**
     * The fields start null, so calling an invocar method before its setter throws
     * NullPointerException.
     */
    public static void invocarOnCodigoLido(String codigo) {
        onCodigoLido.invoke(codigo);
    }

    public static void invocarOnBackPressed() {
        onBackPressed.invoke();
    }

    public static void invocarOnPressBotao() {
        Log.d(TAG, "Pressionou botao");
        // Also throws NullPointerException if no button was set or the button's callback is null.
        getBotao().getOnPress().invoke();
    }

    public static void setOnErro(Callback callback) {
        if(callback != null) {
            onErro = callback;
        } else {
            throw new IllegalArgumentException("Faltando o argumento 'onErro'.");
        }
    }

    public static void setBotao(BotaoLeitorCodigo novoBotao) {
        botao = novoBotao;
    }

    public static void setMensagem(String msg) {
        mensagem = msg;
    }

    public static String getMensagem() {
        return mensagem;
    }

    public static BotaoLeitorCodigo getBotao() {
        return botao;
    }
}
