/*
 * Contract for a view that is handed its presenter of type T.
 */
package com.solvimex.bedding.tranquil;

public interface BaseView<T> {

    void setPresenter(T presenter);

}
