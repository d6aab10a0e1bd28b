/*
 * Pairs a button's message text with the React Native callback to run when it is pressed; both can
 * be replaced after construction.
 */
package com.selsanor.maismateus.leitorcamera;

import com.facebook.react.bridge.Callback;

public class BotaoLeitorCodigo {
    private String mensagem;
    private Callback onPress;

    public BotaoLeitorCodigo(String mensagem, Callback onPress) {
        this.mensagem = mensagem;
        this.onPress = onPress;
    }

    public String getMensagem() {
        return mensagem;
    }

    public Callback getOnPress() {
        return onPress;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public void setOnPress(Callback onPress) {
        this.onPress = onPress;
    }
}
