package app.exam.ui;

import android.view.View;
import android.widget.ArrayAdapter;

import com.bravovel.learningway.Exams.StudentInsideExam;
import com.bravovel.learningway.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.model.DetailRecord;
import app.model.Question;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

// جلب إجابات الطالب السابقة
public class ExamAnswersLoadListener implements OnCompleteListener<QuerySnapshot> {
    /**
     * Holds the exam screen; every step below reads and writes its fields directly, so this
     * listener and the screen share one state.
     */
    public final StudentInsideExam exam;

    public ExamAnswersLoadListener(StudentInsideExam exam) {
        this.exam = exam;
    }

    /**
     * A failed read only shows a message; otherwise the progress dialog is not dismissed
     * here.
     */
    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) { // النتيجة إيجابية
            // Counts successful callbacks; the rebuild below waits until this equals
            // quizIds.size().
            exam.loadedQuizCount++;

            int counter = 0;
            for (QueryDocumentSnapshot document : Objects.requireNonNull(task.getResult())) {
                counter++;
                // جلب الإجابة المحفوظة وتحويلها لكائن
                DetailRecord point = document.toObject(DetailRecord.class);

                // Records whose quizTitle is neither "1" nor "2" are not added to pointRecords.
                if (point.quizTitle.equals("1")) // صح وخطأ
                    exam.pointRecords.add(new DetailRecord(point.pointNumber, point.pointTitle, point.rightAnswerTorF, point.quizNumber, point.quizType, point.quizTitle,
                            point.pointsScore, point.pointOrder, exam.loadedQuizCount, point.imageUrl));

                else if (point.quizTitle.equals("2")) //اختيار من متعدد
                    exam.pointRecords.add(new DetailRecord(point.pointNumber, point.pointTitle, point.rightAnswer, point.optionOne, point.optionTwo, point.optionThree, point.optionFour, point.quizNumber,
                            point.quizType, point.quizTitle, point.pointsScore, point.pointOrder, exam.loadedQuizCount, point.imageUrl, point.imageUrlC1,
                            point.imageUrlC2, point.imageUrlC3, point.imageUrlC4));
            }

            // عند جلب جميع الإجابات المحفوظة
            if (exam.loadedQuizCount == exam.quizIds.size() && task.getResult().size() == counter) {

                // تحويل الإجابات المحفوظة إلى أسئلة
                for (int i = 0; i < exam.pointRecords.size(); i++) {
                    exam.pointImageUrl = exam.pointRecords.get(i).imageUrl;
                    exam.quizTitle = exam.pointRecords.get(i).quizTitle;
                    // From here on loadedQuizCount holds the current record's quizLoadIndex, not the
                    // callback count, until the loop ends.
                    exam.loadedQuizCount = exam.pointRecords.get(i).quizLoadIndex;
                    exam.pointTitle = exam.pointRecords.get(i).pointTitle;
                    exam.pointNumber = exam.pointRecords.get(i).pointNumber;
                    exam.quizNumber = exam.pointRecords.get(i).quizNumber;
                    exam.quizType = exam.pointRecords.get(i).quizType;
                    exam.pointsScore = exam.pointRecords.get(i).pointsScore;
                    exam.pointOrder = exam.pointRecords.get(i).pointOrder;

                    if (exam.quizTitle.equals("1")) {
                        exam.rightAnswerTorF = exam.pointRecords.get(i).rightAnswerTorF;
                        exam.questionTypeLabel = exam.getString(R.string.choose_true_false);
                        exam.questions.add(new Question(exam.pointNumber, exam.pointTitle, "", "",
                                "", "", "", exam.quizNumber,
                                exam.questionTypeLabel, exam.quizType, "", 0, exam.rightAnswerTorF, exam.pointsScore,
                                exam.pointOrder, exam.loadedQuizCount, exam.pointImageUrl, "", "", "", ""));
                    } else if (exam.quizTitle.equals("2")) {
                        exam.choiceOneImageUrl = exam.pointRecords.get(i).imageUrlC1;
                        exam.choiceTwoImageUrl = exam.pointRecords.get(i).imageUrlC2;
                        exam.choiceThreeImageUrl = exam.pointRecords.get(i).imageUrlC3;
                        exam.choiceFourImageUrl = exam.pointRecords.get(i).imageUrlC4;
                        exam.questionTypeLabel = exam.getString(R.string.choose_correct_answer);

                        exam.rightAnswer = exam.pointRecords.get(i).rightAnswer;
                        exam.optionOne = exam.pointRecords.get(i).optionOne;
                        exam.optionTwo = exam.pointRecords.get(i).optionTwo;
                        exam.optionThree = exam.pointRecords.get(i).optionThree;
                        exam.optionFour = exam.pointRecords.get(i).optionFour;

                        exam.questions.add(new Question(exam.pointNumber, exam.pointTitle, exam.optionOne, exam.optionTwo, exam.optionThree,
                                exam.optionFour, exam.rightAnswer, exam.quizNumber,
                                exam.questionTypeLabel, exam.quizType, "", 0, null, exam.pointsScore,
                                exam.pointOrder, exam.loadedQuizCount, exam.pointImageUrl, exam.choiceOneImageUrl, exam.choiceTwoImageUrl,
                                exam.choiceThreeImageUrl, exam.choiceFourImageUrl));
                    }
                    // Sorted after every add, so questions stay in PointOrderComparator order while
                    // the loop runs.
                    if (exam.questions != null)
                        Collections.sort(exam.questions, new PointOrderComparator(exam));

                    // lastQuizNumber keeps the previous record's quiz number, so a run of records
                    // with the same quiz number adds one spinner entry; the same quiz number met
                    // again after another one adds a second entry.
                    if (!exam.lastQuizNumber.equals(exam.quizNumber)) {
                        exam.lastQuizNumber = exam.quizNumber;

                        if (exam.quizTitle.equals("1")) {
                            exam.questionTypeLabel = exam.getString(R.string.choose_true_false);
                        } else if (exam.quizTitle.equals("2")) {
                            exam.questionTypeLabel = exam.getString(R.string.choose_correct_answer);
                        }

                        exam.spinnerItems.add(new QuizSpinnerItem(exam.quizNumber + " " + exam.questionTypeLabel));
                        Collections.sort(exam.spinnerItems, new QuizSpinnerItemComparator(exam));
                    }

                }
                // every load has completed, whichever record came last
                exam.loadedQuizCount = exam.quizIds.size();

                if (exam.loadedQuizCount == exam.quizIds.size() && task.getResult().size() == counter) {
                    // Only the first time: there must be questions, questionShownCount must be 0 and no
                    // question may be shown yet (index -1). Raising questionShownCount keeps later
                    // callbacks from resetting the index.
                    if (exam.questions.size() > 0 && exam.questionShownCount == 0 && exam.currentQuestionIndex == -1) {
                        exam.currentQuestionIndex = 0;
                        exam.questionShownCount++;
                        exam.showQuestionHeader(exam.currentQuestionIndex);
                        exam.pointTitleLayout.setVisibility(View.VISIBLE);
                        exam.scrollView.setVisibility(View.VISIBLE);

                        // A true/false question only needs its layout shown; a multiple-choice one
                        // is drawn by showQuestion.
                        if (exam.questions.get(exam.currentQuestionIndex).questionType.equals(exam.getString(R.string.choose_true_false))) {
                            exam.trueFalseLayout.setVisibility(View.VISIBLE);
                        } else if (exam.questions.get(exam.currentQuestionIndex).questionType.equals(exam.getString(R.string.choose_correct_answer))) {
                            exam.showQuestion(exam.currentQuestionIndex);
                        }

                        // Cleared before QuizStartIndexCollector runs on the UI thread, so it starts
                        // from an empty list.
                        exam.spinnerIndexes = new ArrayList<>();
                        exam.runOnUiThread(new QuizStartIndexCollector(exam));
                    }

                    // Any exception from dismiss is ignored, so the spinner setup below still
                    // runs.
                    try {
                        exam.progressDialog.dismiss();
                    } catch (Exception ignored) {
                    }

                    //----------Spinner items------------------------------------------------------------
                    List<String> list = new ArrayList<>();
                    // The adapter is rebuilt on every pass; the one set on the last pass holds all
                    // entries. With no spinner items no adapter is set.
                    for (int i = 0; i < exam.spinnerItems.size(); i++) {
                        list.add(exam.spinnerItems.get(i).value);

                        // Creating adapter for spinner
                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(exam, R.layout.support_simple_spinner_dropdown_item, list);
                        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // The drop down vieww
                        exam.quizSpinner.setAdapter(spinnerArrayAdapter);
                        // لعرض التصنيفات والأجزاء في السبنر ى
                    }
                    //-----------------------------------------------------------------------------------------


                }
            }

        } else {
            // a quiz's points could not be read: the user is told
            exam.showToast(exam.disconnectedMessage);
        }
    }
}
