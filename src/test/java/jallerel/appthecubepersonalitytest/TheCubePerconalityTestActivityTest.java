/*
 * Drives the quiz activity through Robolectric as a user would, clicking buttons and reading
 * views: the description screen, three questions, the finish screen, results, restart, rate and
 * recreation. Each test builds a fresh activity in start and casts its application to the driver,
 * so it can check resultsText directly. Every click goes through click, which drains the main
 * looper so that work the click posts lands before the next assertion. The answer helper combines
 * Next and Select clicks into a sequence of chosen options.
 */
package jallerel.appthecubepersonalitytest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the test as a user does: the launcher activity with the manifest's application class, the
 * shipped questions and results, and the real buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class TheCubePerconalityTestActivityTest {
    private ActivityController<TheCubePerconalityTestActivity> controller;
    private DriverTheCubePerconalityTest driver;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(TheCubePerconalityTestActivity.class).setup();
        // The cast holds only while the driver is the application class the manifest names.
        driver = (DriverTheCubePerconalityTest) controller.get().getApplication();
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    private void click(int id) {
        controller.get().findViewById(id).performClick();
        // Without idling, work that the click posts to the main looper would not yet have run when
        // the test reads the views.
        ShadowLooper.idleMainLooper();
    }

    /** Answers the questions from the current one on, each after that many Next clicks. */
    private void answer(int... nexts) {
        // answer(2, 3, 0) clicks Next twice then Select, Next three times then Select, then Select
        // alone, choosing the third, fourth and first options.
        for (int next : nexts) {
            for (int i = 0; i < next; i++) {
                click(R.id.buttonNext);
            }
            click(R.id.buttonSelect);
        }
    }

    @Test
    public void opensOnDescriptionScreen() {
        System.out.println(text(R.id.textView) + "\n[" + text(R.id.buttonContinue) + "]");
        assertEquals(controller.get().getString(R.string.text_description_test), text(R.id.textView));
        assertEquals("Continue", text(R.id.buttonContinue));
    }

    @Test
    public void continueOpensFirstQuestionOnItsFirstOption() throws InterruptedException {
        click(R.id.buttonContinue);
        assertEquals("1/3", text(R.id.textViewNumQuestion));
        assertEquals("You walk through a desert and find a cube. How big is it?", text(R.id.textViewQuestion));
        assertEquals("Small enough to hold in one hand", text(R.id.textViewAnswer));
        ImageView image = controller.get().findViewById(R.id.imageViewAnswer);
        // The drawable may arrive later, so the test polls up to 100 times, 50 ms apart (about 5
        // s), idling the looper each time before it asserts.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void nextAndPreviousStepThroughOptionsAndWrap() {
        click(R.id.buttonContinue);
        // On a question screen Restart steps back one option and wraps from the first to the last,
        // which is why the later Next clicks return to the first and then the second option.
        click(R.id.buttonRestart);
        assertEquals("Bigger than a house", text(R.id.textViewAnswer));
        click(R.id.buttonNext);
        assertEquals("Small enough to hold in one hand", text(R.id.textViewAnswer));
        click(R.id.buttonNext);
        assertEquals("As tall as you are", text(R.id.textViewAnswer));
    }

    @Test
    public void selectKeepsResultAndOpensNextQuestionOnItsFirstOption() {
        click(R.id.buttonContinue);
        answer(1);
        assertEquals("2/3", text(R.id.textViewNumQuestion));
        assertEquals("What is the cube made of?", text(R.id.textViewQuestion));
        assertEquals("Glass", text(R.id.textViewAnswer));
        // answer(1) chose the second option of question one, so its result line is the only entry
        // in resultsText.
        assertEquals(Arrays.asList("You see yourself as an equal to others."), driver.resultsText);
    }

    @Test
    public void finishScreenAfterLastQuestionThenResultsInAnswerOrder() {
        click(R.id.buttonContinue);
        answer(2, 3, 0);
        assertEquals(controller.get().getString(R.string.text_finish), text(R.id.textView));
        click(R.id.buttonContinue);
        // Results appear one per line, each indented by four spaces, in the order the questions
        // were answered.
        assertEquals("    You have a strong sense of yourself.\n    You are warm and down to earth.\n"
                + "    Your friends are close to your heart.\n", text(R.id.textViewResultContent));
    }

    @Test
    public void restartReturnsToDescriptionAndSecondRunStartsClean() {
        click(R.id.buttonContinue);
        answer(0, 0, 0);
        click(R.id.buttonContinue);
        // On the results screen Restart returns to the description screen; the second run's
        // results must not include the first run's.
        click(R.id.buttonRestart);
        assertEquals(controller.get().getString(R.string.text_description_test), text(R.id.textView));
        click(R.id.buttonContinue);
        assertEquals("1/3", text(R.id.textViewNumQuestion));
        answer(1, 1, 1);
        click(R.id.buttonContinue);
        assertEquals("    You see yourself as an equal to others.\n    You are steady and keep your feelings to yourself.\n"
                + "    You keep some distance from your friends.\n", text(R.id.textViewResultContent));
    }

    /**
     * Both rate tests share this path: finish a run, press Rate, and return the Intent the
     * activity started.
     */
    private Intent rate() {
        click(R.id.buttonContinue);
        answer(0, 0, 0);
        click(R.id.buttonContinue);
        click(R.id.buttonRate);
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void rateOpensStoreApp() {
        assertEquals("market://details?id=jallerel.appthecubepersonalitytest", rate().getDataString());
    }

    @Test
    public void rateOpensStorePageWhereNoStoreApp() {
        String page = "https://play.google.com/store/apps/details?id=jallerel.appthecubepersonalitytest";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(controller.get().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        // Activity checks make a start with no resolving activity fail; only the web page has a
        // handler registered here, so the market link fails and the activity falls back to the web
        // page.
        shadowOf(controller.get().getApplication()).checkActivities(true);
        assertEquals(page, rate().getDataString());
    }

    @Test
    public void recreationKeepsQuestionAndChosenResults() {
        click(R.id.buttonContinue);
        answer(2);
        // Recreation happens mid-run, after the third option of question one is chosen; the 2/3
        // label and the first result line show that the question index and results survive it.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals("2/3", text(R.id.textViewNumQuestion));
        answer(0, 0);
        click(R.id.buttonContinue);
        assertEquals("    You have a strong sense of yourself.\n    You are open and let others see who you are.\n"
                + "    Your friends are close to your heart.\n", text(R.id.textViewResultContent));
    }
}
