/*
 * Binds a list of ExamRecord items to exams_item rows in a RecyclerView. onCreateViewHolder
 * inflates the row and wraps it in an ExamViewHolder, which looks up its four views once.
 * onBindViewHolder fills those views for the record at the given position and attaches an
 * ExamItemClickListener. The list and Context are kept by reference in public fields, and the
 * click listener reads context from here to start its activity.
 */
package app.exam.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ExamRecord;
import com.bravovel.learningway.R;

import java.util.List;

public class ExamsAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Read on every bind and count; a change to this list is shown only after a matching notify
     * call on the adapter.
     */
    public List<ExamRecord> exams;
    public ExamsAdapter(Context context, List<ExamRecord> exams) {
        this.context = context;
        this.exams = exams;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.exams_item, parent, false);
        return new ExamViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates ExamViewHolder.
        ExamViewHolder holder = (ExamViewHolder) viewHolder;
        ExamRecord exam = exams.get(position);
        holder.examNameText.setText(exam.examName);
        holder.teacherNameText.setText(exam.managerName);
        // isManager must be non-null. It is compared as the string "true", and in that case the score
        // line is hidden.
        if(exam.isManager.equals("true"))
        {
            holder.scoreText.setVisibility(View.GONE);
        }else
        {
            // The score is padded with two spaces on each side, e.g. totalResults 7 gives "
            // <YourScore text>  7  ".
            holder.scoreText.setText("  "+(context.getResources().getString(R.string.YourScore)+"  "+exam.totalResults)+"  ");
            // Visibility is set on both branches because a recycled holder may still be GONE from
            // a manager row.
            holder.scoreText.setVisibility(View.VISIBLE);
        }
        // Only a non-null, non-empty value other than "default" is passed to com.bumptech.glide.Glide. Otherwise
        // the launcher icon is shown.
        if (exam.managerImage != null && !exam.managerImage.equals("default") && !exam.managerImage.equals("")) {
            com.bumptech.glide.Glide
                    .with(context)
                    .load(exam.managerImage)
                    .into(holder.profileImage);
        } else {
            holder.profileImage.setImageResource(R.mipmap.ic_launcher);
        }
        // A new listener on every bind ties the click to the record now at this position.
        holder.itemView.setOnClickListener(new ExamItemClickListener(this,exam));
    }
    @Override
    public int getItemCount() {
        return exams.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its enclosing adapter.
     */
    public class ExamViewHolder extends RecyclerView.ViewHolder {
        public TextView examNameText;
        public ImageView profileImage;
        public TextView teacherNameText,scoreText;

        public ExamViewHolder(@NonNull View itemView) {
            super(itemView);
            examNameText = itemView.findViewById(R.id.exam_names);
            profileImage = itemView.findViewById(R.id.profile_image);
            teacherNameText = itemView.findViewById(R.id.teacher_name);
            scoreText = itemView.findViewById(R.id.score_txt);
        }
    }

}
