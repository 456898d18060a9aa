/*
 * Robolectric unit test checking that the driver's question parser keeps the questions parsed
 * before a malformed entry in the JSON text.
 */
package jallerel.appthecubepersonalitytest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DriverTheCubePerconalityTestTest {

    @Test
    public void questionsTextBrokenMidwayKeepsQuestionsBeforeTheBreak() {
        DriverTheCubePerconalityTest driver = new DriverTheCubePerconalityTest();
        // The second entry has no options array, so it and the well-formed third entry after it
        // are both expected to be dropped.
        driver.parseQuestionCubeTest("[{\"question\":\"Q1\",\"options\":[{\"image\":\"a.png\",\"option\":\"A\"}]},"
                + "{\"question\":\"Q2\"},{\"question\":\"Q3\",\"options\":[]}]");
        assertEquals(1, driver.questionCubeModels.size());
        assertEquals("Q1", driver.getCurrentQuestionCubeModel().question);
        // The answer text at index 0 is the option's text, not its image name.
        assertEquals("A", driver.getCurrentQuestionCubeModel().getAnswerText(0));
    }
}
