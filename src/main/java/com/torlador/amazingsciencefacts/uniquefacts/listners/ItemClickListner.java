/*
 * Single click callback carrying the view, position, long-press flag and type code.
 */
package com.torlador.amazingsciencefacts.uniquefacts.listners;

import android.view.View;

public interface ItemClickListner {
    void onClick(View v, int position, boolean isLongPress, int type);

}
