/*
 * Lets the user pick a date range and search the "members" subcollection of one exam in Firestore
 * for documents whose passedDates falls inside it. The count of matches is shown, and when saving
 * was requested the records go into a landscape A4 PDF table on external storage. Click and date
 * listeners call startSearch, which parses the dates and runs SearchTask; its query completes on
 * the main thread and calls PdfExporter either directly or through the permission dialog and
 * onRequestPermissionsResult. All of these steps share state through the activity's public fields
 * (exam id, timestamps, results, buttons). A banner ad and an interstitial are set up on the first
 * resume.
 */
package com.bravovel.learningway.Exams;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.firebase.firestore.FirebaseFirestore;

import app.auth.ConnectionProbe;
import app.exam.ui.SearchClickListener;
import app.exam.ui.ExamMemberRecord;
import app.exam.ui.EmptyRecyclerAdapter;
import app.exam.ui.EndDatePickerClickListener;
import app.exam.ui.StartDateSetListener;
import app.exam.ui.ResultsInterstitialCallback;
import app.exam.ui.SearchAndSaveClickListener;
import app.exam.ui.StartDatePickerClickListener;
import app.exam.ui.EndDateSetListener;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.LoadAdError;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.PdfPTable;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Objects;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

/**
 * Holds the search state as public fields so that the listener classes and the nested task and
 * exporter can read and write it directly.
 */
public class StudentsResultsActivity extends AppCompatActivity {
    public Context context;
    public TextView startDateView, endDateView, resultCountView;
    public String examId;
    public String userEmail;
    /**
     * Records gathered by the latest query callback; the PDF export, both directly and after a
     * permission grant, reads this same list.
     */
    public ArrayList<ExamMemberRecord> results;
    /**
     * Inclusive bounds of the query on passedDates, built by startSearch from the two date views.
     */
    public Timestamp startTimestamp, endTimestamp;
    public boolean isConnected;
    /**
     * Read by the query callback to choose between only showing the count and also exporting a
     * PDF.
     */
    public boolean saveRequested;
    public Button searchButton, searchPdfButton;
    public DatePickerDialog.OnDateSetListener startDateListener, endDateListener;
    public String startDateText, endDateText;
    public ConnectionProbe connectionProbe = new ConnectionProbe();
    public RecyclerView mRecyclerView;
    public static int searchCount;
    public AdView mAdView;
    public TextView disableAdTextView;
    /**
     * Set by AdLoadCallback: the loaded ad on success, null after a failed load.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    public EmptyRecyclerAdapter resultsAdapter;
    public String disconnectedMessage;
    public int removedCount;

    /**
     * Marks both buttons as waiting, turns the two date texts into timestamps covering whole days,
     * and starts the query on a SearchTask. Any exception in these steps shows the date range
     * prompt and restores the buttons, so no query runs.
     */
    public static void startSearch(StudentsResultsActivity activity) {
        try {
            activity.searchButton.setText(activity.getString(com.bravovel.learningway.R.string.please_wait));
            activity.searchPdfButton.setText(activity.getString(com.bravovel.learningway.R.string.please_wait));
            // Timestamp.valueOf needs the yyyy-[m]m-[d]d hh:mm:ss form, so the date views must
            // hold year-month-day text. The appended 00:00:00 and 23:59:59 make the range cover
            // the first and last day in full.
            activity.startDateText = activity.startDateView.getText().toString() + " 00:00:00";
            activity.startTimestamp = Timestamp.valueOf(activity.startDateText);
            activity.endDateText = activity.endDateView.getText().toString() + " 23:59:59";
            activity.endTimestamp = Timestamp.valueOf(activity.endDateText);
            // SearchTask is an inner class because it reads examId and both timestamps from this
            // activity.
            activity.new SearchTask().execute();
        } catch (Exception e) {
            // the chosen dates could not be parsed
            activity.resultCountView.setText(com.bravovel.learningway.R.string.choose_date_range);
            // Puts the button labels back, because no query callback will do so on this path.
            activity.resetSearchButtons();
        }
    }

