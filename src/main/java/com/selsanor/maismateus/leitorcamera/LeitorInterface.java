/*
 * Operations that each camera reader module exposes to JavaScript: registering callbacks, message
 * and button, and opening the reader.
 */
package com.selsanor.maismateus.leitorcamera;

import com.facebook.react.bridge.Callback;

public interface LeitorInterface {
    public void setOnCodigoLido(Callback callback);
    public void setOnErro(Callback callback);
    public void setMensagem(String msg);
    public void setBotao(String msg, Callback onPress);
    public void abrirLeitor();
    public void setOnBeforeOpenReaderHandler(Callback callback);
    public void setOnBackPressed(Callback callback);
}
