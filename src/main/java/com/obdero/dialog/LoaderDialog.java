/*
 * The dialog shown while pic.gif is built: it receives the task's progress and shows the
 * percentage in its circle progress view as each value comes.
 */
package com.obdero.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.jaldetia.NorteNor.ProgressListener;
import com.jaldetia.NorteNor.R;
import com.norvedex.progressviews.CircleProgressView;

public class LoaderDialog extends Dialog implements ProgressListener {

    CircleProgressView progressView;

    public LoaderDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loader);
        progressView = (CircleProgressView) findViewById(R.id.progressview);
    }

    @Override
    public void onProgress(int progress) {
        progressView.setProgress(progress);
    }
}
