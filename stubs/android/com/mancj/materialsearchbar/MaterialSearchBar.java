// Stand-in for MaterialSearchBar (not served here): a plain view.
package com.mancj.materialsearchbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MaterialSearchBar extends View {
    public MaterialSearchBar(Context context) {
        super(context);
    }

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
