package app.exam.ui;

import android.view.View;

import com.bravovel.learningway.Exams.StudentInsideExam;
import com.bravovel.learningway.R;

public class PreviousQuestionClickListener implements View.OnClickListener {
    public final StudentInsideExam exam;

    public PreviousQuestionClickListener(StudentInsideExam exam) {
        this.exam = exam;
    }

    @Override
    public void onClick(View view) {
        // Back to the top first, so the earlier question is not shown halfway down.
        exam.scrollView.requestFocus(View.FOCUS_UP);
        exam.scrollView.scrollTo(0, 0);

        // Must run before the index changes, so the answer is stored on the question being left.
        exam.saveCurrentAnswer(); // حفظ إجابة السؤال قبل كل انتقال لسؤال آخر

        // At index 0 nothing moves; only the first-question message below is shown.
        if (exam.currentQuestionIndex > 0) {
            // Both groups are cleared so the current choice does not carry over to the earlier
            // question.
            exam.trueFalseGroup.clearCheck();
            exam.choiceGroup.clearCheck();

            exam.showQuestionHeader(--exam.currentQuestionIndex); // إنقاص مؤشر الأسئلة

            String currentAnswer = exam.questions.get(exam.currentQuestionIndex).userAnswer; // الإجابة المحفوظة للسؤال الحالي
            if (exam.questions.get(exam.currentQuestionIndex).questionType.equals(exam.getString(R.string.choose_true_false))) {
                // عند هذه النقطة، السؤال يكون صح وخطأ
                exam.trueFalseLayout.setVisibility(View.VISIBLE); // إظهار (مجموعة خيارين صح وخطأ)
                exam.choiceLayout.setVisibility(View.GONE);

                // Only a saved value equal to one of these string resources checks a button.
                if (currentAnswer.equals(exam.getString(R.string.do_not_translate_trues))) {
                    exam.trueRadio.setChecked(true);
                } else if (currentAnswer.equals(exam.getString(R.string.do_not_translate_falses))) {
                    exam.falseRadio.setChecked(true);
                }

            } else if (exam.questions.get(exam.currentQuestionIndex).questionType.equals(exam.getString(R.string.choose_correct_answer))) {
                exam.showQuestion(exam.currentQuestionIndex);

                // إظهار الإجابة المحفوظة

                switch (currentAnswer) {
                    // Saved values outside "1" to "4" leave every choice unchecked.
                    case "1":
                        exam.choiceOneRadio.setChecked(true);
                        break;
                    case "2":
                        exam.choiceTwoRadio.setChecked(true);
                        break;
                    case "3":
                        exam.choiceThreeRadio.setChecked(true);
                        break;
                    case "4":
                        exam.choiceFourRadio.setChecked(true);
                        break;
                }
            }

            // تفعيل الأزرار حسب موقع السؤال الحالي
            if (exam.currentQuestionIndex != 0) {
                exam.nextButton.setEnabled(true); // لتمكين الانتقال للسؤال التالي مرة أخرى بعد الانتقال للسؤال السابق
                exam.previousButton.setEnabled(true);// لتمكين عرض الأسئلة السابقة مرة أخرى بعد الانتقال للسؤال السابق
                // Returning here skips the first-question message; it is shown only when index 0
                // is reached or already current.
                return;
            } else // لم تعد هناك أي أسئلة سابقة
            {
                exam.previousButton.setEnabled(false);
                exam.nextButton.setEnabled(true);
            }
        }


        //Display proper toast message
        exam.messageText.setText(exam.firstPointMessage);
        exam.showToast(exam.firstPointMessage);
    }
}
