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
            // questionTitles.size().
            exam.answersloadedcount++;

            int counter = 0;
            for (QueryDocumentSnapshot document : Objects.requireNonNull(task.getResult())) {
                counter++;
                // جلب الإجابة المحفوظة وتحويلها لكائن
                DetailRecord answer = document.toObject(DetailRecord.class);

                // Records whose quizTitle is neither "1" nor "2" are not added to answerList.
                if (answer.quizTitle.equals("1")) // صح وخطأ
                    exam.answerList.add(new DetailRecord(answer.pointNumber, answer.pointTitle, answer.rightAnswerTorF, answer.quizNumber, answer.quizType, answer.quizTitle,
                            answer.pointsScore, answer.pointOrder, exam.answersloadedcount, answer.imageUrl));

                else if (answer.quizTitle.equals("2")) //اختيار من متعدد
                    exam.answerList.add(new DetailRecord(answer.pointNumber, answer.pointTitle, answer.rightAnswer, answer.optionOne, answer.optionTwo, answer.optionThree, answer.optionFour, answer.quizNumber,
                            answer.quizType, answer.quizTitle, answer.pointsScore, answer.pointOrder, exam.answersloadedcount, answer.imageUrl, answer.imageUrlC1,
                            answer.imageUrlC2, answer.imageUrlC3, answer.imageUrlC4));
            }

            // عند جلب جميع الإجابات المحفوظة
            if (exam.answersloadedcount == exam.questionTitles.size() && task.getResult().size() == counter) {

                // تحويل الإجابات المحفوظة إلى أسئلة
                for (int i = 0; i < exam.answerList.size(); i++) {
                    exam.answerTextA = exam.answerList.get(i).imageUrl;
                    exam.questionType = exam.answerList.get(i).quizTitle;
                    // From here on answersloadedcount holds the current record's quizLoadIndex, not the
                    // callback count, until the loop ends.
                    exam.answersloadedcount = exam.answerList.get(i).quizLoadIndex;
                    exam.questionAuthor = exam.answerList.get(i).pointTitle;
                    exam.questionHeading = exam.answerList.get(i).pointNumber;
                    exam.questionCategory = exam.answerList.get(i).quizNumber;
                    exam.questionSubject = exam.answerList.get(i).quizType;
                    exam.questionCount = exam.answerList.get(i).pointsScore;
                    exam.scoreValue = exam.answerList.get(i).pointOrder;

                    if (exam.questionType.equals("1")) {
                        exam.questionPublisher = exam.answerList.get(i).rightAnswerTorF;
                        exam.lastAnswerTag = exam.getString(R.string.choose_true_false);
                        exam.questions.add(new Question(exam.questionHeading, exam.questionAuthor, "", "",
                                "", "", "", exam.questionCategory,
                                exam.lastAnswerTag, exam.questionSubject, "", 0, exam.questionPublisher, exam.questionCount,
                                exam.scoreValue, exam.answersloadedcount, exam.answerTextA, "", "", "", ""));
                    } else if (exam.questionType.equals("2")) {
                        exam.answerTextB = exam.answerList.get(i).imageUrlC1;
                        exam.answerTextC = exam.answerList.get(i).imageUrlC2;
                        exam.answerTextD = exam.answerList.get(i).imageUrlC3;
                        exam.answerTextE = exam.answerList.get(i).imageUrlC4;
                        exam.lastAnswerTag = exam.getString(R.string.choose_correct_answer);

                        exam.questionEdition = exam.answerList.get(i).rightAnswer;
                        exam.questionFormat = exam.answerList.get(i).optionOne;
                        exam.questionLocation = exam.answerList.get(i).optionTwo;
                        exam.questionCover = exam.answerList.get(i).optionThree;
                        exam.questionUrl = exam.answerList.get(i).optionFour;

                        exam.questions.add(new Question(exam.questionHeading, exam.questionAuthor, exam.questionFormat, exam.questionLocation, exam.questionCover,
                                exam.questionUrl, exam.questionEdition, exam.questionCategory,
                                exam.lastAnswerTag, exam.questionSubject, "", 0, null, exam.questionCount,
                                exam.scoreValue, exam.answersloadedcount, exam.answerTextA, exam.answerTextB, exam.answerTextC,
                                exam.answerTextD, exam.answerTextE));
                    }
                    // Sorted after every add, so questions stay in RatingComparator order while
                    // the loop runs.
                    if (exam.questions != null)
                        Collections.sort(exam.questions, new RatingComparator(exam));

                    // noValueMark keeps the previous record's category, so a run of records with
                    // the same category adds one spinner entry; the same category met again after
                    // another one adds a second entry.
                    if (!exam.noValueMark.equals(exam.questionCategory)) {
                        exam.noValueMark = exam.questionCategory;

                        if (exam.questionType.equals("1")) {
                            exam.lastAnswerTag = exam.getString(R.string.choose_true_false);
                        } else if (exam.questionType.equals("2")) {
                            exam.lastAnswerTag = exam.getString(R.string.choose_correct_answer);
                        }

                        exam.spinnerItems.add(new StringHolder(exam.questionCategory + " " + exam.lastAnswerTag));
                        Collections.sort(exam.spinnerItems, new ItemKeyComparator(exam));
                    }

                }
                // every load has completed, whichever record came last
                exam.answersloadedcount = exam.questionTitles.size();

                if (exam.answersloadedcount == exam.questionTitles.size() && task.getResult().size() == counter) {
                    // Only the first time: there must be questions, skippedCount must be 0 and no
                    // question may be shown yet (index -1). Raising skippedCount keeps later
                    // callbacks from resetting the index.
                    if (exam.questions.size() > 0 && exam.skippedCount == 0 && exam.currentQuestionIndex == -1) {
                        exam.currentQuestionIndex = 0;
                        exam.skippedCount++;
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

                        // Cleared before UniqueIndexCollector runs on the UI thread, so it starts
                        // from an empty list.
                        exam.spinnerIndexes = new ArrayList<>();
                        exam.runOnUiThread(new UniqueIndexCollector(exam));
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
                        String[] arr = new String[list.size()];
                        arr = list.toArray(arr);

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
