/*
 * Holds the label text and the React Native callback for the extra button on the scanner screen;
 * the activity shows the label and invokes the callback when the button is pressed.
 */
package com.selsanor.maismateus.leitorqrcode;

import com.facebook.react.bridge.Callback;

public class BotaoLeitorQRCode {

    private String mensagem;
    private Callback onPress;

    public BotaoLeitorQRCode(String mensagem, Callback onPress) {
        this.mensagem = mensagem;
        this.onPress = onPress;
    }

    public String getMensagem() { return mensagem; }

    public Callback getOnPress(){ return onPress; }

    public void setMensagem(String mensagem){ this.mensagem = mensagem; }

    public void setOnPress(Callback onPress) { this.onPress = onPress; }
}
