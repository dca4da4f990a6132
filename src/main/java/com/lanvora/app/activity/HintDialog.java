/*
 * A two-button prompt activity. Confirming opens UpdateMobileActivity and closes the prompt;
 * cancelling only closes it.
 */
package com.lanvora.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvora.app.R;

public class HintDialog extends AppCompatActivity {
    @BindView(R.id.cancle)
    TextView tvCancle;
    @BindView(R.id.sure)
    TextView tvSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hint_dialog);
        // Must follow setContentView so the views exist. It must also precede the listeners,
        // because tvSure and tvCancle stay null until it runs.
        ButterKnife.bind(this);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HintDialog.this, UpdateMobileActivity.class);
                startActivity(intent);
                // Closing after the start means going back from UpdateMobileActivity does not
                // return to this prompt.
                finish();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
