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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.c.j_2;

import com.google.android.gms.ads.AdView;
import com.google.firebase.firestore.FirebaseFirestore;

import app.auth.ConnectionProbe;
import app.exam.ui.ClearSearchClickListener;
import app.exam.ui.EmptyPlaceholder;
import app.exam.ui.EmptyRecyclerAdapter;
import app.exam.ui.EndDatePickerClickListener;
import app.exam.ui.EndDateSetListener;
import app.exam.ui.InterstitialAdCallback2;
import app.exam.ui.SearchClickListener;
import app.exam.ui.StartDatePickerClickListener;
import app.exam.ui.StartDateSetListener;

import e.i.o.h0.i.g_2;
import e.k.b.b.a.k_2;
import e.k.b.b.m.l_2;
import e.k.d.y.n_2;
import e.k.d.y.x;
import e.k.d.y.y;
import e.m.b.c0;
import e.m.b.d0;
import e.m.b.e0;
import e.m.b.f0;
import e.m.b.t0.v1;
import e.m.b.t0.x2;
import e.m.b.t0.z1;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Objects;

public class StudentsResultsActivity extends j_2 {
    public Context context;
    public TextView startDateView, endDateView, ResultCount;
    public String examIds;
    public String userEmail;
    public ArrayList<EmptyPlaceholder> results;
    public Timestamp startTimestamp, endTimestamp;
    public boolean searchInProgress;
    public boolean saveRequested;
    public Button searchButton, searchPdfButton;
    public DatePickerDialog.OnDateSetListener startDateListener, endDateListener;
    public String startDateText, endDateText;
    public ConnectionProbe lifecycleHelper = new ConnectionProbe();
    public RecyclerView mRecyclerView;
    public static int searchCount;
    public AdView mAdView;
    public TextView disableAdTextView;
    public e.k.b.b.a.x.a_2 mInterstitialAd;
    public EmptyRecyclerAdapter helper;
    public String disconnectedMessage;
    public int position;

    /**
     * Widens the chosen dates to whole days: the start gets 00:00:00 and the end 23:59:59.
     * Timestamp.valueOf only accepts the yyyy-[m]m-[d]d hh:mm:ss form, so an empty or differently
     * formatted date view throws and lands in the catch below.
     */
    public static void startSearch(StudentsResultsActivity activity) {
        try {
            // Both buttons show the wait text until resetSearchButtons restores their labels.
            activity.searchButton.setText(activity.getString(com.bravovel.learningway.R.string.please_wait));
            activity.searchPdfButton.setText(activity.getString(com.bravovel.learningway.R.string.please_wait));
            activity.startDateText = activity.startDateView.getText().toString() + " 00:00:00";
            activity.startTimestamp = Timestamp.valueOf(activity.startDateText);
            activity.endDateText = activity.endDateView.getText().toString() + " 23:59:59";
            activity.endTimestamp = Timestamp.valueOf(activity.endDateText);
            // SearchTask is an inner class because it reads examIds and both timestamps from this
            // activity.
            activity.new SearchTask().execute();
        } catch (Exception e) {
            // the chosen dates could not be parsed
            activity.ResultCount.setText(com.bravovel.learningway.R.string.choose_date_range);
            // No task was started on this path, so the buttons must be reset here or they would
            // keep the wait text.
            activity.resetSearchButtons();
        }
    }

