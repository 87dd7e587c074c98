/*
 * Shows a title-less dialog with the completed movie's name and its poster image. The fragment
 * arguments "level_number", "movie_number" and "movie_name" pick the text and the image. The
 * poster is the asset at index movie_number in the listing of the "level" + level folder. onStart
 * sets the dim amount to zero, so the screen behind is not darkened. The three buttons are looked
 * up, but this class attaches no click handlers to them.
 */
package com.norvirel.marathi_chitrapat_olkha;

import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class LevelCompleteDialog extends DialogFragment {

    private TextView mMoviewName;
    private ImageView mMoviePoster;
    private Button mRefresh,mHome,mNext;
    private String[] images;
    private ArrayList<String> listImages;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level_complete_dialog, null, false);

        // Window features must be requested before content is set, and onCreateView runs before
        // the dialog adds its content.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);

        mMoviewName = (TextView) view.findViewById(R.id.dialog_moview_name);
        mMoviePoster = (ImageView) view.findViewById(R.id.dialog_movie_poster);

        mRefresh = (Button) view.findViewById(R.id.refresh_btn);
        mHome = (Button) view.findViewById(R.id.home_btn);
        mNext = (Button) view.findViewById(R.id.next_btn);

        // Missing numbers default to 0; getArguments() must return a bundle, so the caller has to
        // set arguments.
        int mLevelNumber = getArguments().getInt("level_number",0);

        int mMovieNumber = getArguments().getInt("movie_number",0);

        String mMovieName = getArguments().getString("movie_name");

        System.out.println("movie name : "+mMovieName);

        mMoviewName.setText(mMovieName);

        try {
            System.out.println("folder name : level"+mLevelNumber);

            // For level 2, this lists the asset folder "level2".
            images = getActivity().getAssets().list("level"+mLevelNumber);
            System.out.println("images1 : "+images);

            // The poster is chosen by position in the listing, so movie_number 3 opens the fourth
            // file name returned for the folder.
            listImages = new ArrayList<>(Arrays.asList(images));
        } catch (IOException e) {

            System.out.println("shows error : "+e);
        }
        try {
            InputStream inputstream = getActivity().getAssets().open("level"+mLevelNumber +"/" +listImages.get(mMovieNumber));
            Drawable drawable = Drawable.createFromStream(inputstream, null);
            // The stream can be closed here because the drawable has already been decoded from it.
            inputstream.close();
            mMoviePoster.setImageDrawable(drawable);
        } catch (IOException e) {
            System.out.println("shows error in CustomGrid : "+e);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // FLAG_DIM_BEHIND is set, but with a dim amount of 0 the background stays at full
        // brightness.
        windowParams.dimAmount = 0.0f;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);
    }
}
