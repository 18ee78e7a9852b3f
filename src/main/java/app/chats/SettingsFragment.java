/*
 * Settings screen with three buttons, each handled in onCreateView. Help opens HelpMainActivity
 * with the extra "IsLogin" set to false. Exit asks for confirmation and finishes the host
 * activity. Sign out asks for confirmation, then clears the saved user data in the "PREFS" shared
 * preferences, signs out of Firebase Auth, deletes the app's cache directory with deleteRecursive,
 * and starts MainActivity before finishing the current one.
 */
package app.chats;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.bravovel.learningway.Help.HelpMainActivity;
import com.bravovel.learningway.MainActivity;
import com.bravovel.learningway.R;
import com.google.firebase.auth.FirebaseAuth;

import java.io.File;

public class SettingsFragment extends Fragment  {

    /**
     * Assigned only when sign-out is confirmed.
     */
    public SharedPreferences.Editor prefsEditor;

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

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. For a directory
     * holding sub/b.txt, the file goes first, then sub, then the directory itself. The first
     * failure returns false at once and leaves the remaining entries in place; null or a path that
     * is neither file nor directory returns false.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory() ){
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
            return fileOrDirectory.delete();
        }else if (fileOrDirectory != null && fileOrDirectory.isFile()){
            return fileOrDirectory.delete();
        }else{
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        Button helpButton = view.findViewById(R.id.help);
        Button exitButton = view.findViewById(R.id.exit);
        Button signOutButton = view.findViewById(R.id.out);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent helpIntent = new Intent(getContext(), HelpMainActivity.class);
                // Started with "IsLogin" false, the same extra that sign-out passes to
                // MainActivity.
                helpIntent.putExtra("IsLogin", false);
                startActivity(helpIntent);
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not cancellable, so the dialog closes only through Yes or No; No does nothing.
                new AlertDialog.Builder(getContext())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getString(R.string.exit))
                        .setMessage(getString(R.string.sure_exit))
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the activity hosting this fragment is finished.
                                getActivity().finish();
                            }
                        }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                        }).setCancelable(false).show();
            }
        });

        signOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new AlertDialog.Builder(getContext())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getString(R.string.sign_out))
                        .setMessage(getString(R.string.sure_sign_out))
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    FirebaseAuth auth = FirebaseAuth.getInstance();
                                    FirebaseAuth.AuthStateListener authStateListener = new FirebaseAuth.AuthStateListener() {
                                        @Override
                                        public void onAuthStateChanged(FirebaseAuth firebaseAuth) {

                                        }
                                    };
                                    // These are the same "PREFS" file and keys that
                                    // ProfileFragment reads, so after sign-out it would show empty
                                    // values and the default icon.
                                    prefsEditor = getActivity().getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit();
                                    prefsEditor.putString("UserEmail", "");
                                    prefsEditor.putString("Userimg", "");
                                    prefsEditor.putString("Username", "");
                                    prefsEditor.putString("fcmZ_token", "");
                                    prefsEditor.putString("UserID", "");
                                    // apply() writes in the background, so the cleared values are
                                    // visible in memory at once even if the disk write is still
                                    // pending.
                                    prefsEditor.apply();
                                    auth.signOut();
                                    auth.removeAuthStateListener(authStateListener);
                                    // The cache directory itself is removed along with its
                                    // contents; the boolean result is not checked.
                                    deleteRecursive(getContext().getCacheDir());
                                    // MainActivity is started before this activity finishes, so
                                    // the user lands on the sign-in flow instead of leaving the
                                    // app.
                                    Intent signIn = new Intent(getContext(), MainActivity.class);
                                    signIn.putExtra("IsLogin", false);
                                    startActivity(signIn);
                                    getActivity().finish();
                                }catch (Exception e){
                                }
                            }
                        }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    // Choosing No closes the dialog without any change.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).show();
            }
        });
        return view;
    }
}
