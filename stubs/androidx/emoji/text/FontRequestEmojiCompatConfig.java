// Stands in for AndroidX FontRequestEmojiCompatConfig: an EmojiCompat config naming its font.
package androidx.emoji.text;

import android.content.Context;

import androidx.core.provider.FontRequest;

public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {
    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
    }
}
