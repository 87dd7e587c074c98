/*
 * Screen with two ways to earn free coins: each button plays a click sound from the app's assets
 * and then opens either the share-link screen or the list of apps to download. No listener is set
 * in code, so the public methods taking a View act as the layout's click handlers.
 */
package com.norvirel.marathi_chitrapat_olkha;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.IOException;

public class GetFreeCoins extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_free_coins);
    }

    public void ShareLinkClick(View v) {
        PlaySound();
        startActivity(new Intent(this, ShareLink.class));
    }

    public void DownloadAppsClick(View v) {
        PlaySound();
        startActivity(new Intent(this, DownloadAppsList.class));
    }

    /**
     * Each call makes its own player, so quick taps overlap rather than cut a sound short. The
     * player is freed by the completion listener after playback, or in the catch block when the
     * asset can't be loaded.
     */
    public void PlaySound() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        // The player frees its native resources once the sound has played.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        try {
            AssetFileDescriptor descriptor = getAssets().openFd("button.mp3");
            mediaPlayer.reset();
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // The descriptor can be closed once setDataSource has returned, before prepare runs.
            descriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            mediaPlayer.release();
            System.out.println("PLay error : " + e);
        }
    }
}
