/*
 * Keeps the shared state of the cube test for the whole app process. At startup it loads the
 * questions and the per-option result texts from bundled JSON assets. Fragments reach it by
 * casting the application and read the current question, the collected results and two progress
 * flags. selectAnswer uses the current page and the chosen option to pick a text from the result
 * table, then moves to the next page. getResultTest joins the picked texts, and reset rewinds
 * everything except the loaded data.
 */
package jallerel.appthecubepersonalitytest;

import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverTheCubePerconalityTest extends Application {

    /**
     * Index of the question on screen and also the row of testCubeResults used by selectAnswer; it
     * equals questionCubeModels.size() once every question is answered.
     */
    Integer currentPage = 0;
    /**
     * Questions in file order; each question's id is its position in this list.
     */
    ArrayList<QuestionCubeModel> questionCubeModels = new ArrayList();

    //Testdata
    private ArrayList<ArrayList<String>> testCubeResults = new ArrayList<>();
    /**
     * One result text per selected answer, in answering order.
     */
    public ArrayList<String> resultsText = new ArrayList();
    /**
     * Set when the user leaves the intro screen; together with finishedTest it decides which
     * screen the fragment inflates.
     */
    public boolean startingTest = false;
    public boolean finishedTest = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // readAsset turns an IOException into an IllegalStateException, so a missing asset stops
        // the app during startup.
        parseQuestionCubeTest(readAsset("questions.json"));
        parseAnswersCubeTest(readAsset("results.json"));
    }

    private String readAsset(String name) {
        try (Scanner scanner = new Scanner(getAssets().open(name), "UTF-8")) {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // file as one token; an empty file makes next() throw NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Appends to row index, adding at most one new row; index must not exceed the current row
     * count, or get throws IndexOutOfBoundsException.
     */
    public void addResult(int index, String result){
        if(index>=testCubeResults.size()){
            testCubeResults.add(new ArrayList<String>());
        }
        testCubeResults.get(index).add(result);
    }

    public void selectAnswer(int answerIndex) {
        // Example: currentPage 2 and answerIndex 1 take element 1 of row 2, so row order must
        // match question order and element order must match option order.
        resultsText.add(testCubeResults.get(currentPage).get(answerIndex));
        if(currentPage<testCubeResults.size()){
            currentPage++;
        }
    }

    /**
     * Puts each result on its own line with a four-space indent, e.g. ["A","B"] gives "    A\n
     * B\n"; no results give "".
     */
    public String getResultTest(){
        StringBuilder resultText = new StringBuilder();
        for (String t:resultsText) {
            resultText.append("    ").append(t).append("\n");
        }
        return resultText.toString();
    }

    public QuestionCubeModel getCurrentQuestionCubeModel() {
        // Throws IndexOutOfBoundsException once currentPage has reached the question count, which
        // is why the fragment checks the page first.
        return questionCubeModels.get(currentPage);
    }

    /**
     * Expects an array of objects, each with a "question" string and an "options" array whose
     * objects carry "image" and "option" strings. On a JSONException the trace is printed and the
     * questions added before the bad entry stay in the list.
     */
    public void parseQuestionCubeTest(String questionCube) {
        questionCubeModels.clear();
        try {
            // Get root JSONArray from the JSON string to parse
            JSONArray root = new JSONArray(questionCube);

            for (int i = 0; i < root.length(); i++) {

                JSONObject jsonQuestion = root.getJSONObject(i);
                QuestionCubeModel question = new QuestionCubeModel(i,jsonQuestion.getString("question"));
                JSONArray options = jsonQuestion.getJSONArray("options");

                for (int j = 0; j < options.length(); j++) {
                    JSONObject option = options.getJSONObject(j);
                    question.addAnswer(option.getString("image"),option.getString("option"));
                }
                questionCubeModels.add(question);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void parseAnswersCubeTest(String answersCube) {
        testCubeResults.clear();
        // Expects an array of string arrays: row i holds the result text for each option of
        // question i.
        testCubeResults = new Gson().fromJson(answersCube,
                new TypeToken<List<List<String>>>(){}.getType());
        for (ArrayList<String> a: testCubeResults) {
            // Logs the length of each row.
            Log.e("Driver","testCubeResults : "+a.size());
        }
    }

    /**
     * Returns to the intro state; the parsed questions and result table are kept for the next run.
     */
    public void reset() {
        currentPage = 0;
        resultsText.clear();
        finishedTest = false;
        startingTest =false;
    }
}
