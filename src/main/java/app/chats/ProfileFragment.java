/*
 * Shows the signed-in user's profile and lets them upload a new profile picture. onCreateView
 * reads the name, email, image URL and user id from the "PREFS" shared preferences, loads the
 * image with Glide or shows the launcher icon, and derives the exams code and chat id labels from
 * the user id. Tapping the picture checks the storage read permission on API 23 and above, then
 * opens a system image picker with request code 1. onActivityResult rejects images over 1024 KiB,
 * checks the connection and uploads the file under the "uploads" folder of Firebase Storage. The
 * fragment and a progress dialog are passed on to the upload listeners.
 */
package app.chats;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.auth.ConnectionProbe;

import com.bravovel.learningway.R;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import de.hdodenhof.circleimageview.CircleImageView;
import com.google.firebase.firestore.DocumentReference;

public class ProfileFragment extends Fragment {

    /**
     * Set in onCreateView; onActivityResult depends on it, so an image result must not arrive
     * before the view has been created.
     */
    public StorageReference storageRef;
    public DocumentReference userRef;
    public FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    public TextView usernameView, emailView, chatIdView, examCodeView;
    public CircleImageView profileImage;

    /**
     * username is also the prefix of the uploaded file name, and disconnectedMessage is the toast
     * shown when there is no connection.
     */
    public String imageUrl, userEmail, username, codeText, userId, disconnectedMessage;
    public ConnectionProbe networkChecker = new ConnectionProbe();
    public Uri imageUri;

    /**
     * Request code 1 here must match the check in onActivityResult; the same number is also used
     * for the permission request.
     */
    public final void openImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.e("siseeee", "bnbnbnbn");
        // Only a successful result for request code 1 that carries a content URI goes on; a
        // cancelled pick does nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null)
        {
            imageUri = intent.getData();
            // OpenableColumns.SIZE gives the file size in bytes from the content provider; the
            // first row describes the picked file.
            Cursor cursor = getContext().getContentResolver().query(imageUri, null, null, null, null);
            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
            cursor.moveToFirst();
            Long imgSize = cursor.getLong(sizeIndex);
            cursor.close();
            // Integer division turns bytes into whole KiB, rounding down.
            imgSize =imgSize/ 1024;

            // The limit is 1024 KiB: 1,572,864 bytes gives 1536 and opens the size dialog, while
            // 1,049,599 bytes rounds down to 1024 and is uploaded.
            if (imgSize <=1024) {
                // The dialog cannot be cancelled by the user; it is dismissed right away when
                // offline, and otherwise it is handed to both upload listeners.
                final ProgressDialog progress = new ProgressDialog(getContext());
                progress.setMessage(getString(R.string.uploading));
                progress.setCancelable(false);
                progress.show();
                if (!networkChecker.checkConnection(getContext())) {
                    Toast toast = Toast.makeText(getContext(), disconnectedMessage, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    progress.dismiss();
                } else {

                    if (imageUri != null) {
                        // The name is username, the current time in milliseconds and an extension
                        // looked up from the MIME type, so a user "sam" uploading image/jpeg gets
                        // a name like "sam1700000000000.jpg".
                        final StorageReference fileReference = storageRef.child(username
                                + System.currentTimeMillis() + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(getContext().getContentResolver().getType(imageUri)));

                        // The continuation receives fileReference, so the resulting task is typed
                        // as a Uri rather than as the upload result.
                        Task<Uri> uriTask = fileReference.putFile(imageUri)
                                .continueWithTask(null, new TaskResultUnwrapper(fileReference));
                        // Both listeners run on the main thread and receive this fragment and the
                        // progress dialog.
                        uriTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new ImageUploadListener(this, progress));
                        uriTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new ErrorToastListener(this, progress));
                    } else {
                        Toast.makeText(getContext(), R.string.no_image_selected, Toast.LENGTH_LONG).show();
                    }
                }
            }else {
                // Oversized images are not uploaded; this dialog only informs the user, and its OK
                // button has no action.
                androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(getContext());
                dialog.setTitle(getString(R.string.max_image_size));
                dialog.setMessage(getString(R.string.max_image_size_msg));
                dialog.setPositiveButton(getString(R.string.ok), null);
                dialog.setIcon(android.R.drawable.ic_dialog_info);
                dialog.show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        profileImage = view.findViewById(R.id.profile_imagen);
        usernameView = view.findViewById(R.id.username);
        emailView = view.findViewById(R.id.edt_mails);
        chatIdView = view.findViewById(R.id.full_code);
        examCodeView = view.findViewById(R.id.short_code);

        disconnectedMessage = getString(R.string.DisConnected);
        storageRef = FirebaseStorage.getInstance().getReference("uploads");
        // Missing keys fall back to empty strings, so a signed-out user sees blank text and the
        // default icon.
        SharedPreferences prefs = getActivity().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        userEmail =  prefs.getString("UserEmail", "");
        imageUrl = prefs.getString("Userimg", "");
        username =  prefs.getString("Username", "");
        userId = prefs.getString("UserID", "");
        emailView.setText(userEmail);
        usernameView.setText(username);

        // A stored URL of "default" or an empty string also shows the launcher icon instead of
        // loading from the network.
        if( (imageUrl!=null) && !imageUrl.equals("default") && !imageUrl.equals("") ) {
            com.bumptech.glide.Glide.with(getContext()).load(imageUrl).into(profileImage);
        }else {
            profileImage.setImageResource(R.mipmap.ic_launcher);
        }

        // The exams code is made of the first twelve characters of the user id.
        codeText="";
        // Splitting on the empty string yields one string per character, and the loop stops after
        // appending the twelfth one (i == 11). If the user id has fewer than twelve characters,
        // neither label is ever set.
        final String[] split = userId.split("");
        for (int i = 0; i <split.length ; i++) {
            codeText=codeText+split[i];
            if(i==11){
                codeText=getString(R.string.exams_code)+codeText;
                examCodeView.setText(codeText);
                chatIdView.setText(getString(R.string.chat_id)+userId);
                break;
            }
        }


        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API 23 and above storage read access is a runtime permission, so it is
                // checked before the picker opens; on older versions the picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {;
                    int readPermission = androidx.core.content.ContextCompat.checkSelfPermission(getContext(),Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (readPermission != PackageManager.PERMISSION_GRANTED) {
                        // When permission is missing the user first sees an explanation; the
                        // dialog cannot be dismissed by tapping outside, so one of its two buttons
                        // must be chosen.
                        new AlertDialog.Builder(getContext())
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle(getString(R.string.upload_permission))
                                .setMessage(getString(R.string.to_upload_permission))
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The answer arrives in onRequestPermissionsResult under
                                        // request code 1.
                                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},1);
                                        if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(),Manifest.permission.READ_EXTERNAL_STORAGE)
                                                == PackageManager.PERMISSION_GRANTED) {
                                            openImagePicker();
                                        }
                                    }
                                }).setNegativeButton(R.string.later, null).setCancelable(false).show();
                    } else {
                        openImagePicker();
                    }
                }else {
                    openImagePicker();
                }

            }
        });

        return view;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                break;
            default:
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty result array is treated as a refusal, so the picker opens only when the
                // first permission was granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();
                }
            }
        }
    }
}
