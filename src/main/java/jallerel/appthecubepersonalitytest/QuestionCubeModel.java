/*
 * Holds one question: its number, its text and its answer options in insertion order, each read
 * back by position through the answer getters.
 */
package jallerel.appthecubepersonalitytest;

import java.util.ArrayList;

public class QuestionCubeModel{

    int num;
    String question;
    ArrayList<Answer> answers = new ArrayList<>();

    public QuestionCubeModel(int num, String question) {
        this.num = num;
        this.question = question;
    }

    public void addAnswer(String image, String text) {
        answers.add(new Answer(image,text));
    }

    public String getAnswerImage(int i){
        return answers.get(i).image;
    }

    public String getAnswerText(int i){
        return answers.get(i).text;
    }
}
