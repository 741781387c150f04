// Stands in for the Play services task failure listener that the PAL Task calls.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
