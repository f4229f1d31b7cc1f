/*
 * Shows text in a bold-italic Roboto font loaded from the app's assets; every constructor runs the
 * superclass setup first and then init, so the font applies whether the view is built in code or
 * inflated from XML.
 */
package resident.reliantparking.com.app.customview;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomItalicBoldTextView extends AppCompatTextView {
    public CustomItalicBoldTextView(Context context) {
        super(context);
        init(context);
    }

    public CustomItalicBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CustomItalicBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // A font that fails to load is logged and skipped, which leaves the typeface the
        // superclass set.
        try {
            AssetManager am = context.getAssets();
            Typeface font = Typeface.createFromAsset(am, "fonts/Roboto-BoldItalic.ttf");
            setTypeface(font);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
