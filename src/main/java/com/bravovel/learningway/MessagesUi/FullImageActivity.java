/*
 * Shows one image full screen, zoomable through MyTouchImageView and loaded by Glide from the URL
 * in the intent's "image" extra, and closes the screen when the back view is tapped.
 */
package com.bravovel.learningway.MessagesUi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravovel.learningway.MyTouchImageView;
import com.bravovel.learningway.R;

import com.bumptech.glide.Glide;

public class FullImageActivity extends AppCompatActivity {

    public MyTouchImageView touchImage;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);

        touchImage = findViewById(R.id.image);
        backButton = findViewById(R.id.back);

        Intent intent = getIntent();
        String imageUrl = intent.getStringExtra("image");

        // The codeGray colour fills the view until Glide has loaded the image.
        Glide.with(FullImageActivity.this).load(imageUrl).placeholder(R.color.codeGray).into(touchImage);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullImageActivity.this.finish();
                // Passing 0,0 right after finish drops the closing animation, so the screen
                // vanishes at once.
                overridePendingTransition(0,0);
            }
        });


    }
}
