package com.ralvovio.common.widget.dialog;

import android.content.Context;
import android.view.View;
import androidx.annotation.NonNull;

/**
 * A dialog that slides up from the bottom of the screen; the dialogs look up the views their
 * layout holds.
 */
public class BottomSheetDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {

    public BottomSheetDialog(Context context) {
        super(context);
    }

    /**
     * Passes the lookup to the Material dialog unchanged; only the declared nullness is narrowed
     * here.
     */
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }
}
