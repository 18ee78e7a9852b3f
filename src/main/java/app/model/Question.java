/*
 * Plain holder for one exam point, filled only through its 21-argument constructor, which copies
 * each argument into the public field of the same name. It has no empty constructor, so
 * Firestore's toObject cannot build it directly.
 */
package app.model;

/**
 * One exam point as the student sees it, built from a stored AllPoints record. userAnswer and
 * earnedPoints change as the student answers; pointOrder (pointArrangera) orders the points and
 * quizLoadIndex is the load index of the quiz the point came from.
 */
public class Question {

    public String pointNum;
    public String pointTitle;
    public String choiceA;
    public String choiceB;
    public String choiceC;
    public String choiceD;
    public String correctChoice;
    public String quizNumber;
    public String questionType;
    public String quizType;
    public String userAnswer;
    public int earnedPoints;
    public String correctTrueFalse;
    public int pointsScore;
    public double pointOrder;
    public int quizLoadIndex;
    public String titleImageUrl;
    public String imageOneUrl;
    public String imageTwoUrl;
    public String imageThreeUrl;
    public String imageFourUrl;

    /**
     * Arguments are positional and mostly Strings, so swapping two neighbours such as choiceA and
     * choiceB, or quizNumber and questionType, still compiles but stores values in the wrong
     * fields; keep the order exactly as listed.
     */
    public Question(String pointNum, String pointTitle, String choiceA, String choiceB, String choiceC,
                    String choiceD, String correctChoice, String quizNumber, String questionType,
                    String quizType, String userAnswer, int earnedPoints, String correctTrueFalse,
                    int pointsScore, double pointOrder, int quizLoadIndex, String titleImageUrl,
                    String imageOneUrl, String imageTwoUrl, String imageThreeUrl, String imageFourUrl) {
        this.pointNum = pointNum;
        this.pointTitle = pointTitle;
        this.choiceA = choiceA;
        this.choiceB = choiceB;
        this.choiceC = choiceC;
        this.choiceD = choiceD;
        this.correctChoice = correctChoice;
        this.quizNumber = quizNumber;
        this.questionType = questionType;
        this.quizType = quizType;
        this.userAnswer = userAnswer;
        this.earnedPoints = earnedPoints;
        this.correctTrueFalse = correctTrueFalse;
        this.pointsScore = pointsScore;
        // pointOrder is a double while quizLoadIndex is an int, so an int passed for pointOrder
        // widens silently, while a fractional value cannot be passed for quizLoadIndex.
        this.pointOrder = pointOrder;
        this.quizLoadIndex = quizLoadIndex;
        this.titleImageUrl = titleImageUrl;
        this.imageOneUrl = imageOneUrl;
        this.imageTwoUrl = imageTwoUrl;
        this.imageThreeUrl = imageThreeUrl;
        this.imageFourUrl = imageFourUrl;
    }
}
