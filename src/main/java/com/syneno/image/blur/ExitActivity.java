/*
 * Exit confirmation screen. Cancel just finishes this screen, returning to the previous one. OK
 * finishes this task's stack, then sends an "ACTION_CLOSE" broadcast for any receiver listening
 * for it.
 */
package com.syneno.image.blur;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.syneno.image.blur_smart.R;

public class ExitActivity extends AppCompatActivity {

    public Button cancelButton, okButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        getSupportActionBar().hide();

        okButton = (Button) findViewById(R.id.btn_ok);
        cancelButton = (Button) findViewById(R.id.btn_cancel);

        // Only this activity closes; activities beneath it stay.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and those below it with the same affinity.
                // Any exception from these calls is swallowed, so the click never crashes.
                try
                {
                    finishAffinity();
                    sendBroadcast(new Intent("ACTION_CLOSE"));
                    finish();

                }
                catch (Exception ignored){

                }
            }
        });
    }
}
