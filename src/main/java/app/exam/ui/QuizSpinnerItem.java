package app.exam.ui;

/**
 * One entry of the quiz spinner, "<quiz number> <question type>". With the no-arg constructor,
 * value stays null.
 */
public class QuizSpinnerItem {
    public String value;

    public QuizSpinnerItem(String value) {
        this.value = value;
    }

    public QuizSpinnerItem() {
    }

}
