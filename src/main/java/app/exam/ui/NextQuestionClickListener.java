package app.exam.ui;

import android.view.View;

import com.bravovel.learningway.Exams.StudentInsideExam;
import com.bravovel.learningway.R;

public class NextQuestionClickListener implements View.OnClickListener {
    public final StudentInsideExam exam;

    public NextQuestionClickListener(StudentInsideExam exam) {
        this.exam = exam;
    }

    @Override
    public void onClick(View view) {
        // Back to the top first, so the next question is not shown halfway down.
        exam.scrollView.requestFocus(View.FOCUS_UP);
        exam.scrollView.scrollTo(0, 0);

        // Must run before the index changes, so the answer is stored on the question being left.
        exam.saveCurrentAnswer(); // حفظ إجابة السؤال قبل الانتقال لسؤال آخر

        // إذا كان المؤشر لأخر سؤال إذا لا يتم تفعيل الزر الخاص بالشاشة التالية
        if (exam.currentQuestionIndex == exam.questions.size() - 1) {
            // At the last question the index stays put; only the message is shown.
            exam.showToast(exam.lastPointMessage);
            exam.messageText.setText(exam.lastPointMessage);
        } else // حفظ إجابة السؤال الحالي وانتقل للسؤال التالي
        {
            // Both groups are cleared so the earlier question's choice does not carry over; the
            // saved answer is restored below.
            exam.trueFalseGroup.clearCheck();
            exam.choiceGroup.clearCheck();

            exam.showQuestionHeader(++exam.currentQuestionIndex); // زيادة مؤشر الأسئلة

            String currentAnswer = exam.questions.get(exam.currentQuestionIndex).userAnswer; // الإجابة المحفوظة للسؤال الحالي

            if (exam.questions.get(exam.currentQuestionIndex).questionType.equals(exam.getString(R.string.choose_true_false))) {
                // عند هذه النقطة، السؤال يكون صح وخطأ
                exam.trueFalseLayout.setVisibility(View.VISIBLE);
                exam.choiceLayout.setVisibility(View.GONE);

                // Only a saved value equal to one of these string resources checks a button;
                // anything else leaves both unchecked.
                if (currentAnswer.equals(exam.getString(R.string.do_not_translate_trues))) {
                    exam.trueRadio.setChecked(true);
                } else if (currentAnswer.equals(exam.getString(R.string.do_not_translate_falses))) {
                    exam.falseRadio.setChecked(true);
                }

            } else if (exam.questions.get(exam.currentQuestionIndex).questionType.equals(exam.getString(R.string.choose_correct_answer))) {
                exam.showQuestion(exam.currentQuestionIndex);

                // إظهار الإجابة المحفوظة

                switch (currentAnswer) {
                    // Choices are stored as "1" to "4"; any other saved value leaves every choice
                    // unchecked.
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

            // لم يتبقى أي إجابة أخرى لحفظها
            if (exam.currentQuestionIndex == exam.questions.size() - 1) {
                // Next is disabled on the last question; previous stays usable.
                exam.nextButton.setEnabled(false);
                exam.previousButton.setEnabled(true); // لتمكين عرض الأسئلة السابقة مرة أخرى بعد الانتهاء من السؤال الأخير

                // لإبلاغ المستخدم بإنتهاء الأسئلة
                exam.messageText.setText(exam.lastPointMessage);
                exam.showToast(exam.lastPointMessage);
            } else {
                exam.nextButton.setEnabled(true);
                exam.previousButton.setEnabled(true); // لتمكين عرض الأسئلة السابقة مرة أخرى بعد الانتقال للسؤال التالي
            }
        }
    }
}
