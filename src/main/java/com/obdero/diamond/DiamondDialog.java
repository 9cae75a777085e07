/*
 * The dialog that lists the diamond packs. A tapped pack starts its purchase through the
 * context's DiamondListener and closes the dialog; diamonds are added only when the purchase is
 * paid, never here.
 */
package com.obdero.diamond;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.example.utils.AppConstants;
import com.jaldetia.NorteNor.R;

public class DiamondDialog extends Dialog {

    DiamondListener listener;

    public DiamondDialog(Context context) {
        super(context);
        // The context must implement DiamondListener, or this cast throws.
        listener = (DiamondListener) context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_diamond);
        bindPack(R.id.pack100, AppConstants.product100Id);
        bindPack(R.id.pack500, AppConstants.product500Id);
        bindPack(R.id.pack1000, AppConstants.product1000Id);
        bindPack(R.id.packall, AppConstants.unlockAllProductId);
    }

    /**
     * A tap on the button starts the purchase of the given product and closes the dialog.
     */
    private void bindPack(int buttonId, final String productId) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.startPurchase(productId);
                dismiss();
            }
        });
    }
}
