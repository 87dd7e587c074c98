/*
 * Yes/no dialog whose title and message are picked by index from the use_coins_title and
 * use_coins_text arrays, using the "title" and "text" arguments. Yes dismisses the dialog and
 * passes the title index to the host activity's performAction, so the host must implement
 * UseCoinsInterface. No logs an analytics event chosen by the same index and then dismisses. Both
 * buttons play the click sound first.
 */
package com.norvirel.marathi_chitrapat_olkha;

import android.app.DialogFragment;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.io.IOException;

/**
 * Dialog class which shows the different dialogs for different purpose
 */
public class UseCoins extends DialogFragment implements View.OnClickListener {

    TextView mTitle,mText;
    Button mYes,mNo;
    /**
     * Indexes into the two string arrays; mTitleNo also selects the host's action and the event
     * name.
     */
    int mTitleNo,mTextNo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_use_coins,null,false);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);

        String[] use_coins_title = getActivity().getResources().getStringArray(R.array.use_coins_title);
        String[] use_coins_text = getActivity().getResources().getStringArray(R.array.use_coins_text);

        // Arguments must be set before the dialog is shown, and each index must be within its
        // array, or the lookups below throw.
        mTitleNo = getArguments().getInt("title");
        mTextNo = getArguments().getInt("text");

        mTitle = (TextView)view.findViewById(R.id.use_coins_title);
        mText = (TextView)view.findViewById(R.id.use_coins_text);
        mYes = (Button)view.findViewById(R.id.yes_btn);
        mNo = (Button)view.findViewById(R.id.no_btn);

        //Set title and text according to the message type
        mTitle.setText(use_coins_title[mTitleNo]);
        mText.setText(use_coins_text[mTextNo]);


        mYes.setOnClickListener(this);
        mNo.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.yes_btn :
                PlaySound();
                dismiss();
                //Perform the action which you want according to the message type
                UseCoinsInterface mUseCoinsInterface = (UseCoinsInterface)getActivity();
                mUseCoinsInterface.performAction(mTitleNo);
                break;

            case R.id.no_btn :
                PlaySound();
                SetFlurryEvent(mTitleNo);
                dismiss();
                break;

        }
    }

    /**
     * Only indexes 0 to 3 log an event; any other index closes the dialog without one.
     */
    private void SetFlurryEvent(int mTitleNo) {
        //set different event name on on closing in different scenarios
        if(mTitleNo == 0){
            FlurryAgent.logEvent(getResources().getString(R.string.correct_N));
        }else if(mTitleNo == 1){
            FlurryAgent.logEvent(getResources().getString(R.string.wrong_N));
        }else if(mTitleNo == 2){
            FlurryAgent.logEvent(getResources().getString(R.string.complete_N));
        }else if(mTitleNo == 3){
            FlurryAgent.logEvent(getResources().getString(R.string.enough_N));
        }
    }

    /**
     * Plays the button click sound
     */
    public void PlaySound(){
        MediaPlayer mediaPlayer = new MediaPlayer();
        // The player frees its native resources once the sound has played.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        try {
            AssetFileDescriptor descriptor = getActivity().getAssets().openFd("button.mp3");
            mediaPlayer.reset();
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
                    descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            mediaPlayer.release();
            System.out.println("PLay error : " + e);
        }
    }
}
