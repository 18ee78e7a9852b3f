/*
 * Maps one quiz point to and from a Firestore document. Each field carries a @PropertyName that
 * names its document key. The two filled constructors build either a true/false point or a
 * multiple-choice point with an image URL per option, and each leaves the other kind's fields
 * null. Firestore uses the no-argument constructor when it reads a document into this class.
 */
package app.model;

import com.google.firebase.firestore.PropertyName;

public class DetailRecord {

    /**
     * Keys are exact and case-sensitive, and several differ from the Java name. Renaming a Java
     * field keeps the mapping, but changing an annotation value means documents stored under the
     * old key no longer fill the field.
     */
    @PropertyName("pointNumber")
    public String pointNumber ;
    @PropertyName("pointTitle")
    public String pointTitle ;
    @PropertyName("theRightAnswerTorF")
    public String rightAnswerTorF;
    @PropertyName("theRightAnswer")
    public String rightAnswer ;
    @PropertyName("optionOne")
    public String optionOne ;
    @PropertyName("optionTwo")
    public String optionTwo;
    @PropertyName("QuizNumbera")
    public String quizNumber;
    @PropertyName("QuizType")
    public String quizType ;
    @PropertyName("QuizTitle")
    public String quizTitle ;
    @PropertyName("optionThree")
    public String optionThree;
    /**
     * A primitive field stays at 0 when its key is missing from a document, so a 0 here can't be
     * told apart from an absent value.
     */
    @PropertyName("PointsScoresa")
    public int pointsScore ;
    @PropertyName("pointArrangera")
    public double pointOrder ;
    @PropertyName("optionFour")
    public String optionFour ;
    /**
     * The document key for this field is year, so a query or index on quizLoadIndex has to use
     * year.
     */
    @PropertyName("year")
    public int quizLoadIndex ;
    @PropertyName("imageUrls")
    public String imageUrl ;
    @PropertyName("imageUrlsC1")
    public String imageUrlC1;
    @PropertyName("imageUrlsC2")
    public String imageUrlC2;
    @PropertyName("imageUrlsC3")
    public String imageUrlC3 ;
    @PropertyName("imageUrlsC4")
    public String imageUrlC4 ;


    public DetailRecord(){

    }

    /**
     * A true/false point: rightAnswer, the four options and their image URLs stay null.
     */
    public DetailRecord(String pointNumber, String pointTitle, String rightAnswerTorF, String quizNumber, String quizType, String quizTitle,
                 int pointsScore, double pointOrder, int quizLoadIndex, String imageUrl) {

        this.pointNumber = pointNumber;
        this.pointTitle = pointTitle;
        this.rightAnswerTorF = rightAnswerTorF;
        this.quizNumber = quizNumber;
        this.quizType = quizType;
        this.quizTitle = quizTitle;
        this.pointsScore = pointsScore;
        this.pointOrder = pointOrder;
        this.quizLoadIndex = quizLoadIndex ;
        this.imageUrl = imageUrl ;
    }

    /**
     * A multiple-choice point: rightAnswerTorF stays null.
     */
    public DetailRecord(String pointNumber, String pointTitle, String rightAnswer, String optionOne, String optionTwo, String optionThree,
                 String optionFour, String quizNumber, String quizType, String quizTitle, int pointsScore, double pointOrder,
                 int quizLoadIndex, String imageUrl , String imageUrlC1 , String imageUrlC2 , String imageUrlC3, String imageUrlC4){

        this.pointNumber = pointNumber;
        this.pointTitle = pointTitle;
        this.rightAnswer = rightAnswer;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.quizNumber = quizNumber;
        this.quizType = quizType;
        this.quizTitle = quizTitle;
        this.pointsScore = pointsScore;
        this.pointOrder = pointOrder;
        this.quizLoadIndex = quizLoadIndex;
        this.imageUrl = imageUrl ;
        this.imageUrlC1 = imageUrlC1 ;
        this.imageUrlC2 = imageUrlC2 ;
        this.imageUrlC3 = imageUrlC3;
        this.imageUrlC4 = imageUrlC4 ;
    }
}
