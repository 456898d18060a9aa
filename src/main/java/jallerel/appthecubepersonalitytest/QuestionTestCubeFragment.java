/*
 * Shows one screen of the test per instance and moves on by putting a fresh instance into the same
 * container. The new instance picks its screen from the shared driver state: the intro while the
 * test is not started, a question while pages remain, a finish screen once all are answered, and
 * the results once that screen is confirmed. Each button changes the driver state first and then
 * calls showFragment, so the next onCreateView sees the change. Every instance also sets up an
 * interstitial ad, which the intro and finish buttons show only if it has loaded.
 */
package jallerel.appthecubepersonalitytest;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.TransitionInflater;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class QuestionTestCubeFragment extends Fragment {
    private DriverTheCubePerconalityTest driver;
    /**
     * Id of the container holding this fragment, set only by newInstance and passed to replace so
     * each successor lands in the same place.
     */
    private int mContainerId;
    /**
     * Option of the current question on screen; a new instance starts at 0, so each question opens
     * on its first option.
     */
    private int currentAnswerIndex = 0;
    private InterstitialAd interstitialAd;

    public static QuestionTestCubeFragment newInstance(int containerId) {
        QuestionTestCubeFragment f = new QuestionTestCubeFragment();
        f.mContainerId = containerId;
        return f;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The cast needs the manifest to declare DriverTheCubePerconalityTest as the application
        // class, otherwise it throws ClassCastException.
        driver = (DriverTheCubePerconalityTest) getActivity().getApplication();

        MobileAds.initialize(getContext(), getString(R.string.id_admob));
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getString(R.string.id_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Loads a new ad after one is closed, so a later button press can show it.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        if(driver.startingTest){

            // Questions remain while currentPage is below the question count; selectAnswer brings
            // it up to that count after the last answer.
            if(driver.currentPage<driver.questionCubeModels.size()){
                View view = inflater.inflate(R.layout.question_test_cube_fragment, container, false);
                creatorPageQuestion(view);
                return view;
            }
            else if(driver.finishedTest) {
                View view = inflater.inflate(R.layout.resultat_test_cube_fragment, container, false);
                creatorPageResultat(view);
                return view;
            }
            else{
                View view = inflater.inflate(R.layout.finish_test_cube_fragment, container, false);

                TextView textView = view.findViewById(R.id.textView);
                textView.setText(getString(R.string.text_finish));
                textView.setTextSize(30);
                Button continueButton = view.findViewById(R.id.buttonContinue);

                continueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is set before showFragment so the new instance inflates the
                        // results layout; when no ad has loaded, navigation goes ahead without
                        // one.
                        driver.finishedTest = true;
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                        showFragment();
                    }
                });
                return view;
            }
        }
        else{
            // The intro reuses the finish layout and shows the test description instead.
            View view = inflater.inflate(R.layout.finish_test_cube_fragment, container, false);

            TextView textView = view.findViewById(R.id.textView);
            textView.setText(getString(R.string.text_description_test));
            Button continueButton = view.findViewById(R.id.buttonContinue);

            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the flag before showFragment makes the new instance show the first
                    // question.
                    driver.startingTest = true;
                    showFragment();
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            });
            return view;
        }
    }

    /**
     * Fills the question layout with an "n/total" header, the question and the current option's
     * text and image. Next and Previous cycle through the options in a loop, and Select records
     * the shown option.
     */
    private void creatorPageQuestion(View view){
        final TextView textViewNumQuestion = view.findViewById(R.id.textViewNumQuestion);
        final TextView textViewQuestion = view.findViewById(R.id.textViewQuestion);

        final ImageView imageViewAnswer = view.findViewById(R.id.imageViewAnswer);
        final TextView textViewAnswer = view.findViewById(R.id.textViewAnswer);

        Button buttonPrevious = view.findViewById(R.id.buttonRestart);
        Button buttonSelect = view.findViewById(R.id.buttonSelect);
        Button buttonNext = view.findViewById(R.id.buttonNext);

        final QuestionCubeModel questionCubeModel = driver.getCurrentQuestionCubeModel();

        // Shows a one-based position, e.g. currentPage 0 of 10 questions shows "1/10".
        textViewNumQuestion.setText(String.valueOf(driver.currentPage+1)+"/"+driver.questionCubeModels.size());
        textViewQuestion.setText(questionCubeModel.question);
        textViewAnswer.setText(questionCubeModel.getAnswerText(currentAnswerIndex));
        // The image name is added to the asset URL prefix, so it must be a path inside the app's
        // assets; any exception while starting the load is caught and ignored, leaving the text in
        // place.
        try{Glide.with(getContext()).load("file:///android_asset/"+questionCubeModel.getAnswerImage(currentAnswerIndex)).into(imageViewAnswer);} catch (Exception e) {}

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentAnswerIndex++;
                // Wraps forward, e.g. with 4 options index 3 goes to 4 and back to 0.
                if(currentAnswerIndex>=questionCubeModel.answers.size()){
                    currentAnswerIndex = 0;
                }
                textViewAnswer.setText(questionCubeModel.getAnswerText(currentAnswerIndex));
                try{Glide.with(getContext()).load("file:///android_asset/"+questionCubeModel.getAnswerImage(currentAnswerIndex)).into(imageViewAnswer);} catch (Exception e) {}
            }
        });

        buttonPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentAnswerIndex--;
                // Wraps backward, e.g. index 0 goes to -1 and then to 3 when there are 4 options.
                if(currentAnswerIndex<0){
                    currentAnswerIndex = questionCubeModel.answers.size()-1;
                }
                textViewAnswer.setText(questionCubeModel.getAnswerText(currentAnswerIndex));
                try{Glide.with(getContext()).load("file:///android_asset/"+questionCubeModel.getAnswerImage(currentAnswerIndex)).into(imageViewAnswer);} catch (Exception e) {}
            }
        });

        buttonSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the result for the shown option and moves to the next page; the new
                // instance then shows the next question or the finish screen.
                driver.selectAnswer(currentAnswerIndex);
                showFragment();
            }
        });
    }
    
    /**
     * Shows the joined result texts; Restart resets the driver so the new instance shows the
     * intro, and Rate opens this app's store listing.
     */
    private void creatorPageResultat(View view){
        TextView textView = view.findViewById(R.id.textViewResultContent);
        textView.setText(driver.getResultTest());

        Button buttonRestart = view.findViewById(R.id.buttonRestart);
        buttonRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                driver.reset();
                showFragment();
            }
        });

        Button buttonRate = view.findViewById(R.id.buttonRate);
        buttonRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = getActivity().getPackageName();
                try {
                    // Tries the store app's market scheme first; if no activity handles it,
                    // ActivityNotFoundException leads to the store's web page instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
    }

    /**
     * Replaces this fragment with a new instance in the same container and commits the change.
     */
    private void showFragment() {
        QuestionTestCubeFragment fragment = newInstance(mContainerId);

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

        // From Lollipop on, transitions are set on both fragments; older versions use the standard
        // fragment open animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupWindowAnimations(fragment);
        } else {
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }

        ft.replace(mContainerId, fragment);
        ft.commit();
    }

    /**
     * Sets all four transitions before the replace is committed, so they take effect during that
     * transaction.
     */
    private void setupWindowAnimations(Fragment fragment) {

        // Enter transition of the current fragment

        setEnterTransition(TransitionInflater.from(
                getActivity()).inflateTransition(android.R.transition.move));

        // Exit transition of the current fragment when the new one replaces it

        setExitTransition(TransitionInflater.from(
                getActivity()).inflateTransition(android.R.transition.explode));

        // Shared element enter transition of the new fragment

        fragment.setSharedElementEnterTransition(TransitionInflater.from(
                getActivity()).inflateTransition(android.R.transition.move));

        // Enter transition of the new fragment

        fragment.setEnterTransition(TransitionInflater.from(
                getActivity()).inflateTransition(android.R.transition.explode));

    }

}