    /** Called when the activity is first created. */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bravovel.learningway.R.layout.exam_sudents_results);

        // find views
        resultCountView = findViewById(com.bravovel.learningway.R.id.ResultCount);
        startDateView = findViewById(com.bravovel.learningway.R.id.edt_start_date);
        endDateView = findViewById(com.bravovel.learningway.R.id.edt_end_date);
        searchButton = findViewById(com.bravovel.learningway.R.id.search_btn);
        context = this;
        searchPdfButton = findViewById(com.bravovel.learningway.R.id.search_pdf);
        // May be null when the intent has no "ExamIds" extra; SearchTask then fails while building
        // the query and only resets the buttons.
        examId = getIntent().getStringExtra("ExamIds");

        disconnectedMessage = getString(com.bravovel.learningway.R.string.DisConnected);

        searchPdfButton.setOnClickListener(new SearchAndSaveClickListener(this));

        searchButton.setOnClickListener(new SearchClickListener(this));

        startDateView.setOnClickListener(new StartDatePickerClickListener(this));

        // The date-set listeners are stored on fields rather than attached to a view, so the
        // picker click listeners can take them from the activity.
        startDateListener = new StartDateSetListener(this);

        endDateView.setOnClickListener(new EndDatePickerClickListener(this));

        endDateListener = new EndDateSetListener(this);

        SharedPreferences sharedPrefs = getSharedPreferences(
                "PREFS", MODE_PRIVATE);
        // Read from the private "PREFS" store, falling back to an empty string when no email was
        // saved.
        userEmail = sharedPrefs.getString("UserEmail", "");

        mRecyclerView = findViewById(com.bravovel.learningway.R.id.recycler_view_results);
        // The list's size does not depend on its adapter's content, so RecyclerView can skip
        // relayout of itself when items change.
        mRecyclerView.setHasFixedSize(true);
        // The orientation value 1 is LinearLayoutManager's vertical constant, giving a
        // non-reversed vertical list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        results = new ArrayList<>();



    }
    public boolean adsInitialized=false;
    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground; the flag limits the ad setup to once
        // per activity instance, and later resumes only resume the existing view.
        if(adsInitialized==false) {
            // Initialize the Mobile Ads SDK.
            MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {}
            });

            // The ad views are looked up here rather than in onCreate, so mAdView stays null until
            // the first resume.
            mAdView = findViewById(com.bravovel.learningway.R.id.ad_view10);
            disableAdTextView = findViewById(com.bravovel.learningway.R.id.disable_ad_text_view);
            adsInitialized=true;
            // Create an ad request.
            com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
            com.google.android.gms.ads.AdRequest request = builder.build();

            // Start loading the ad in the background.
            mAdView.loadAd(request);
            // The "disable ad" text stays hidden until the user clicks or closes the banner ad, as
            // the listener below shows.
            disableAdTextView.setVisibility(View.GONE);
            mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    disableAdTextView.setVisibility(View.VISIBLE);
                    mAdView.resume();
                }

                @Override
                public void onAdClicked() {
                    disableAdTextView.setVisibility(View.VISIBLE);
                    mAdView.resume();
                }
            });
            // Covers the first resume; later resumes take the else branch.
            mAdView.resume();

            com.google.android.gms.ads.AdRequest.Builder builderInter = new com.google.android.gms.ads.AdRequest.Builder();
            // Loads asynchronously; the callback stores the result on the activity, so
            // interstitialAd is null until a load succeeds.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", builderInter.build(),
                    new AdLoadCallback(this));


        }
        else {
            // Balances the pause done in onPause.
            if(mAdView!=null)
                mAdView.resume();
        }

    }


    /**
     * Keeps a loaded interstitial on the activity for the search buttons.
     */
    public static class AdLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
        /**
         * A static class with an explicit activity reference, so the callback writes straight to
         * that activity's interstitialAd field.
         */
        public final StudentsResultsActivity activity;

        public AdLoadCallback(StudentsResultsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError mIntAd) {
            // The interstitial stays null after a failed load, so any user of
            // interstitialAd must check for null.
            activity.interstitialAd = null;
        }

        @Override
        public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd mIntAd) {
            activity.interstitialAd = mIntAd;

            // The full-screen callback receives this load callback, and through it the activity.
            activity.interstitialAd.setFullScreenContentCallback(new ResultsInterstitialCallback(this));
        }
    }

    /**
     * Builds and starts the Firestore query. doInBackground returns as soon as the listener is
     * registered, so the result arrives later in onComplete on the main thread, not in
     * onPostExecute.
     */
    public class SearchTask extends AsyncTask {
        public FirebaseFirestore firestore = FirebaseFirestore.getInstance();

        @Override
        public Object doInBackground(Object... args) {
            try {

                // first collection name, second collection document name
                Query membersQuery = firestore
                        .collection("MyExams").document(Objects.requireNonNull(examId)).collection("members");
                // Both inequality filters use the single field passedDates, which Firestore
                // accepts in one query. The range is inclusive at both ends.
                Task<QuerySnapshot> queryTask = membersQuery
                        .whereLessThanOrEqualTo("passedDates", endTimestamp)
                        .whereGreaterThanOrEqualTo("passedDates", startTimestamp).get();

                // Running the listener on the main thread lets it update views and show dialogs
                // directly.
                queryTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        // A failed query has no result to read; only the buttons are reset.
                        if (!task.isSuccessful()) {
                            resetSearchButtons();
                            return;
                        }
                        QuerySnapshot snapshot = Objects.requireNonNull(task.getResult());
                        // For example, three matching member documents give a count of 3, three
                        // records added to results, and "3" in the count view.
                        int resultCount = snapshot.size();
                        if (task.isSuccessful()) {
                            if (resultCount == 0) {
                                // No results, set result Count, status
                                resultCountView.setText(com.bravovel.learningway.R.string.no_result);
                            } else {
                                // Each document is mapped onto ExamMemberRecord. requireNonNull
                                // throws if a mapping gives null, and that exception escapes this
                                // callback.
                                for (QueryDocumentSnapshot doc : Objects.requireNonNull(task.getResult())) {
                                    results.add(Objects.requireNonNull(doc.toObject(ExamMemberRecord.class)));
                                }
                                resultCountView.setText(String.valueOf(resultCount));


                                // With saving requested the export starts right after the count is
                                // shown; otherwise the callback only resets the buttons.
                                if (saveRequested) // request pdf creation
                                    try {
                                        int permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission(context,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        // Exporting writes to external storage, so
                                        // WRITE_EXTERNAL_STORAGE is checked first.
                                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                // ask user about downloading files
                                                Log.e("devtag", "per3");
                                                // From Android M on, the permission is asked for at
                                                // runtime. This dialog explains why, and OK leads to
                                                // the system request whose result arrives in
                                                // onRequestPermissionsResult.
                                                new AlertDialog.Builder(StudentsResultsActivity.this)
                                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                                        .setTitle(com.bravovel.learningway.R.string.download_permission)
                                                        .setMessage(com.bravovel.learningway.R.string.to_download_permission)
                                                        .setPositiveButton(getString(com.bravovel.learningway.R.string.ok), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                String[] permissionsRequest = new String[1];
                                                                permissionsRequest[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                                                                // Request code 1 is the case that
                                                                // onRequestPermissionsResult handles to start the
                                                                // export.
                                                                requestPermissions(permissionsRequest, 1);

                                                            }
                                                        }).setNegativeButton(com.bravovel.learningway.R.string.later, null)
                                                        .setCancelable(false).show();
                                            } else {
                                                // Below Android M there is no runtime request, so
                                                // the export is attempted directly.
                                                PdfExporter pdfExporter = new PdfExporter();
                                                pdfExporter.exportPdf(context, results, startDateView, endDateView, examId);
                                            }
                                            // Leaves the callback here, so the final
                                            // resetSearchButtons call below is not reached on this
                                            // branch.
                                            return;

                                        } else {
                                            // With the permission already granted, the export runs
                                            // at once on the main thread.
                                            PdfExporter pdfExporter = new PdfExporter();
                                            pdfExporter.exportPdf(context, results, startDateView, endDateView, examId);
                                        }


                                    } catch (Exception ignored) {
                                    }
                            }


                        }
                        // Reached for empty results and finished exports alike.
                        resetSearchButtons();
                    }
                });
            } catch (Exception e) {
                // Covers failures while building the query, such as a null examId; no listener is
                // registered in that case.
                // This runs on the background thread; views are reset on the main thread.
                runOnUiThread(StudentsResultsActivity.this::resetSearchButtons);
            }
            // The task's own result is unused; the query outcome is handled only in the listener.
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Restores the normal labels and enables both buttons. It touches views, so callers off the
     * main thread go through runOnUiThread.
     */
    public void resetSearchButtons() {
        searchButton.setText(getString(com.bravovel.learningway.R.string.search));
        searchPdfButton.setText(getString(com.bravovel.learningway.R.string.search_and_save));
        searchButton.setEnabled(true);
        searchPdfButton.setEnabled(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    @Override
    public void onDestroy() {
        // mAdView is assigned only in onResume, so it can be null if the activity is destroyed
        // without ever resuming.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing the banner here pairs with the resume call in onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1, sent by the download permission dialog, is handled.
        switch (requestCode) {
            case 1:
                // grantResults is empty when the request was interrupted, so the length is checked
                // before reading the first entry.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PdfExporter pdfExporter = new PdfExporter();
                    try {
                        // Exports the records already gathered by the query that raised the
                        // dialog, with the current date view texts.
                        pdfExporter.exportPdf(context, results, startDateView, endDateView, examId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    /**
     * Writes a list of exam records as a PDF table. It keeps its inputs on fields for the duration
     * of one call and reports the outcome with a dialog or a toast on the given context.
     */
    public static class PdfExporter {

        public File pdfFile;
        public TextView startDateView;
        public TextView endDateView;
        public Context context;
        public ArrayList<ExamMemberRecord> results;

        /**
         * Builds the file name from the first record's exam name and the two date texts, creates
         * the file, and lays out a title table followed by a seven-column table: a header row plus
         * one row per record. The context must be able to show an AlertDialog, as the activity
         * passed in can.
         */
        public void exportPdf(Context context, ArrayList<ExamMemberRecord> results, TextView startDateView, TextView endDateView, String examId) {
            this.context = context;
            this.results = results;
            this.startDateView = startDateView;
            this.endDateView = endDateView;


            // Any failure from here on ends in the catch at the end, which closes the stream
            // and says the export failed.
            FileOutputStream output = null;
            try {

                // IDENTITY_H with embedding lets the font draw any Unicode glyph it contains, so
                // text in any script renders with the font stored inside the PDF.
                BaseFont baseFont = BaseFont.createFont("/res/font/arialbd.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);


                // Title text is 20 point bold in dark gray; cells use 12 point with the font's
                // default style and color.
                com.lowagie.text.Font titleFont = new com.lowagie.text.Font(baseFont, 20,
                        com.lowagie.text.Font.BOLD, java.awt.Color.DARK_GRAY);

                com.lowagie.text.Font cellFont = new com.lowagie.text.Font(baseFont, 12,
                        com.lowagie.text.Font.UNDEFINED, null);

                // On an empty list get(0) throws before any file is created, and the outer catch
                // ends the export.
                ExamMemberRecord firstResult = results.get(0); // any item
                Objects.requireNonNull(firstResult);

                // The name joins the exam name, the start text, " && " and the end text, with two
                // spaces after the exam name.
                String pdfName = firstResult.examName + "  Between " + startDateView.getText().toString() + " && " + endDateView.getText().toString();
                final String folderName = "/Learning Ways App/Exams PDF";
                // The folder path is relative to the root of primary external storage.
                File externalStorage = Environment.getExternalStorageDirectory();
                File dir = new File(externalStorage
                        + folderName);
                if (!dir.exists()) {
                    // mkdirs also creates the "Learning Ways App" parent folder.
                    dir.mkdirs();
                }
                // The name comes from the exam name and the dates, and FileOutputStream truncates an
                // existing file, so exporting the same range again replaces the earlier PDF.
                pdfFile = new File(dir.getAbsolutePath(), pdfName + ".pdf");

                // The stream is opened only once the font, the first record and the folder steps
                // have succeeded.
                output = new FileOutputStream(pdfFile);


                // Landscape A4, 842 by 595 points, with 5-point margins, leaves 832 points of
                // width for the table.
                Rectangle pageSize = PageSize.A4.rotate();

                Document document = new Document(pageSize);


                // Relative widths summing to 36. At full width the third column gets 10/36 of 832,
                // about 231 points, and each width-2 column about 46 points.
                float[] columnWidths = new float[]{2, 8, 10, 2, 4, 5, 5};
                PdfPTable table = new PdfPTable(columnWidths);

                // The right-to-left run direction places each row's first cell at the right edge.
                table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                float topMargin = 5;
                float bottomMargin = 5;
                float leftMargin = 5;
                float rightMargin = 5;
                document.setMargins(leftMargin, rightMargin, topMargin, bottomMargin);

                table.getDefaultCell().setFixedHeight(34.0f);
                table.setTotalWidth(PageSize.A4.getWidth());
                // The width is not locked, so this 100 percent setting decides the table width and
                // the total width set just above does not.
                table.setWidthPercentage(100);

                table.setHeaderRows(0);
                table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);


                // The seven header cells are added in the same order as the values of each data
                // row below, starting with end time and ending with the serial number.
                Phrase cellText = new Phrase(Float.NaN, context.getString(com.bravovel.learningway.R.string.ended_exam), cellFont);
                PdfPCell cell = new PdfPCell(cellText);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_CENTER);
                table.addCell(cell);


                cellText = new Phrase(Float.NaN, context.getString(com.bravovel.learningway.R.string.started_exam), cellFont);
                cell = new PdfPCell(cellText);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_CENTER);
                table.addCell(cell);


                cellText = new Phrase(Float.NaN, context.getString(com.bravovel.learningway.R.string.student_id), cellFont);
                cell = new PdfPCell(cellText);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_CENTER);
                table.addCell(cell);


                cellText = new Phrase(Float.NaN, context.getString(com.bravovel.learningway.R.string.score), cellFont);
                cell = new PdfPCell(cellText);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_CENTER);
                table.addCell(cell);

                cellText = new Phrase(Float.NaN, context.getString(com.bravovel.learningway.R.string.prompt_email), cellFont);
                cell = new PdfPCell(cellText);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_CENTER);
                table.addCell(cell);


                cellText = new Phrase(Float.NaN, context.getString(com.bravovel.learningway.R.string.name), cellFont);
                cell = new PdfPCell(cellText);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_CENTER);
                table.addCell(cell);


                cellText = new Phrase(Float.NaN, context.getString(com.bravovel.learningway.R.string.serial), cellFont);
                cell = new PdfPCell(cellText);
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_CENTER);
                table.addCell(cell);


                // Set after the seven header cells form row 0, so that row repeats at the top of
                // every page the table spans.
                table.setHeaderRows(1);

                // header row background
                PdfPCell[] firstRow = table.getRow(0).getCells();

                // getRow(0) is available here because the seven cells added above complete the
                // first row.
                for (int i = 0; i < firstRow.length; i++) {
                    firstRow[i].setBackgroundColor(java.awt.Color.LIGHT_GRAY);
                }


                // The writer must be attached before the document is opened so that the content
                // goes into the file stream.
                PdfWriter writer = PdfWriter.getInstance(document, output);
                writer.createXmpMetadata();
                // tagging has to be configured before the document is opened
                writer.setTagged();


                document.open();


                float[] titleColumnWidths = new float[]{1};


                // A single-column table used only to center the title above the results.
                PdfPTable titleTable = new PdfPTable(titleColumnWidths);

                titleTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

                titleTable.getDefaultCell().setFixedHeight(24.0f);
                titleTable.setTotalWidth(PageSize.A4.getWidth());
                titleTable.setHeaderRows(0);


                // 1st row, 1st cell
                cell = new PdfPCell();
                // Without a border the title reads as a heading rather than a table cell.
                cell.setBorder(Rectangle.NO_BORDER);

                Paragraph title = new Paragraph(context.getString(com.bravovel.learningway.R.string.st_res_betw) + " " + startDateView.getText().toString() + " && " + endDateView.getText().toString(), titleFont);
                title.setAlignment(Element.ALIGN_CENTER);
                cell.addElement(title);


                titleTable.addCell(cell);


                // one row per member, in the header's column order
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy EEE '--' h:m:s a");
                // The serial column counts from 1, so the record at index 0 is numbered 1.
                for (int i = 0; i < results.size(); i++) {
                    ExamMemberRecord r = results.get(i);
                    // The date format gives day/month/year and the short weekday, then " -- " and
                    // a 12-hour time with unpadded fields and the AM/PM marker; a minute of 5
                    // shows as "5". A missing start or end becomes an empty cell.
                    String[] row = {r.end == null ? "" : dateFormat.format(r.end.toDate()),
                            r.start == null ? "" : dateFormat.format(r.start.toDate()),
                            r.id, String.valueOf(r.score), r.email, r.name, String.valueOf(i + 1)};
                    for (String value : row) {
                        // Null text values become empty strings so the cell still takes up its
                        // column.
                        cell = new PdfPCell(new Phrase(Float.NaN, value == null ? "" : value, cellFont));
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        table.addCell(cell);
                    }
                }
                // The title table goes first so it sits above the results on the first page.
                document.add(titleTable);
                document.add(table);
                // Closing the document finishes the PDF and also closes the writer's output
                // stream.
                document.close();

                // Confirmation is shown only after the document has closed without an exception.
                new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle(com.bravovel.learningway.R.string.download_success)
                        .setMessage(com.bravovel.learningway.R.string.download_success_full)
                        .setPositiveButton(context.getString(com.bravovel.learningway.R.string.ok), null)
                        .setCancelable(false).show();


            } catch (Exception e) {
                try {
                    // output is still null when the failure happened before the file was opened,
                    // as with an empty results list.
                    if (output != null) output.close();
                } catch (java.io.IOException ignored) {
                }
                // One message covers every failure, from font loading through writing the table.
                Toast.makeText(context, com.bravovel.learningway.R.string.failed, Toast.LENGTH_LONG).show();
            }


        }

    }
}
