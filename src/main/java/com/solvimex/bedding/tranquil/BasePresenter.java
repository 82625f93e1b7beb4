/*
 * Contract for a presenter whose work begins when start is called.
 */
package com.solvimex.bedding.tranquil;

public interface BasePresenter {

    void start();

}
