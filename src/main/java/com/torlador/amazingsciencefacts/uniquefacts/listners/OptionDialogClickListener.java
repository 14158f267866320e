/*
 * Dialog callbacks for ok, cancel and choosing an integer option.
 */
package com.torlador.amazingsciencefacts.uniquefacts.listners;

public interface OptionDialogClickListener {
    void okClick();
    void cancelClick();
    void optionSelect(int selectOption);
}
