package com.selsanor.maismateus.leitorcamera;

/**
 * Responsável por executar o código quando um leitor terminar a leitura do código.
 */
public interface Executador {
    /**
     * Receives the raw decoded value of the first code found.
     */
    public void executar(String code);
}
