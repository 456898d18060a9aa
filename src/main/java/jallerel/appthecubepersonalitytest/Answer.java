/*
 * Pairs an answer's asset image path with its display text.
 */
package jallerel.appthecubepersonalitytest;

class Answer{

    String image;
    String text;

    public Answer(String image, String text) {
        this.image = image;
        this.text = text;
    }
}
