package app.model;

/**
 * One exam point as the student sees it, built from a stored AllPoints record. userAnswer and
 * earnedPoints change as the student answers; weight (pointArrangera) orders the points and
 * questionPoints is the load index of the quiz the point came from.
 */
public class Question {

    public String pointNum;
    public String pointTitle;
    public String choiceA;
    public String choiceB;
    public String choiceC;
    public String choiceD;
    public String correctChoice;
    public String groupName;
    public String questionType;
    public String questionText;
    public String userAnswer;
    public int earnedPoints;
    public String correctTrueFalse;
    public int points;
    public double weight;
    public int questionPoints;
    public String titleImageUrl;
    public String imageOneUrl;
    public String imageTwoUrl;
    public String imageThreeUrl;
    public String imageFourUrl;

    public Question(String pointNum, String pointTitle, String choiceA, String choiceB, String choiceC,
                    String choiceD, String correctChoice, String groupName, String questionType,
                    String questionText, String userAnswer, int earnedPoints, String correctTrueFalse,
                    int points, double weight, int questionPoints, String titleImageUrl,
                    String imageOneUrl, String imageTwoUrl, String imageThreeUrl, String imageFourUrl) {
        this.pointNum = pointNum;
        this.pointTitle = pointTitle;
        this.choiceA = choiceA;
        this.choiceB = choiceB;
        this.choiceC = choiceC;
        this.choiceD = choiceD;
        this.correctChoice = correctChoice;
        this.groupName = groupName;
        this.questionType = questionType;
        this.questionText = questionText;
        this.userAnswer = userAnswer;
        this.earnedPoints = earnedPoints;
        this.correctTrueFalse = correctTrueFalse;
        this.points = points;
        this.weight = weight;
        this.questionPoints = questionPoints;
        this.titleImageUrl = titleImageUrl;
        this.imageOneUrl = imageOneUrl;
        this.imageTwoUrl = imageTwoUrl;
        this.imageThreeUrl = imageThreeUrl;
        this.imageFourUrl = imageFourUrl;
    }
}
