// Stands in for the Play services task success listener that the PAL Task calls.
package com.google.android.gms.tasks;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
