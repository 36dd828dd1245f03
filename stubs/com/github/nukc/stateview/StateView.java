// Stand-in for StateView (com.github.nukc.stateview; not served by any registry): the placeholder view of a
// list screen's loading/empty/retry states; it takes no room until a state is shown.
package com.github.nukc.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StateView extends View {
    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