    /** Called when the activity is first created. */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bravovel.learningway.R.layout.exam_sudents_results);

        // find views
        ResultCount = (TextView) findViewById(com.bravovel.learningway.R.id.ResultCount);
        startDateView = (TextView) findViewById(com.bravovel.learningway.R.id.edt_start_date);
        endDateView = (TextView) findViewById(com.bravovel.learningway.R.id.edt_end_date);
        searchButton = (Button) findViewById(com.bravovel.learningway.R.id.search_btn);
        context = this;
        searchPdfButton = (Button) findViewById(com.bravovel.learningway.R.id.search_pdf);
        // The extra may be missing; SearchTask then fails in requireNonNull and only resets the
        // buttons.
        examIds = getIntent().getStringExtra("ExamIds");

        disconnectedMessage = getString(com.bravovel.learningway.R.string.DisConnected);

        searchPdfButton.setOnClickListener(new SearchClickListener(this));

        searchButton.setOnClickListener(new ClearSearchClickListener(this));

        startDateView.setOnClickListener(new StartDatePickerClickListener(this));

        startDateListener = new EndDateSetListener(this);

        endDateView.setOnClickListener(new EndDatePickerClickListener(this));

        endDateListener = new StartDateSetListener(this);

        SharedPreferences sharedPrefs = getSharedPreferences(
                "PREFS", MODE_PRIVATE);
        userEmail = sharedPrefs.getString("UserEmail", "");

        mRecyclerView = (RecyclerView) findViewById(com.bravovel.learningway.R.id.recycler_view_results);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(1, false));
        results = new ArrayList<>();



    }
    public boolean adsInitialized=false;
    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground; the flag limits the ad setup to once
        // per activity instance, and later resumes only call d() on the existing view.
        if(adsInitialized==false) {
            // Initialize the Mobile Ads SDK.
            g_2.M(this, new e.k.b.b.a.v.c_2() {
                @Override
                public void a(e.k.b.b.a.v.b_2 initializationStatus) {}
            });

            mAdView = (AdView) findViewById(com.bravovel.learningway.R.id.ad_view10);
            disableAdTextView = (TextView) findViewById(com.bravovel.learningway.R.id.disable_ad_text_view);
            adsInitialized=true;
            // Create an ad request.
            e.k.b.b.a.e_2.a_2 builder = new e.k.b.b.a.e_2.a_2();
            e.k.b.b.a.e_2 request = new e.k.b.b.a.e_2(builder);

            // Start loading the ad in the background.
            mAdView.b(request);
            // Stays hidden until one of the listener callbacks below shows it again.
            disableAdTextView.setVisibility(View.GONE);
            mAdView.setAdListener(new e.k.b.b.a.c_2() {
                @Override
                public void b() {
                    disableAdTextView.setVisibility(View.VISIBLE);
                    mAdView.d();
                }

                @Override
                public void u() {
                    disableAdTextView.setVisibility(View.VISIBLE);
                    mAdView.d();
                }
            });
            mAdView.d();

            e.k.b.b.a.e_2.a_2 builderInter = new e.k.b.b.a.e_2.a_2();
            e.k.b.b.a.x.a_2.a(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new e.k.b.b.a.e_2(builderInter),
                    new e.k.b.b.a.x.b_2() {
                        @Override
                        public void a(k_2 mIntAd) {
                            // The interstitial stays null after a failed load, so any user of
                            // mInterstitialAd must check for null.
                            mInterstitialAd = null;
                        }

                        @Override
                        public void b(Object mIntAd) {
                            mInterstitialAd = (e.k.b.b.a.x.a_2) mIntAd;

                            mInterstitialAd.b(new InterstitialAdCallback2(this));
                        }
                    });


        }
        else {
            if(mAdView!=null)
                mAdView.d();
        }

    }


    public class SearchTask extends AsyncTask {
        public FirebaseFirestore firestore = FirebaseFirestore.b();

        @Override
        public Object doInBackground(Object... args) {
            try {

                // first collection name, second collection document name
                x examsref = firestore
                        .a("MyExams").n(Objects.requireNonNull(examIds)).c("members");
                // Both bounds on passedDates are inclusive, so with the whole-day bounds set in
                // startSearch a record stamped at 23:59:59 on the end day still matches.
                e.k.b.b.m.j_2<e.k.d.y.z> myTask = examsref
                        .l(n_2.a("passedDates"),
                                e.k.d.y.h0.z.a_2.LESS_THAN_OR_EQUAL, endTimestamp)
                        .l(n_2.a("passedDates"), e.k.d.y.h0.z.a_2.GREATER_THAN_OR_EQUAL,
                                startTimestamp).d();

                // The listener fires after doInBackground has already returned null, so
                // onPostExecute says nothing about the query; every button reset for a finished
                // query happens inside this callback.
                myTask.e(l_2.a, new e.k.b.b.m.e_2<e.k.d.y.z>() {
                    @Override
                    public void a(e.k.b.b.m.j_2<e.k.d.y.z> task) {
                        e.k.d.y.z q = Objects.requireNonNull(task.o());
                        int i = q.size();
                        if (task.s()) {
                            // Zero documents only sets the no-result text; no export is attempted.
                            if (i == 0) {
                                // No results, set result Count, status
                                ResultCount.setText(com.bravovel.learningway.R.string.no_result);
                            } else {
                                for (y doc : Objects.requireNonNull(task.o())) {
                                    Objects.requireNonNull(doc.f(EmptyPlaceholder.class));
                                    throw new NullPointerException();
                                }
                                String tmpString = String.valueOf(i);
                                ResultCount.setText(tmpString);
                                tmpString = null;


                                // Export runs only when saveRequested is true; a plain search
                                // stops after showing the count.
                                if (saveRequested) // request pdf creation
                                    try {
                                        int permissionCheck = b.i.c.a_2.a(context,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        // Without the permission the export waits for the user's
                                        // answer; with it the export runs at once.
                                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                // ask user about downloading files
                                                Log.e("devtag", "per3");
                                                // Not cancelable: the user must pick OK, which
                                                // requests the permission, or Later, which drops
                                                // this export.
                                                new AlertDialog.Builder(StudentsResultsActivity.this)
                                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                                        .setTitle(com.bravovel.learningway.R.string.download_permission)
                                                        .setMessage(com.bravovel.learningway.R.string.to_download_permission)
                                                        .setPositiveButton(getString(com.bravovel.learningway.R.string.ok), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                String[] permissionsRequest = new String[1];
                                                                permissionsRequest[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                                                                // Request code 1 must match the case in
                                                                // onRequestPermissionsResult, which is where the
                                                                // export resumes after the user answers.
                                                                requestPermissions(permissionsRequest, 1);

                                                            }
                                                        }).setNegativeButton(com.bravovel.learningway.R.string.later, null)
                                                        .setCancelable(false).show();
                                            } else {
                                                PdfExporter pdfExporter = new PdfExporter();
                                                pdfExporter.exportPdf(context, results, startDateView, endDateView, examIds);
                                                pdfExporter = null;
                                            }
                                            // This return leaves the callback before
                                            // resetSearchButtons below, so while the permission
                                            // dialog is up the buttons keep their wait text; the
                                            // export then runs from onRequestPermissionsResult.
                                            return;

                                        } else {
                                            PdfExporter pdfExporter = new PdfExporter();
                                            pdfExporter.exportPdf(context, results, startDateView, endDateView, examIds);
                                            pdfExporter = null;
                                        }


                                    } catch (Exception ignored) {
                                    }
                            }


                        }
                        // Reached for failed queries, empty results and finished exports alike.
                        resetSearchButtons();
                    }
                });
            } catch (Exception e) {
                // Covers failures while building the query, such as a null examIds; no listener is
                // registered in that case.
                resetSearchButtons();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Touches views, so it has to run on the main thread.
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
        // mAdView is only assigned in onResume, hence the null checks here and in onPause.
        if (mAdView != null) {
            mAdView.a();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.c();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1:
                // The result arrays are empty when the permission request is cancelled, so the
                // length check must come before reading index 0.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PdfExporter pdfExporter = new PdfExporter();
                    try {
                        pdfExporter.exportPdf(context, results, startDateView, endDateView, examIds);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pdfExporter = null;
                }
        }
    }

    /**
     * Writes the results to a PDF in a fixed folder on external storage; the fields keep the
     * arguments of the latest call.
     */
    public static class PdfExporter {

        public File pdfFile;
        public TextView startDateView;
        public TextView endDateView;
        public Context context;
        public ArrayList<EmptyPlaceholder> results;

        public void exportPdf(Context context, ArrayList<EmptyPlaceholder> results, TextView startDateView, TextView endDateView, String examId) {
            this.context = context;
            this.results = results;
            this.startDateView = startDateView;
            this.endDateView = endDateView;


            // Any failure from here on is swallowed by the catch at the end: no file, no message
            // and no dialog.
            try {

                e.m.b.t0.b_2 bf = e.m.b.t0.b_2.d("/res/font/arialbd.ttf", "Identity-H", true);


                e.m.b.n_2 font = new e.m.b.n_2(bf, 20,
                        1, e.m.b.e_2.d);

                e.m.b.n_2 fontW = new e.m.b.n_2(bf, 12,
                        -1, null);

                // On an empty list get(0) throws before any file is created, and the outer catch
                // ends the export silently.
                EmptyPlaceholder standardResult = results.get(0); // any item
                Objects.requireNonNull(standardResult);

                String pdf = (String) null + "  Between " + startDateView.getText().toString() + " && " + endDateView.getText().toString();
                final String MyFolderName = "/Learning Ways App/Exams PDF";
                File filepath = Environment.getExternalStorageDirectory();
                File dir = new File(filepath
                        + MyFolderName);
                if (!dir.exists()) {
                    // mkdir creates only the last folder level, so the file below can only be
                    // written when the parent folder already exists.
                    dir.mkdir();
                }
                // The name comes from the date views' text, and FileOutputStream truncates an
                // existing file, so exporting the same range again replaces the earlier PDF.
                pdfFile = new File(dir.getAbsolutePath(), pdf + ".pdf");

                FileOutputStream output = new FileOutputStream(pdfFile);


                f0 pageSize = new f0(c0.a.o, c0.a.n, c0.a.q_2, c0.a.p);
                pageSize.t(c0.a.r + 90);

                e.m.b.j_2 document = new e.m.b.j_2(pageSize);


                // Seven entries, one for each header cell added below; adding or removing a column
                // means changing both together.
                float[] columnWidths = new float[]{2, 8, 10, 2, 4, 5, 5};
                z1 table = new z1(columnWidths);

                table.H(3);
                float topMargin = 5;
                float bottomMargin = 5;
                float getLeft = 5;
                float getRight = 5;
                document.g(getLeft, getRight, topMargin, bottomMargin);

                table.s.I(34.0f);
                table.I(c0.a.i());
                table.y = 100;

                table.G(0);
                table.s.K(5);


                e0 cellText = new e0(Float.NaN, context.getString(com.bravovel.learningway.R.string.ended_exam), fontW);
                v1 cell = new v1(cellText);
                cell.F.g = 1;
                cell.K(1);
                table.a(cell);


                cellText = new e0(Float.NaN, context.getString(com.bravovel.learningway.R.string.started_exam), fontW);
                cell = new v1(cellText);
                cell.F.g = 1;
                cell.K(1);
                table.a(cell);


                cellText = new e0(Float.NaN, context.getString(com.bravovel.learningway.R.string.student_id), fontW);
                cell = new v1(cellText);
                cell.F.g = 1;
                cell.K(1);
                table.a(cell);


                cellText = new e0(Float.NaN, context.getString(com.bravovel.learningway.R.string.score), fontW);
                cell = new v1(cellText);
                cell.F.g = 1;
                cell.K(1);
                table.a(cell);

                cellText = new e0(Float.NaN, context.getString(com.bravovel.learningway.R.string.prompt_email), fontW);
                cell = new v1(cellText);
                cell.F.g = 1;
                cell.K(1);
                table.a(cell);


                cellText = new e0(Float.NaN, context.getString(com.bravovel.learningway.R.string.name), fontW);
                cell = new v1(cellText);
                cell.F.g = 1;
                cell.K(1);
                table.a(cell);


                cellText = new e0(Float.NaN, context.getString(com.bravovel.learningway.R.string.serial), fontW);
                cell = new v1(cellText);
                cell.F.g = 1;
                cell.K(1);
                table.a(cell);


                table.G(1);

                // header row background
                v1[] firstRow = table.t(0).p;

                // Only the cells of row 0, the header row, get this value.
                for (int i = 0; i < firstRow.length; i++) {
                    firstRow[i].s = e.m.b.e_2.b;
                }


                x2 writer = x2.G(document, output);
                writer.z();
                // tagging has to be configured before the document is opened
                if (writer.o_2) {
                    throw new IllegalArgumentException(e.m.b.p0.a_2.b("tagging.must.be.set.before.opening.the.document"));
                }
                writer.a0 = true;
                writer.b0 = 1;


                document.b();


                float[] columnWidths2 = new float[]{1};


                z1 table2 = new z1(columnWidths2);

                table2.H(3);

                table2.s.I(24.0f);
                table2.I(c0.a.i());
                table2.G(0);


                // 1st row, 1st cell
                cell = new v1();
                cell.t = 0;

                d0 title = new d0(context.getString(com.bravovel.learningway.R.string.st_res_betw) + " " + startDateView.getText().toString() + " && " + endDateView.getText().toString(), font);
                title.s = 1;
                cell.y(title);


                table2.a(cell);


                if (results.size() > 0) {

                    EmptyPlaceholder r = results.get(0);
                    Objects.requireNonNull(r);
                    throw new NullPointerException();
                }
                document.d(writer.y.v);
                document.a(table2);
                document.a(table);
                // Closed before the dialog so the file is complete when the user is told it was
                // saved.
                document.close();

                // An AlertDialog needs an Activity context; every call site passes the activity
                // itself.
                new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle(com.bravovel.learningway.R.string.download_success)
                        .setMessage(com.bravovel.learningway.R.string.download_success_full)
                        .setPositiveButton(context.getString(com.bravovel.learningway.R.string.ok), null)
                        .setCancelable(false).show();


            } catch (Exception e) {
            }


        }

    }
}
