/*
 * Finishes a profile image upload once its URL task completes. On success, the URL is written to
 * the imageUrls field of MyUsers/<email>, cached in PREFS as Userimg and shown in profileImage
 * with Glide; on failure, a toast reports it. The progress dialog is dismissed on both paths.
 */
package app.chats;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.bravovel.learningway.R;

import java.util.HashMap;
import java.util.Objects;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Stores the uploaded image URL and shows the new profile image. */
public final class ImageUploadListener implements OnCompleteListener {
  public final ProfileFragment fragment;
  public final ProgressDialog progressDialog;

  public ImageUploadListener(ProfileFragment fragment, ProgressDialog progressDialog) {
    this.fragment = fragment;
    this.progressDialog = progressDialog;
  }

  @Override
  public final void onComplete(Task task) {
    if (task.isSuccessful()) {
      // The result is cast to Uri, so the task must yield a Uri, such as a storage download URL.
      String imageUrl = ((Uri) task.getResult()).toString();
      fragment.userRef = fragment.firestore.collection("MyUsers").document(fragment.userEmail);
      HashMap<String, Object> map = new HashMap<>();
      map.put("imageUrls", "" + imageUrl);
      // update() changes only imageUrls and leaves the user's other fields as they are.
      fragment.userRef.update(map);
      Context context = fragment.getContext();
      if (context != null) {
        SharedPreferences.Editor editor = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit();
        editor.putString("Userimg", imageUrl);
        editor.apply();
      }
      // only load the image while the hosting activity is alive
      boolean canLoad = true;
      // Glide cannot start a load for a destroyed activity. A finishing or destroyed host, or no
      // context at all, therefore falls back to the launcher icon.
      if (context != null) {
        if (context instanceof Activity) {
          Activity activity = (Activity) context;
          if (activity.isDestroyed() || activity.isFinishing()) {
            canLoad = false;
          }
        }
      } else {
        canLoad = false;
      }
      if (canLoad) {
        Context current = fragment.getContext();
        Objects.requireNonNull(current);
        com.bumptech.glide.Glide.with(current).load(imageUrl).into(fragment.profileImage);
      } else {
        fragment.profileImage.setImageResource(R.mipmap.ic_launcher);
      }
    } else {
      Toast.makeText(fragment.getContext(), R.string.failed, Toast.LENGTH_LONG).show();
    }
    progressDialog.dismiss();
  }
}
