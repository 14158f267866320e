/*
 * Callbacks a dialog invokes for its ok, cancel and rate-us actions.
 */
package com.torlador.amazingsciencefacts.uniquefacts.listners;

public interface DialogClickListener {
    void okClick();
    void cancelClick();
    void rateUsClick();
}
