/*
 * Receives the decoded QR text; the activity's DevolverURLParaReact implements it.
 */
package com.selsanor.maismateus.leitorqrcode;

public interface Executador {
    void executar(String resultado);
}
