// Stands in for AndroidX AlertController: only its AlertParams, the settings an AlertDialog.Builder collects.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertController {
    public static class AlertParams {
        /** mContext */
        public Context a;
        /** mIconId */
        public int c;
        /** mTitle */
        public CharSequence e;
        /** mMessage */
        public CharSequence g;
        /** mPositiveButtonText, mPositiveButtonListener */
        public CharSequence l;
        public DialogInterface.OnClickListener m;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;

        public AlertParams(Context context) {
            a = context;
        }
    }
}
